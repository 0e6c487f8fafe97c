package com.alibaba.alibcprotocol.route.proxy.impl;

import java.lang.reflect.Method;

/**
 * Both defaults return null; a null intercept makes the subclass fall through to invoke here.
 */
public abstract class BaseInvocationHandler {
    public BaseInvocationHandler() {
    }

    public Object intercept(Object proxy, Method method, Object[] args) {
        return null;
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
