/*
 * Serializable bean that pairs a page type with an array of URL pattern strings; ConfigDO keeps a
 * list of these as urlTypeConfig.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

/**
 * 页面类型配置：页面类型及其url正则
 */
public class UrlTypeDO implements Serializable {

    private static final long serialVersionUID = 2715484519302263473L;
    private String type;
    /**
     * Stored and returned by reference, not copied.
     */
    private String[] pattern;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getPattern() {
        return pattern;
    }

    public void setPattern(String[] pattern) {
        this.pattern = pattern;
    }
}
