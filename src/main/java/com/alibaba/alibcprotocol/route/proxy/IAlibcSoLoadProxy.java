/*
 * Pass-through interface that AlibcProxy forwards to the annotated class; all four methods are
 * void, so with the fallback proxy they do nothing.
 */
package com.alibaba.alibcprotocol.route.proxy;

import android.content.Context;

@ProxyTarget(className = "com.alibaba.alibc_dynamicload.AlibcSoLoad")
public interface IAlibcSoLoadProxy extends IProxy {
    void initSoLoad(Context context, String name, String path);
    void loadSo(Context context, String name, String path, String extra);
    void registerSoLoad(String name, String path);
    void unRegisterSoLoad(String name);
}
