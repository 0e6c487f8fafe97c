/*
 * Serializable bean naming one function page of a suite by its code, together with the base URL
 * that page uses; SuiteDO holds a list of these.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;

/**
 * 套件功能页：页面code及其链接
 */
public class FuncDO implements Serializable {

    private static final long serialVersionUID = 8180451398957238204L;
    private String code;
    private String baseUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
