/*
 * Keeps a process-wide registry of ICommonListener event callbacks keyed by name. It follows the
 * same rules as CommonListenerManager: null or empty input is ignored, the first registration per
 * key is kept, and getListenerMap returns the live map.
 */
package com.alibaba.alibcprotocol.base;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议层监听事件管理
 */
public class AlibcEventManager {

    private static Map<String, ICommonListener> listenerMap = new ConcurrentHashMap<String, ICommonListener>();

    /**
     * A duplicate key is ignored rather than overwriting the listener, so callers must unregister
     * before replacing one.
     */
    public static synchronized void registerListener(String key, ICommonListener callback) {
        if (callback == null || TextUtils.isEmpty(key)) {
            return;
        }
        ICommonListener existing = listenerMap.get(key);
        if (null != existing) { //已经存在
            return;
        }
        listenerMap.put(key, callback);
    }

    public static synchronized void unRegisterListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        listenerMap.remove(key);
    }

    public static Map<String, ICommonListener> getListenerMap() {
        return listenerMap;
    }
}
