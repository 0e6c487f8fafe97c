/*
 * Pass-through login interface that AlibcProxy forwards to the annotated class.
 */
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

import java.util.Map;

@ProxyTarget(className = "com.alibaba.alibclogin.AlibcLogin")
public interface IAlibcLoginProxy extends IProxy {
    // 透传代理
    boolean isLogin();
    void turnOnDebug();
    void turnOffDebug();
    void logout(AlibcLoginCallback alibcLoginCallback);
    void init(AlibcLoginCallback alibcLoginCallback);
    void showLogin(AlibcLoginCallback alibcLoginCallback);
    /**
     * With the fallback proxy this answers null, and isLogin answers false.
     */
    Map<String, Object> getUserInfo();
}
