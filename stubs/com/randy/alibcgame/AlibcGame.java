/*
 * Stand-in for the game module, which cannot be had here and is not rebuilt: route logs what it
 * is handed, and init answers success.
 */
package com.randy.alibcgame;

import com.alibaba.alibcprotocol.callback.AlibcGameCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcGameProxy;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcSDKInitResult;
import com.alibaba.alibcprotocol.sdk.RouteCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

public class AlibcGame implements IAlibcGameProxy {

    @Override
    public void init(AlibcGameCallback callback) {
        callback.onSuccess();
    }

    @Override
    public void route(String url, Map<String, Object> config, RouteCallback callback) {
        AlibcLogger.i("AlibcGame", "route " + url + " " + config);
    }

    @Override
    public AlibcSDKInitResult init() {
        return new AlibcSDKInitResult(AlibcSDKInitResult.SDK_INIT_SUCCESS);
    }
}
