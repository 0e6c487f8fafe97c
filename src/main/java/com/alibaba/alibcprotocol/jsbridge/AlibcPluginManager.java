/*
 * Registers JavaScript bridge plugins under tags and hands out instances through two separate
 * static maps. pluginDefinitions stores a class name and an optional class loader per tag, and
 * createPlugin builds a new instance from that entry on each call. plugins holds single shared
 * instances that the string-based registerPlugin creates on a background executor. initPlugin
 * re-initializes that shared instance with the caller's context and WebView. Both createPlugin and
 * initPlugin return null when nothing usable is registered for the tag.
 */
package com.alibaba.alibcprotocol.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.alibcprotocol.jsbridge.callback.AlibcPluginCallback;
import com.alibaba.baichuan.trade.common.executor.ExecutorManager;
import com.alibaba.baichuan.trade.common.executor.ExecutorType;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlibcPluginManager {

    private static final String TAG = AlibcPluginManager.class.getSimpleName();

    /**
     * Maps a tag to how its class is loaded; registering the same tag again replaces the earlier
     * entry.
     */
    private static final Map<String, PluginDefinition> pluginDefinitions = new ConcurrentHashMap<>();
    /**
     * Maps a tag to one shared instance; initPlugin reuses it, so every caller gets the same
     * object with its WebView replaced.
     */
    private static final Map<String, AlibcApiPlugin> plugins = new ConcurrentHashMap<>();

    /**
     * 创建plugin
     *
     * @param pluginTag
     * @param context
     * @param webView
     * @return
     */
    public static AlibcApiPlugin createPlugin(String pluginTag, Context context, WebView webView) {
        PluginDefinition pluginDefinition = pluginDefinitions.get(pluginTag);
        if (pluginDefinition == null || pluginDefinition.className == null) {
            return null;
        }

        String className = pluginDefinition.className;
        Class<?> targetClass = null;
        try {
            // A null loader means the plugin was registered with multiEnable false, so
            // Class.forName resolves the class through this class's own loader.
            ClassLoader classLoader = pluginDefinition.classLoader;
            if (classLoader == null) {
                targetClass = Class.forName(className);
            } else {
                targetClass = classLoader.loadClass(className);
            }

            if (targetClass != null && AlibcApiPlugin.class.isAssignableFrom(targetClass)) {
                AlibcApiPlugin plugin = (AlibcApiPlugin) targetClass.newInstance();
                // A freshly built plugin has a non-null paramObj only if its constructor set one;
                // either way, it is bound to the given context and WebView.
                if (plugin.paramObj!= null) {
                    plugin.initialize(context,webView,plugin.paramObj);
                } else {
                    plugin.initialize(context, webView);
                }
                return plugin;
            }
        } catch (Exception e) {
            AlibcLogger.e(TAG, "create plugin error: " + pluginTag + ". " + e.getMessage());
        }
        // Reached when the class is not an AlibcApiPlugin, or when loading or instantiation threw.
        AlibcLogger.w(TAG, "create plugin fail");
        return null;
    }

    public static AlibcApiPlugin initPlugin(String pluginTag, Context context, WebView webView) {
        AlibcApiPlugin plugin = plugins.get(pluginTag);
        if (plugin != null) {
            if (plugin.paramObj != null) {
                plugin.initialize(context,webView,plugin.paramObj);
            } else {
                plugin.initialize(context,webView);
            }
        }
        return plugin;
    }

    public static void registerPlugin(String pluginTag, Class<? extends AlibcApiPlugin> plugin) {
        registerPlugin(pluginTag, plugin, true);
    }

    /**
     * @param pluginTag
     * @param plugin
     * @param multiEnable 是否使用插件类自身的ClassLoader加载插件
     */
    public static void registerPlugin(String pluginTag, Class<? extends AlibcApiPlugin> plugin, boolean multiEnable) {
        if (TextUtils.isEmpty(pluginTag) || plugin == null) {
            return;
        }
        final ClassLoader classLoader;
        // With multiEnable, the loader that defined the plugin class is kept, so createPlugin
        // later loads the class from that same loader.
        if (multiEnable) {
            classLoader = plugin.getClassLoader();
        } else {
            classLoader = null;
        }

        PluginDefinition pluginDefinition = new PluginDefinition(plugin.getName(), classLoader);
        pluginDefinitions.put(pluginTag, pluginDefinition);
    }

    /**
     * 注册JsBride插件
     *
     * @param pluginTag
     * @param className
     * @param callback
     */
    public static void registerPlugin(final String pluginTag, final String className, final AlibcPluginCallback callback) {
        // A tag that is already present at call time returns here, and callback is then never
        // invoked.
        if (!plugins.isEmpty()) {
            AlibcApiPlugin value = plugins.get(pluginTag);
            if (value != null) {
                return;
            }
        }

        // Loading and instantiation run on the NORMAL task executor, so registration completes
        // later and callback is called from that executor rather than from the caller.
        ExecutorManager.getTaskExecutor(ExecutorType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Class<?> targetClass = Class.forName(className);
                    if (AlibcApiPlugin.class.isAssignableFrom(targetClass)) {
                        AlibcApiPlugin apiPlugin = (AlibcApiPlugin) targetClass.newInstance();
                        plugins.put(pluginTag, apiPlugin);
                        // Both outcomes are reported through callback, which is called without a
                        // null check; every failure uses the fixed code -999.
                        callback.onRegisterSuccess();
                    } else {
                        callback.onRegisterFail(-999, "注册插件失败");
                    }
                } catch (Exception e) {
                    AlibcLogger.e(TAG, "get class instance exception: " + e.getMessage());
                    callback.onRegisterFail(-999, "注册插件失败");
                }
            }
        });
    }

    /**
     * plugin定义
     */
    public final static class PluginDefinition {

        /**
         * Null when the plugin was registered with multiEnable false.
         */
        ClassLoader classLoader;

        String className;

        public PluginDefinition(String className, ClassLoader classLoader) {
            this.className = className;
            this.classLoader = classLoader;
        }
    }

}
