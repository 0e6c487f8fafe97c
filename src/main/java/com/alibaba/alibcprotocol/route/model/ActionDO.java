/*
 * Pairs an openType string with a ParamDO of parameters; RouteConfigDO keeps a list of these as
 * its action steps.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

public class ActionDO implements Serializable {

    private static final long serialVersionUID = 3096996262485786435L;
    private String openType;
    private ParamDO param;

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public ParamDO getParam() {
        return param;
    }

    public void setParam(ParamDO param) {
        this.param = param;
    }
}
