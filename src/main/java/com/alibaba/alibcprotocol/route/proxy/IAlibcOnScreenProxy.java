/*
 * Pass-through interface that AlibcProxy forwards to the annotated class, which must implement it
 * directly; every method is void, so with the fallback proxy each call does nothing.
 */
package com.alibaba.alibcprotocol.route.proxy;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

@ProxyTarget(className = "com.alibaba.alibclogonscreen.BcAnalyzerTools")
public interface IAlibcOnScreenProxy extends IProxy {
    // 透传代理
    void showFloatView(Application application, ViewGroup container);
    void monitorWriteLog(Context context, Map<String, Object> logInfo);
    void saveInitSdkInfo(HashMap<String, String> sdkInfo);
}
