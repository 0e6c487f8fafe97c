/*
 * Pass-through ad interface: AlibcProxy forwards each call to an instance of the annotated class,
 * or to a fallback proxy when that class cannot be loaded or used.
 */
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.CpsCommitCallback;
import com.alibaba.alibcprotocol.route.RouteRequest;

import java.util.Map;

@ProxyTarget(className = "com.alibaba.alibcad.AlibcAdSDK")
public interface IAlibcAdProxy extends IProxy {
    // 透传代理
    void init();
    void commitTaokeInfo(String key, Map<String, String> taokeInfo, CpsCommitCallback callback);
    void executeConvert(boolean flag, String first, String second, String third, CpsCommitCallback callback);
    void executeConvert(RouteRequest request, String first, String second, CpsCommitCallback callback);
    /**
     * The fallback proxy answers null here.
     */
    String getClickId(String key, boolean flag);
}
