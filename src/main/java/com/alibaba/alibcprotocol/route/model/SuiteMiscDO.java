/*
 * Log settings carried in the misc part of PageDO: an enable flag, an upload address and a level
 * as strings, plus a maximum history count.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, unlike the other models here, so Java serialization computes one
 * from the class structure.
 */
public class SuiteMiscDO implements Serializable {

    private String logEnable;                   //日志开关
    private String logUrl;                      //日志上传服务器地址
    private String logLevel;                    //日志等级
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int maxHistroy;                     //最大上传历史日志数目

    public String getLogEnable() {
        return logEnable;
    }

    public void setLogEnable(String logEnable) {
        this.logEnable = logEnable;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public int getMaxHistroy() {
        return maxHistroy;
    }

    public void setMaxHistroy(int maxHistroy) {
        this.maxHistroy = maxHistroy;
    }
}
