/*
 * Keeps one process-wide registry of CommonListener callbacks keyed by string. Registration and
 * removal are synchronized on the class and ignore null or empty input. Readers get the live map
 * itself, not a copy, so they see later registrations and removals.
 */
package com.alibaba.alibcprotocol;

import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.CommonListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonListenerManager {

    private static final String tag = CommonListenerManager.class.getSimpleName();

    private static Map<String, CommonListener> listenerMap = new ConcurrentHashMap<String, CommonListener>();

    public static synchronized void registerListener(String key, CommonListener callback) {
        if (callback == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The first callback registered under a key wins. A second register call with the same key
        // is silently dropped, so replacing a listener needs unRegisterListener first.
        CommonListener existing = listenerMap.get(key);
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

    /**
     * The map is a ConcurrentHashMap, so iterating it while others register does not throw
     * ConcurrentModificationException.
     */
    public static Map<String, CommonListener> getListenerMap() {
        return listenerMap;
    }
}
