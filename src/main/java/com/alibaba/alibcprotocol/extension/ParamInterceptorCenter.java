/*
 * Keeps a static, name-keyed registry of URL parameter interceptors and passes a URL through each
 * of them in turn. registerInterceptor creates an interceptor by reflection from a class name and
 * stores it only if the name is free and the class implements ParamInterceptor. interceptParams
 * feeds each interceptor the previous one's output, so the map's iteration order decides the order
 * of rewriting. All three methods synchronize on the class.
 */
package com.alibaba.alibcprotocol.extension;

import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 参数拦截中心
 */
public class ParamInterceptorCenter {

    private static final String TAG = ParamInterceptorCenter.class.getSimpleName();

    /**
     * ConcurrentHashMap has no fixed iteration order, so interceptors run in no defined order
     * relative to each other.
     */
    private static final Map<String, ParamInterceptor> interceptors = new ConcurrentHashMap<>();

    /**
     * 注册拦截器
     *
     * @param name
     * @param className
     */
    public synchronized static void registerInterceptor(String name, String className) {
        try {
            if (!interceptors.isEmpty()) {
                ParamInterceptor value = interceptors.get(name);
                if (value != null) {
                    AlibcLogger.i(TAG, "interceptor " + name + " has been registered");
                    return;
                }
            }

            Class<?> targetClass = Class.forName(className);
            // A class that does not implement ParamInterceptor is skipped without a log, while a
            // missing class, a failed instantiation or a null name is caught and only logged.
            if (ParamInterceptor.class.isAssignableFrom(targetClass)) {
                ParamInterceptor interceptor= (ParamInterceptor) targetClass.newInstance();
                interceptors.put(name, interceptor);
            }
        } catch (Exception e) {
            AlibcLogger.e(TAG, "get class exception: " + e.getMessage());
        }
    }

    /**
     * 移除拦截器
     * @param name
     */
    public synchronized static void unRegisterInterceptor(String name) {
        if (!interceptors.isEmpty()) {
            AlibcLogger.i(TAG, "interceptor " + name + " has been unregistered");
            // Removing an unknown name does nothing, but the unregister message is still logged.
            interceptors.remove(name);
        }
    }


    public synchronized static String interceptParams(String url, Map<String, Object> add) {
        String result = url;
        for (Map.Entry<String, ParamInterceptor> interceptor : interceptors.entrySet()) {
            if (interceptor != null) {
                 // Each interceptor receives the previous result, so with two interceptors the URL
                 // is rewritten twice in sequence; with none registered, the input URL comes back
                 // unchanged.
                 result = interceptor.getValue().handleParams(result, add);
            }
        }
        return result;
    }
}
