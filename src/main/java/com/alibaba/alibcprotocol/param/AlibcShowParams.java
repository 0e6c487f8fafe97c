/*
 * Holds the options used when a protocol page is opened: back and degrade URLs, degrade type, open
 * type, title, client type and a new-window flag. It is a plain serializable bean with no checks.
 * Every field except newWindow starts as null until its setter is called.
 */
package com.alibaba.alibcprotocol.param;

import java.io.Serializable;

/**
 * 协议页面打开时参数
 */
public class AlibcShowParams implements Serializable {

    /**
     * Fixed so that serialized instances still load after compatible changes to this class.
     */
    private static final long serialVersionUID = -5455634418996345812L;

    private String backUrl;
    private String degradeUrl;
    /**
     * One of NONE, H5 or Download, or null when it was never set.
     */
    private AlibcDegradeType degradeType;
    private OpenType openType;
    private String title;
    private String clientType;

    //是否新窗口打开
    private boolean newWindow = true;

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public AlibcDegradeType getDegradeType() {
        return degradeType;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Returns true unless setNewWindow(false) was called, because the field starts as true.
     */
    public boolean isNewWindow() {
        return newWindow;
    }

    public void setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }
}
