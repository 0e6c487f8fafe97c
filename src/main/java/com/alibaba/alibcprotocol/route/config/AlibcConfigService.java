/*
 * Fetches the base config and the suite config through ConfigFetcher and keeps the latest of each
 * in a volatile field. init starts both fetches with one shared callback, which sorts each result
 * by its runtime type. A ConfigDO replaces config, a PageDO replaces page, and anything else is
 * ignored. A failed fetch is only logged, so a value from an earlier successful fetch stays in
 * place. Before the first success, both getters return null.
 */
package com.alibaba.alibcprotocol.route.config;

import android.content.Context;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

/**
 * 配置服务：拉取并缓存基础配置和套件配置
 */
public class AlibcConfigService {

    private static final String TAG = AlibcConfigService.class.getSimpleName();

    /**
     * Volatile so that a value stored by the fetch callback is seen by callers that poll getConfig
     * or getPage from their own thread, as the tests do.
     */
    private volatile ConfigDO config;

    private volatile PageDO page;

    private AlibcConfigService() {}

    public static AlibcConfigService getInstance() {
        return Instance.instance;
    }

    /**
     * Holder class: the instance is created the first time getInstance runs, and class
     * initialisation guarantees that happens once.
     */
    private static class Instance {
        private static AlibcConfigService instance = new AlibcConfigService();
    }

    /**
     * 拉取基础配置和套件配置；拉取失败时保留已缓存的配置
     */
    public void init(Context context) {
        ConfigFetcher fetcher = new ConfigFetcher(context);
        ConfigFetcher.ConfigCallback callback = new ConfigFetcher.ConfigCallback() {
            @Override
            public void onSuccess(Object configDO, String ticket) {
                if (configDO instanceof ConfigDO) {
                    config = (ConfigDO) configDO;
                } else if (configDO instanceof PageDO) {
                    page = (PageDO) configDO;
                }
            }

            @Override
            public void onError(int code, String errMsg, String ticket) {
                AlibcLogger.e(TAG, "fetch config fail: code = " + code + ", msg = " + errMsg);
            }
        };
        // The callback does not look at which request produced a result; it routes each one by its
        // type alone.
        fetcher.fetchConfig(AlibcProtocolConstant.REQUEST_BASE_CONFIG, callback);
        fetcher.fetchConfig(AlibcProtocolConstant.REQUEST_SUITE_CONFIG, callback);
    }

    public ConfigDO getConfig() {
        return config;
    }

    public PageDO getPage() {
        return page;
    }
}
