/*
 * Pass-through applink interface that AlibcProxy forwards to the annotated class; RouteCenter
 * calls openUrl for applink /openUrl routes.
 */
package com.alibaba.alibcprotocol.route.proxy;

import android.content.Context;

import com.alibaba.alibcprotocol.callback.AppLinkOpenCallback;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcSDKInitResult;

import java.util.Map;

@ProxyTarget(className = "com.alibaba.alibcapplink.AlibcApplink")
public interface IAlibcApplinkProxy extends IProxy {
    // 透传代理
    void openUrl(Context context, String url, Map<String, Object> params, AppLinkOpenCallback callback);
    void turnOnDebug();
    void turnOffDebug();
    /**
     * The fallback proxy returns null here, not a failed AlibcSDKInitResult.
     */
    AlibcSDKInitResult init();
}
