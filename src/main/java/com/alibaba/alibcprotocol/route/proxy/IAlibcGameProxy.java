/*
 * Pass-through game interface that AlibcProxy forwards to the annotated class; RouteCenter calls
 * route for third_sdk URLs.
 */
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.AlibcGameCallback;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcSDKInitResult;
import com.alibaba.alibcprotocol.sdk.RouteCallback;

import java.util.Map;

@ProxyTarget(className = "com.randy.alibcgame.AlibcGame")
public interface IAlibcGameProxy extends IProxy {
    // 透传代理
    void init(AlibcGameCallback callback);
    void route(String url, Map<String, Object> config, RouteCallback callback);
    /**
     * The fallback proxy returns null here rather than an init result.
     */
    AlibcSDKInitResult init();
}
