/*
 * Serializable bean for the base configuration that AlibcConfigService keeps. It holds lists of
 * business patterns, route settings and URL types, a misc block and a sign string, each with a
 * plain getter and setter.
 */
package com.alibaba.alibcprotocol.route.model;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed baseConfig response. Its sign is verified against the raw response text before the
 * object reaches onSuccess.
 */
public class ConfigDO implements Serializable {

    private static final long serialVersionUID = 5561394327406180862L;
    /**
     * Each list field is null until set, and each setter stores the given list itself rather than
     * a copy.
     */
    private List<BizPatternDO> bizPattern;
    private List<RouteConfigDO> routeConfig;
    private List<UrlTypeDO> urlTypeConfig;
    private MiscDO misc;
    /**
     * Only stored and returned here; nothing in this class reads or checks it.
     */
    private String sign;

    public List<BizPatternDO> getBizPattern() {
        return bizPattern;
    }

    public void setBizPattern(List<BizPatternDO> bizPattern) {
        this.bizPattern = bizPattern;
    }

    public List<RouteConfigDO> getRouteConfig() {
        return routeConfig;
    }

    public void setRouteConfig(List<RouteConfigDO> routeConfig) {
        this.routeConfig = routeConfig;
    }

    public List<UrlTypeDO> getUrlTypeConfig() {
        return urlTypeConfig;
    }

    public void setUrlTypeConfig(List<UrlTypeDO> urlTypeConfig) {
        this.urlTypeConfig = urlTypeConfig;
    }

    public MiscDO getMisc() {
        return misc;
    }

    public void setMisc(MiscDO misc) {
        this.misc = misc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
