/*
 * Contract that AlibcContainerManager uses for every page container: it creates an instance by
 * reflection, calls initContainer once, then dispatches one of the runTask overloads, reload,
 * goBack or closeContainer to it by registered name.
 */
package com.alibaba.alibcprotocol.container;

import android.content.Context;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.AlibcComponentReRenderCallback;
import com.alibaba.alibcprotocol.container.callback.AlibcContainerCallback;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcPluginCallback;
import com.alibaba.alibcprotocol.route.RouteRequest;

public interface AlibcBaseContainer {

    /**
     * Called exactly once by the manager, right after newInstance and before the instance is
     * stored in its registry.
     */
    void initContainer(AlibcTradeContext alibcTradeContext, AlibcPluginCallback pluginCallback, AlibcContainerCallback containerCallback);

    String getContainerTag();

    void runTask(String taskUrl, String containerType, Context context);

    void runTask(String assetsPath, String taskUrl);

    /**
     * routeRequest may be null, because the manager's three-argument loadUrl passes null here.
     */
    void runTask(RouteRequest routeRequest, String taskUrl, String selfStoreId);

    void runTask(String taskUrl, AlibcComponentReRenderCallback callback);

    void closeContainer();

    void reload();

    void goBack(boolean result);

}
