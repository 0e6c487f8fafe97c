/*
 * Serializable bean that pairs a business code with an array of URL pattern strings; ConfigDO
 * keeps a list of these as bizPattern.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

/**
 * 业务类型配置：bizCode及其url正则
 */
public class BizPatternDO implements Serializable {

    private static final long serialVersionUID = -6092348841377155519L;
    private String bizCode;
    /**
     * Stored and returned by reference, not copied; null until set.
     */
    private String[] pattern;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String[] getPattern() {
        return pattern;
    }

    public void setPattern(String[] pattern) {
        this.pattern = pattern;
    }
}
