/*
 * Callback taking an event name and a parameter map, stored by AlibcEventManager.
 */
package com.alibaba.alibcprotocol.base;

import java.util.Map;

public interface ICommonListener {
    void onCallback(String name, Map<String, Object> params);
}
