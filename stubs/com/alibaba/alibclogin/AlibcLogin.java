/*
 * Stand-in for the login module, a sign-in service that is not rebuilt: nobody is logged in and
 * every login call fails as not supported.
 */
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

import java.util.Map;

public class AlibcLogin implements IAlibcLoginProxy {

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void turnOnDebug() {
    }

    @Override
    public void turnOffDebug() {
    }

    @Override
    public void logout(AlibcLoginCallback alibcLoginCallback) {
        notSupported(alibcLoginCallback);
    }

    @Override
    public void init(AlibcLoginCallback alibcLoginCallback) {
        notSupported(alibcLoginCallback);
    }

    @Override
    public void showLogin(AlibcLoginCallback alibcLoginCallback) {
        notSupported(alibcLoginCallback);
    }

    @Override
    public Map<String, Object> getUserInfo() {
        return null;
    }

    private static void notSupported(AlibcLoginCallback callback) {
        callback.onFailure(AlibcProtocolConstant.LOGIN_NOT_SUPPORT_CODE, AlibcProtocolConstant.LOGIN_NOT_SUPPORT_MSG);
    }
}
