/*
 * One routing entry holding a match string, an int array giving execution order, and the list of
 * ActionDO entries to run.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;
import java.util.List;

/**
 * 路由配置
 */
public class RouteConfigDO implements Serializable {

    private static final long serialVersionUID = -280186636987281321L;
    private String match;//匹配规则
    private int[] index;//协议执行顺序
    private List<ActionDO> action;

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    /**
     * Returns the stored array itself, so changes made by a caller alter this object.
     */
    public int[] getIndex() {
        return index;
    }

    public void setIndex(int[] index) {
        this.index = index;
    }

    public List<ActionDO> getAction() {
        return action;
    }

    public void setAction(List<ActionDO> action) {
        this.action = action;
    }
}
