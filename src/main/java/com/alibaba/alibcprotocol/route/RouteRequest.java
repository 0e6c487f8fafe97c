/*
 * Carries one routing request through the chain. Each node fills or rewrites fields: rawUrl,
 * pageType, bizType, and finally actionList. The getters and setters store and return the same
 * object references, so a node that changes a returned map or list changes the request itself.
 */
package com.alibaba.alibcprotocol.route;

import com.alibaba.alibcprotocol.route.model.ActionDO;

import java.util.List;
import java.util.Map;

/**
 * 对象用于携带路由构建过程中的数据
 */
public class RouteRequest {

    /**
     * Starts as true, and no node in the chain changes it.
     */
    private boolean launchApp = true;

    // 源Url
    private String rawUrl;
    // 正则URL
    private String regexUrl;
    // 套件code
    private String suiteCode;
    // 页面类型
    private String pageType;
    // 业务类型
    private String bizType;

    // 执行动作列表
    private List<ActionDO> actionList;

    // 参数
    private Map<String, String> codes;

    // 扩展参数
    private Map<String,Object> extParams;

    /**
     * Leaves codes null, so SuiteNode skips its config lookup and relies on rawUrl being
     * non-empty.
     */
    public RouteRequest(String rawUrl,String suiteCode){
        this.rawUrl = rawUrl;
        this.suiteCode = suiteCode;
    }

    /**
     * suiteCode stays null here. SuiteNode reads the suite codes from the map under the keys
     * "suite_type", "suiteCode" and "pageCode".
     */
    public RouteRequest(String rawUrl,Map<String, String> codes){
        this.rawUrl = rawUrl;
        this.codes = codes;
    }

    /**
     * Only rawUrl, suiteCode, pageType and bizType are printed. codes, extParams, regexUrl and
     * actionList are left out.
     */
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("rawUrl=");
        builder.append(rawUrl);
        builder.append(", suiteCode=");
        builder.append(suiteCode);
        builder.append(", pageType=");
        builder.append(pageType);
        builder.append(", bizType=");
        builder.append(bizType);
        builder.append("]");
        return builder.toString();
    }

    public boolean isLaunchApp() {
        return launchApp;
    }

    public void setLaunchApp(boolean launchApp) {
        this.launchApp = launchApp;
    }

    /**
     * Returns the caller's map itself. SuiteNode reads it and also serializes it to JSON for its
     * success log.
     */
    public Map<String, String> getCodes() {
        return codes;
    }

    public void setCodes(Map<String, String> codes) {
        this.codes = codes;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getRegexUrl() {
        return regexUrl;
    }

    public void setRegexUrl(String regexUrl) {
        this.regexUrl = regexUrl;
    }

    public String getSuiteCode() {
        return suiteCode;
    }

    public void setSuiteCode(String suiteCode) {
        this.suiteCode = suiteCode;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public List<ActionDO> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionDO> actionList) {
        this.actionList = actionList;
    }
}
