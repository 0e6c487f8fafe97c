package com.alibaba.alibcprotocol.route.proxy.impl;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * intercept returns null, which makes the subclass fall through to invoke here. invoke returns
 * null, or for a primitive return type its zero value (false for boolean), which the proxy can
 * unbox.
 */
public abstract class BaseInvocationHandler {
    public BaseInvocationHandler() {
    }

    public Object intercept(Object proxy, Method method, Object[] args) {
        return null;
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
