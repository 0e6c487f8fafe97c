/*
 * Keeps a process-wide registry of page containers keyed by container name and routes load,
 * reload, back and close requests to them. registerContainer loads a class by reflection, creates
 * and initialises an instance, and stores it; for two known container classes it also registers an
 * SDK key in AlibcSdkManager, or unregisters it on failure. The first two loadUrl overloads check
 * that key through supportComponent before running a task. Every other method only looks the
 * container up by name and does nothing if none is registered, so registerContainer must run first
 * for that name.
 */
package com.alibaba.alibcprotocol.container;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.AlibcComponentReRenderCallback;
import com.alibaba.alibcprotocol.container.callback.AlibcContainerCallback;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcPluginCallback;
import com.alibaba.alibcprotocol.manager.AlibcSdkManager;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlibcContainerManager {

    private final static String logTag = AlibcContainerManager.class.getSimpleName();
    /**
     * Shared by all the static methods; ConcurrentHashMap rejects null keys and values, so a null
     * name passed to get or put throws NullPointerException.
     */
    private final static Map<String, AlibcBaseContainer> containers = new ConcurrentHashMap<>();

    /***
     * 注册容器组件实例 可以根据containerName返回containerClassName对应的类实例
     * @param containerName 容器组件名称
     * @param containerClassName 容器组件实例名称
     */
    public static void registerContainer(String containerName, String containerClassName,
                                         AlibcTradeContext alibcSDKContext,
                                         AlibcContainerCallback containerCallback) {
        // Registers only when the name is absent, so a second call with the same name keeps the
        // first instance and does not re-initialise it; on the first registration isEmpty
        // short-circuits the lookup.
        if (containers.isEmpty() || containers.get(containerName) == null) {
            try {
                // Class.forName throws when the class is not on the classpath; that exception
                // lands in the catch below, which unregisters the SDK key for the two known
                // classes and saves a failure log.
                Class loadClazz = Class.forName(containerClassName);
                // A class that does not implement AlibcBaseContainer is skipped with no log and no
                // map entry.
                if (AlibcBaseContainer.class.isAssignableFrom(loadClazz)) {
                    // The SDK key is registered before instantiation, so if newInstance or
                    // initContainer throws afterwards, the catch removes it again.
                    if (containerClassName.equals("com.alibaba.alibctriver.container.AlibcTRiverContainer")) {
                        AlibcSdkManager.getInstance().registerSDK("triver_sdk", containerClassName);
                    }
                    if (containerClassName.equals("com.alibaba.alibcwebview.instance.AlibcWebViewContainer")) {
                        AlibcSdkManager.getInstance().registerSDK("webview_sdk", containerClassName);
                    }
                    AlibcLogger.i(logTag, "container component exist: " + containerClassName);
                    // newInstance needs an accessible no-argument constructor; its checked
                    // exceptions are handled by the catch below.
                    AlibcBaseContainer baseContainer = (AlibcBaseContainer) loadClazz.newInstance();
                    // The plugin callback only logs the outcome; onRegisterFail does not remove
                    // the container from the map.
                    baseContainer.initContainer(alibcSDKContext, new AlibcPluginCallback() {
                        @Override
                        public void onRegisterSuccess() {
                            AlibcLogger.i(logTag, "container register success: " + containerClassName);
                        }

                        @Override
                        public void onRegisterFail(int code, String info) {
                            AlibcLogger.e(logTag, "container register fail: code = " + code + ", msg = " + info);
                        }
                    }, containerCallback);
                    // Stored only after initContainer returns normally, so an instance whose
                    // initialisation throws is never kept.
                    containers.put(containerName, baseContainer);
                }
            } catch (Exception e) {
                // Errors are not rethrown; the caller sees only this log and the missing map
                // entry.
                AlibcLogger.e(logTag, "load container instance error: " + e.getMessage());
                if (containerClassName.equals("com.alibaba.alibctriver.container.AlibcTRiverContainer")) {
                    AlibcSdkManager.getInstance().unRegisterSdk("triver_sdk");
                    AlibcLogger.saveLog("baichuan", "TRIVER_INIT_FAIL", "TRIVER_SDK_INIT", "triver sdk init fail", new HashMap<>(), "error");
                }
                if (containerClassName.equals("com.alibaba.alibcwebview.instance.AlibcWebViewContainer")) {
                    AlibcSdkManager.getInstance().unRegisterSdk("webview_sdk");
                    AlibcLogger.saveLog("baichuan", "WEBVIEW_INIT_FAIL", "WEBVIEW_SDK_INIT", "webview sdk init fail", new HashMap<>(), "error");
                }
            }
        }
    }

    /**
     * 加载url链接
     * @param containerName 容器组件
     * @param url 加载的链接
     * @param selfStoreId 自己的店铺id
     */
    public static void loadUrl(String containerName, String url, String selfStoreId) {
        // The measured time covers only the empty check and the map lookup.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(containerName)) {
            return;
        }
        AlibcBaseContainer container = containers.get(containerName);
        AlibcLogger.i(logTag, "create container instance cost: " + (System.currentTimeMillis() - startTime));
        if (container != null) {
            // Runs only the pairs "miniapp" with triver_sdk or "h5" with webview_sdk. For example,
            // a container registered as "thirdWebView" reaches the else branch and is logged as
            // unsupported even though it exists.
            if (("miniapp".equals(containerName)
                    && AlibcSdkManager.getInstance().supportComponent("triver_sdk"))
                    || ("h5".equals(containerName)
                    && AlibcSdkManager.getInstance().supportComponent("webview_sdk"))) {
                // Passes a null RouteRequest; the four-argument overload follows the same path
                // with a request supplied by the caller.
                container.runTask(null, url, selfStoreId);

                Map<String, String> infoMap = new HashMap();
                infoMap.put("type", containerName);
                infoMap.put("url", url);
                // Written only if runTask returns without throwing.
                AlibcLogger.flowLog("baichuan", "OPEN@APP_INNER_SUCCESS", "BC_API_CALL", "应用内加载", infoMap);
            } else {
                AlibcLogger.e(logTag, "component of " + containerName + " is not support");
            }
        } else {
            AlibcLogger.e(logTag, "get container instance fail");
        }
    }

    /**
     * 加载url链接
     * @param routeRequest 路由请求对象
     * @param containerName 容器组件
     * @param url 加载的链接
     * @param selfStoreId 自己的店铺id
     */
    public static void loadUrl(RouteRequest routeRequest, String containerName, String url, String selfStoreId) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(containerName)) {
            return;
        }
        AlibcBaseContainer container = containers.get(containerName);
        AlibcLogger.i(logTag, "create container instance cost: " + (System.currentTimeMillis() - startTime));
        if (container != null) {
            if (("miniapp".equals(containerName)
                    && AlibcSdkManager.getInstance().supportComponent("triver_sdk"))
                    || ("h5".equals(containerName)
                    && AlibcSdkManager.getInstance().supportComponent("webview_sdk"))) {
                // Same name and SDK checks as the three-argument overload; only the forwarded
                // route request differs.
                container.runTask(routeRequest, url, selfStoreId);

                Map<String, String> infoMap = new HashMap();
                infoMap.put("type", containerName);
                infoMap.put("url", url);
                AlibcLogger.flowLog("baichuan", "OPEN@APP_INNER_SUCCESS", "BC_API_CALL", "应用内加载", infoMap);
            } else {
                AlibcLogger.e(logTag, "component of " + containerName + " is not support");
            }
        } else {
            AlibcLogger.e(logTag, "get container instance fail");
        }
    }

    /**
     * thirdWebView 容器加载url链接
     *
     * @param containerName 容器组件
     * @param url 加载的链接
     * @param selfStoreId 自己的店铺id
     * @param containerType thirdWebView 三方webView 容器
     */
    public static void loadUrl(String containerName, String url, String selfStoreId, String containerType, Context context) {
        // Only containerType "thirdWebView" skips the SDK support check and uses the context-based
        // runTask. Any other type, including null, falls through to the three-argument loadUrl,
        // which ignores containerType and context.
        if ("thirdWebView".equals(containerType)) {
            if (TextUtils.isEmpty(containerName)) {
                return;
            }
            AlibcBaseContainer container = containers.get(containerName);
            // Unlike the overloads above, a missing container here produces no error log.
            if (container != null) {
                container.runTask(url, containerType, context);

                Map<String, String> infoMap = new HashMap();
                infoMap.put("type", containerName);
                infoMap.put("url", url);
                AlibcLogger.flowLog("baichuan", "OPEN@APP_INNER_SUCCESS", "BC_API_CALL", "应用内加载", infoMap);
            }
        } else {
            loadUrl(containerName, url, selfStoreId);
        }
    }

    /**
     * 加载url链接
     * @param containerName 容器组件
     * @param url 加载的链接
     * @param callback 相关回调
     */
    public static void loadUrl(String containerName, String url, AlibcComponentReRenderCallback callback) {
        if (TextUtils.isEmpty(containerName)) {
            return;
        }
        AlibcBaseContainer container = containers.get(containerName);
        if (container != null) {
            // No SDK support check here, so any registered name runs with the re-render callback.
            container.runTask(url, callback);

            Map<String, String> infoMap = new HashMap();
            infoMap.put("type", containerName);
            infoMap.put("url", url);
            AlibcLogger.flowLog("baichuan", "OPEN@APP_INNER_SUCCESS", "BC_API_CALL", "应用内加载", infoMap);
        }
    }

    /**
     * 容器重新渲染
     * @param containerName 容器名称
     */
    public static void reload(String containerName) {
        // There is no empty check, so a null name makes ConcurrentHashMap.get throw; goBack and
        // closeContainer behave the same way.
        AlibcBaseContainer container = containers.get(containerName);
        if (container != null) {
            container.reload();
        }
    }

    /**
     * 返回上一个界面
     * @param containerName 容器名称
     */
    public static void goBack(String containerName, boolean result) {
        AlibcBaseContainer container = containers.get(containerName);
        if (container != null) {
            container.goBack(result);
        }
    }

    /**
     * Closing leaves the instance in the registry, so a later loadUrl with the same name reuses
     * it, and registerContainer will not replace it.
     */
    public static void closeContainer(String containerName, AlibcTradeContext alibcTradeContext) {
        AlibcBaseContainer container = containers.get(containerName);
        if (container != null) {
            container.closeContainer();

        }
    }

}
