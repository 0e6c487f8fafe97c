/*
 * Builds and caches one dynamic proxy per interface. get checks the cache first, then instantiates
 * the class named by ProxyTarget and wraps it in a ComponentInvocationHandler that forwards each
 * call to it. If the annotation is missing, loading fails, or the class does not implement the
 * interface, it caches a target-less proxy whose calls return null or a zero value.
 */
package com.alibaba.alibcprotocol.route.proxy.impl;

import com.alibaba.alibcprotocol.route.proxy.ProxyTarget;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlibcProxy {
    private static final String TAG = AlibcProxy.class.getSimpleName();
    private static final Map<Class, Object> proxyCache = new ConcurrentHashMap<>();
    public static <T> T get(Class<T> proxyType) {
        if (!proxyType.isInterface()) {
            AlibcLogger.e(TAG, "proxy class must be an Interface: " + proxyType.getSimpleName());
        }
        Object proxy = proxyCache.get(proxyType);
        if (proxy != null) {
            return (T) proxy;
        }
        ProxyTarget targetAnnotation = proxyType.getAnnotation(ProxyTarget.class);
        if (targetAnnotation != null) {
            try {
                Class clazz = Class.forName(targetAnnotation.className());
                // Guards the unchecked cast: a class that does not implement the interface falls
                // through to the fallback proxy.
                if (proxyType.isAssignableFrom(clazz)) {
                    Object target = clazz.newInstance(); // 根据注解的类名创建类
                    // The proxy exposes only the interfaces the target class declares directly, so
                    // the requested interface must be among them for callers' casts to hold.
                    proxy = Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
                            new ComponentInvocationHandler(target, targetAnnotation.className()));
                    cacheProxy(proxyType, proxy);
                    return (T) proxy;
                }
            } catch (Throwable t) {
                // Failures, including a missing class or constructor, are logged and end in the
                // fallback below.
                AlibcLogger.e(TAG, "InjectExecute initialize exception: " + t.getMessage());
            }
        }
        // 返回默认代理，内部基本上没啥逻辑，直接返回null（基本类型返回零值），也是因为框架没有匹配到相应的注解才会调用该默认执行逻辑的调用
        proxy = Proxy.newProxyInstance(proxyType.getClassLoader(), new Class[]{proxyType}, new ComponentInvocationHandler());
        cacheProxy(proxyType, proxy);
        return (T) proxy;
    }

    /**
     * A null proxy removes the entry; otherwise only interface keys are stored.
     */
    private static <T> void cacheProxy(Class<? super T> proxyType, Object proxy) {
        if (proxyType != null) {
            if (proxy == null) {
                proxyCache.remove(proxyType);
            } else if (!proxyType.isInterface()) {
                throw new IllegalArgumentException("set proxy class must an Interface: " + proxyType);
            } else {
                synchronized (AlibcProxy.proxyCache) {
                    proxyCache.put(proxyType, proxy);
                }
            }
        }
    }
}

/*
    1、get方法，通过反射注解的类名，获取对应接口方法的具体实现。如果没有定义自定义代理，返回默认执行逻辑。
    2、cacheProxy方法，对所有定义的动态如代理进行缓存管理
*/
