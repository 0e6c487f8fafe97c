/*
 * Serializable bean for one suite in the suite config: its code, a type string, a base URL and the
 * list of FuncDO function pages under it.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;
import java.util.List;

/**
 * 套件配置：套件code、类型、链接及其功能页
 */
public class SuiteDO implements Serializable {

    private static final long serialVersionUID = -3371590446529164720L;
    private String code;
    private String type;
    private String baseUrl;
    /**
     * Stored by reference and null until set, so callers must check it before iterating.
     */
    private List<FuncDO> funcs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<FuncDO> getFuncs() {
        return funcs;
    }

    public void setFuncs(List<FuncDO> funcs) {
        this.funcs = funcs;
    }
}
