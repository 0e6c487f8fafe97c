/*
 * Serializable holder for miscellaneous settings, nearly all kept as strings, with st the only
 * int. Plain getters and setters pass values through unchanged. The exception is setMiniConf,
 * which also parses its text into a JSON object exposed by getMiniConfJson. al, st and backControl
 * start with defaults that stay in place whenever their setters are never called.
 */
package com.alibaba.alibcprotocol.route.model;

import android.text.TextUtils;

import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MiscDO implements Serializable {

    private static final long serialVersionUID = -1810077063975122225L;

    private String isNeedAlipay;
    private String sampling;
    private String monitorSampling;
    private String guideAccount;
    private String loginDegarade;
    private String isSyncForTaoke;
    private String isvCode;
    /**
     * Preset to "1"; any setter call, even with null, replaces it.
     */
    private String al = "1";
    /**
     * Preset to 1; as a primitive int it can never be null.
     */
    private int st = 1;
    private String em;
    /**
     * Preset to the text "false", not a boolean.
     */
    private String backControl = "false";
    private String isTUnionMtopDegrade;

    private String failMode;
    private String extConfigApi; //获取配置的url
    private String componentDegrade;//降级开关
    private String urlApi;
    private String miniConf;
    private String enableMultiProcess;//多进程开关
    private String launchExBrand;
    private String launchSwitch;
    private String launchTimes;

    /**
     * Parsed form of miniConf, written only by setMiniConf and exposed without a setter. It stays
     * null until a non-empty miniConf parses successfully.
     */
    private JSONObject miniConfJson;

    public String getIsNeedAlipay() {
        return isNeedAlipay;
    }

    public void setIsNeedAlipay(String isNeedAlipay) {
        this.isNeedAlipay = isNeedAlipay;
    }

    public String getSampling() {
        return sampling;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }


    public String getMonitorSampling() {
        return monitorSampling;
    }

    public void setMonitorSampling(String monitorSampling) {
        this.monitorSampling = monitorSampling;
    }

    public String getLoginDegarade() {
        return loginDegarade;
    }

    public void setLoginDegarade(String loginDegarade) {
        this.loginDegarade = loginDegarade;
    }

    public String getIsSyncForTaoke() {
        return isSyncForTaoke;
    }

    public void setIsSyncForTaoke(String isSyncForTaoke) {
        this.isSyncForTaoke = isSyncForTaoke;
    }

    public String getIsvCode() {
        return isvCode;
    }

    public void setIsvCode(String isvCode) {
        this.isvCode = isvCode;
    }

    public String getIsTUnionMtopDegrade() {
        return isTUnionMtopDegrade;
    }

    public void setIsTUnionMtopDegrade(String isTUnionMtopDegrade) {
        this.isTUnionMtopDegrade = isTUnionMtopDegrade;
    }

    public String getFailMode() {
        return failMode;
    }

    public void setFailMode(String failMode) {
        this.failMode = failMode;
    }

    public String getUrlApi() {
        return urlApi;
    }

    public void setUrlApi(String urlApi) {
        this.urlApi = urlApi;
    }

    public String getMiniConf() {
        return miniConf;
    }

    /**
     * Returns the object from the last successful parse, which can differ from the current
     * miniConf: a later empty or unparseable value leaves the earlier object in place.
     */
    public JSONObject getMiniConfJson(){
        return miniConfJson;
    }

    public void setMiniConf(String miniConf) {
        // The raw text is stored first, so getMiniConf returns it even when parsing fails.
        this.miniConf = miniConf;
        // Null or empty text skips parsing entirely and leaves miniConfJson as it was.
        if (!TextUtils.isEmpty(miniConf)) {
            try {
                miniConfJson = JSONObject.parseObject(miniConf);
            } catch (Exception e) {
                AlibcLogger.e("miniConf",e.getMessage());
            }
        }
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getBackControl() {
        return backControl;
    }

    public void setBackControl(String backControl) {
        this.backControl = backControl;
    }

    public String getExtConfigApi() {
        return extConfigApi;
    }

    public void setExtConfigApi(String extConfigApi) {
        this.extConfigApi = extConfigApi;
    }

    public String getComponentDegrade() {
        return componentDegrade;
    }

    public void setComponentDegrade(String componentDegrade) {
        this.componentDegrade = componentDegrade;
    }

    public String getEnableMultiProcess() {
        return enableMultiProcess;
    }

    public void setEnableMultiProcess(String enableMultiProcess) {
        this.enableMultiProcess = enableMultiProcess;
    }

    public String getGuideAccount() {
        return guideAccount;
    }

    public void setGuideAccount(String guideAccount) {
        this.guideAccount = guideAccount;
    }

    public String getLaunchExBrand() {
        return launchExBrand;
    }

    public void setLaunchExBrand(String launchExBrand) {
        this.launchExBrand = launchExBrand;
    }

    public String getLaunchSwitch() {
        return launchSwitch;
    }

    public void setLaunchSwitch(String launchSwitch) {
        this.launchSwitch = launchSwitch;
    }

    public String getLaunchTimes() {
        return launchTimes;
    }

    public void setLaunchTimes(String launchTimes) {
        this.launchTimes = launchTimes;
    }
}
