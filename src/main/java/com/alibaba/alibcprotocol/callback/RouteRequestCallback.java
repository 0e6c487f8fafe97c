package com.alibaba.alibcprotocol.callback;

/**
 * Reports a link build: the assembled URL, or a failure code and message.
 */
public interface RouteRequestCallback  {

    /**
     * 链接组装成功后调用
     * @param url
     */
    void onBuildComplete(String url);

    /**
     * 链接组装失败后调用
     * @param code
     * @param message
     */
    void onBuildFail(int code, String message);

}
