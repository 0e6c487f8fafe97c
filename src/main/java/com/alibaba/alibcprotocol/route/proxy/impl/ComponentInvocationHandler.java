package com.alibaba.alibcprotocol.route.proxy.impl;

import com.alibaba.alibcprotocol.manager.AlibcSdkManager;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ComponentInvocationHandler extends BaseInvocationHandler implements InvocationHandler {
    private static final String TAG = ComponentInvocationHandler.class.getSimpleName();
    private Object target;
    private String className;
    public ComponentInvocationHandler() {
    }
    public ComponentInvocationHandler(Object target, String targetClassName) {
        this.target = target;
        this.className = targetClassName;
    }
    /**
     * 拦截器，判断有没有相应的类注解
     * 如果className是空，说明no found
     * @param object 实例
     * @param method 方法
     * @param args 参数
     * @return 是否拦截
     */
    @Override
    public final Object intercept(Object object, Method method, Object[] args) {
        // The no-arg handler has no target, so the base returns null and invoke then returns the
        // base's default: null, or the zero value of a primitive return type.
        if (className == null || target == null) {
            AlibcLogger.e(TAG, "[class name is null]not found instance of annotation");
            return super.intercept(object, method, args);
        }
        // Any handler with a target reports true, so the call is always forwarded to the target.
        AlibcSdkManager.getInstance().supportComp(className);
        return true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object intercepted = intercept(proxy, method, args);
            if (intercepted != null) {
                Object result = null;
                if ((boolean) intercepted) {
                    // An exception from the target arrives wrapped in InvocationTargetException
                    // and is rethrown in that wrapper.
                    result = method.invoke(target, args);
                } else {
                    AlibcLogger.e(TAG, "[component is not supported] className = " + className);
                }
                return result;
            }
            return super.invoke(proxy, method, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
