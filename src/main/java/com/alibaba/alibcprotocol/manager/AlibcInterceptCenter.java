/*
 * Routes URLs to a static, name-keyed set of URL interceptors that are created by reflection from
 * class names. Both checks first build a RouteRequest from the URL and the trade context's
 * business parameters, and return false if that yields no request or no raw URL.
 * shouldOverrideLoading offers the request to each interceptor, applink_sdk first, until one
 * claims it. shouldInterceptToLaunch requires the request to pass AlibcProtocolUtils.checkNative,
 * runs only applink_sdk with the given extras, and raises a tracking alarm for the build result.
 */
package com.alibaba.alibcprotocol.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.route.RequestFactory;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.ut.AlibcUserTracker;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * url 拦截中心
 */
public class AlibcInterceptCenter {

    private static final String TAG = AlibcInterceptCenter.class.getSimpleName();

    /**
     * ConcurrentHashMap has no fixed iteration order, which is why applink_sdk is moved to the
     * front explicitly.
     */
    private static final Map<String, IUrlInterceptor> interceptors = new ConcurrentHashMap<>();

    /**
     * 注册拦截器
     *
     * @param name
     * @param className
     */
    public synchronized static void registerInterceptor(String name, String className) {
        try {
            if (!interceptors.isEmpty()) {
                IUrlInterceptor interceptor = interceptors.get(name);
                if (interceptor != null) {
                    AlibcLogger.i(TAG, "interceptor " + name + " has been registered");
                    return;
                }
            }

            Class<?> targetClass = Class.forName(className);
            // A class that is not an IUrlInterceptor is dropped without a log, while a missing
            // class or a failed instantiation is caught and logged.
            if (IUrlInterceptor.class.isAssignableFrom(targetClass)) {
                IUrlInterceptor interceptor= (IUrlInterceptor) targetClass.newInstance();
                interceptors.put(name, interceptor);
            }
        } catch (Exception e) {
            AlibcLogger.e(TAG, "get class exception: " + e.getMessage());
        }
    }

    /**
     * 移除拦截器
     * @param interceptorName
     */
    public synchronized static void unRegisterInterceptor(String interceptorName) {
        if (!interceptors.isEmpty()) {
            AlibcLogger.i(TAG, "interceptor " + interceptorName + " has been unregistered");
            // Removing an unknown name does nothing, though the unregister message is still
            // logged.
            interceptors.remove(interceptorName);
        }
    }


    /**
     * 依次交给已注册的拦截器处理，applink_sdk优先
     * @param url
     * @return 是否被拦截
     */
    public synchronized static boolean shouldOverrideLoading(String url) {
        // The callback only logs; whether to go on is decided from the returned request.
        RouteRequest request = RequestFactory.buildRequest(new RouteRequest(url, ""), AlibcTradeContext.getInstance().bizParams, new RouteRequestCallback() {
            @Override
            public void onBuildComplete(String taokeUrl) {
                AlibcLogger.i(TAG, "build request complete");
            }

            @Override
            public void onBuildFail(int code, String msg) {
                AlibcLogger.e(TAG, "build request fail: code = " + code + ", msg = " + msg);
            }
        });

        if (request == null || TextUtils.isEmpty(request.getRawUrl())) {
            return false;
        }

        boolean result = false;

        List<String> sortedNames = new ArrayList<>();
        for (Map.Entry<String, IUrlInterceptor> interceptor : interceptors.entrySet()) {
            if (interceptor != null) {
                String key = interceptor.getKey();
                if ("applink_sdk".equals(key)) {
                    // Inserting at index 0 puts applink_sdk first, and other names keep the map's
                    // order. For example, keys a, applink_sdk, b become applink_sdk, a, b.
                    sortedNames.add(0, key);
                } else {
                    sortedNames.add(key);
                }
            }
        }

        for (String key : sortedNames) {
            IUrlInterceptor interceptor = interceptors.get(key);
            if (interceptor != null) {
                // The first interceptor that returns true stops the loop and makes the result
                // true; extras are always null on this path.
                result = interceptor.interceptor(request, null);

                if (result) {
                    break;
                }
            }
        }

        return result;
    }


    public synchronized static boolean shouldInterceptToLaunch(String url, Bundle extras, String errorType) {

        RouteRequest request = RequestFactory.buildRequest(new RouteRequest(url, ""), AlibcTradeContext.getInstance().bizParams, new RouteRequestCallback() {
            @Override
            public void onBuildComplete(String taokeUrl) {
                AlibcLogger.i(TAG, "build request complete");
                // Success and failure both raise an alarm under the same point name; only failure
                // attaches errorType.
                AlibcUserTracker.getInstance().trackAlarm(true, "api_openIntercept_aliTradesdk", "", "", new JSONObject());
            }

            @Override
            public void onBuildFail(int code, String msg) {
                AlibcLogger.e(TAG, "build request fail: code = " + code + ", msg = " + msg);

                JSONObject data = new JSONObject();
                data.put("errorType", errorType);
                AlibcUserTracker.getInstance().trackAlarm(false, "api_openIntercept_aliTradesdk", String.valueOf(code), msg, data);
            }
        });

        if (request == null || TextUtils.isEmpty(request.getRawUrl())) {
            return false;
        }

        // When checkNative fails, false is returned before any interceptor runs.
        if (!AlibcProtocolUtils.checkNative(request)) {
            return false;
        }

        for (Map.Entry<String, IUrlInterceptor> interceptor : interceptors.entrySet()) {
            if (interceptor != null) {
                String key = interceptor.getKey();
                if ("applink_sdk".equals(key)) {
                    AlibcLogger.i(TAG, "execute applink");
                    // Only the applink_sdk interceptor is called here, and its return value is
                    // ignored.
                    interceptor.getValue().interceptor(request, extras);
                }
            }
        }

        // Returns true once checkNative passes, even if no applink_sdk interceptor is registered.
        return true;
    }

    public interface IUrlInterceptor {
        /**
         * Returns true when it handled the request; extras may be null.
         */
        boolean interceptor(RouteRequest request, Bundle extras);
    }

}
