/*
 * Pass-through interface that AlibcProxy forwards to the annotated class.
 */
package com.alibaba.alibcprotocol.route.proxy;

import android.content.Context;

import java.util.HashMap;

@ProxyTarget(className = "com.alibaba.triver_base_tools.BaseTriverAnalyzerTools")
public interface IAlibcToolProxy extends IProxy {
    // 透传代理
    void saveAppInfo(Context context, HashMap<String, String> appInfo, String key);
    HashMap<String, String> getAppInfo(Context context, String key);
    void startTraceLogcat(Context context);
    void showFlowView(Context context, String title, String content);
    void hideFlowView(Context context);
    void setIsToolOpen(boolean open);
    /**
     * With the fallback proxy this answers false, and getAppInfo answers null.
     */
    boolean isToolOpen();
    void stopTraceLogcat();
}
