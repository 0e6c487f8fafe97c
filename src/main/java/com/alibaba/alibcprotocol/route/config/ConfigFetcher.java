/*
 * Downloads one of two remote configuration documents, chosen by the type string "baseConfig" or
 * "suiteConfig", and reports the parsed result through a callback. fetchConfig hands the work to
 * the shared NORMAL task executor. There, buildUrl picks a template by environment and type and
 * fills in app and user details. fetchAndDispatch then issues a GET, reads the body as UTF-8,
 * parses it with fastjson into ConfigDO or PageDO, and checks its sign field against the raw text.
 * The outcome and the elapsed time go back through ConfigCallback on the executor thread, and a
 * parsed body also sets a global flag in AlibcCommonConstant for its type.
 */
package com.alibaba.alibcprotocol.route.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcProxy;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.constants.AlibcCommonConstant;
import com.alibaba.baichuan.trade.common.executor.ExecutorManager;
import com.alibaba.baichuan.trade.common.executor.ExecutorType;
import com.alibaba.baichuan.trade.common.network.DefaultRetryPolicy;
import com.alibaba.baichuan.trade.common.network.HttpRequest;
import com.alibaba.baichuan.trade.common.network.NetWorkUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 配置拉取器
 */
public class ConfigFetcher {

    private static final String TAG = ConfigFetcher.class.getSimpleName();
    private Context context;

    /**
     * Package-private, so only classes in this package can create a fetcher.
     */
    ConfigFetcher(Context context){
        this.context = context;
    }

    /**
     * 拉取配置时的回调接口
     */
    public interface ConfigCallback{
        /**
         * configDO is a ConfigDO for "baseConfig" and a PageDO for "suiteConfig". ticket carries
         * the request time in milliseconds as a decimal string, so a 350 ms fetch gives "350".
         */
        void onSuccess(Object configDO, String ticket);
        /**
         * code is a protocol constant for a null parse or a failed signature check. It is -1 for
         * any thrown exception, in which case errMsg is the exception message and ticket is empty.
         */
        void onError(int code, String errMsg, String ticket);
    }

    /**
     * 配置拉取请求
     */
    public final void fetchConfig(final String configType, final ConfigCallback callback){
        // The anonymous Thread is never started itself; the executor calls its run() as a plain
        // Runnable, so both the network work and the callback happen off the caller's thread.
        ExecutorManager.getTaskExecutor(ExecutorType.NORMAL).execute(new Thread() {

            @Override
            public final void run() {
                String urlStr = buildUrl(configType);
                fetchAndDispatch(urlStr, configType, callback);
            }
        });
    }

    /**
     * 对于拉取的url进行拼装
     */
    private static String buildUrl(String configType) {
        // Starts empty and is replaced only by a matching template. In TEST every type other than
        // "suiteConfig" gets the four-slot template, while PRE and the default branch require
        // "baseConfig" exactly.
        String url = "";
        switch (AlibcTradeCommon.getEnvironment()) {
            case TEST:
                if ("suiteConfig".equals(configType)) {
                    url = "https://test.sdk-config.example/%s/android/codes.htm";
                } else {
                    url = "https://test.sdk-config.example/%s/%s/%s/%s/fg_rule.htm";
                }
                break;
            case PRE:
                if ("suiteConfig".equals(configType)) {
                    url = "https://pre.sdk-config.example/%s/android/codes.htm";
                } else if ("baseConfig".equals(configType)) {
                    url = "https://pre.sdk-config.example/%s/%s/%s/%s/fg_rule.htm";
                }
                break;
            // Every environment other than TEST and PRE uses these templates.
            default:
                if ("suiteConfig".equals(configType)) {
                    url = "https://sdk-config.example/%s/android/codes.htm";
                } else if ("baseConfig".equals(configType)) {
                    url = "https://cdn.sdk-config.example/%s/%s/%s/%s/fg_rule.htm";
                }
                break;
        }
        if ("suiteConfig".equals(configType)) {
            StringBuilder builder = new StringBuilder();
            // The suite template has a single slot. Query parameters follow in fixed order:
            // appKey, appVersion, utdid, then openid only when the login proxy returns a non-null
            // user map.
            builder.append(String.format(url, "5.0.1.0"))
                    .append("?appKey=")
                    .append(AlibcTradeCommon.getAppKey())
                    .append("&appVersion=")
                    .append("1.0.0")
                    .append("&utdid=")
                    .append(AlibcTradeCommon.getUtdid());
            Map userInfo = AlibcProxy.get(IAlibcLoginProxy.class).getUserInfo();
            if (userInfo != null) {
                builder.append("&openid=").append(userInfo.get("userId"));
            }
            url = builder.toString();
        } else if ("baseConfig".equals(configType)){
            url = String.format(url, "5.0.1.0", AlibcTradeCommon.getAppKey(),
                    "1.0.0", "android");
        }
        return url;
    }

    /**
     * 进行配置拉取和结果的回传
     */
    private static void fetchAndDispatch(String urlStr, String configType, ConfigCallback callback) {
        try {
            // Timing spans both the request and reading the whole body, so the reported cost
            // includes download time.
            long startTime = System.currentTimeMillis();
            String jsonData = NetWorkUtils.streamToString(NetWorkUtils.get(new HttpRequest(new DefaultRetryPolicy(1),urlStr, null)).getInputStream(),"UTF-8");
            long timeCost = System.currentTimeMillis() - startTime;
            // Only the two known types with a non-empty body reach a callback; any other
            // combination returns without reporting anything.
            if("baseConfig".equals(configType) && !TextUtils.isEmpty(jsonData)) {
                ConfigDO configDO = JSONObject.parseObject(jsonData, ConfigDO.class);
                // Set once parsing returns, before the null and signature checks, so it records
                // that a body was fetched and parsed rather than that it was accepted.
                AlibcCommonConstant.BASE_CONFIG_REQUEST_SUCCESS = true;
                if(configDO != null) {
                    // The signature is checked against the raw JSON text, not the parsed object.
                    if(AlibcProtocolUtils.verifySignValid(configDO.getSign(), jsonData)) {
                        callback.onSuccess(configDO, String.valueOf(timeCost));
                    } else {
                        callback.onError(AlibcProtocolConstant.DATA_VERIFY_FAIL_CODE, "\u6570\u636e\u6821\u9a8c\u5931\u8d25", String.valueOf(timeCost));
                    }
                } else {
                    callback.onError(AlibcProtocolConstant.DATA_PULL_IS_NULL_CODE, "\u6570\u636e\u62c9\u53d6\u4e3a\u7a7a", String.valueOf(timeCost));
                }
            } else if("suiteConfig".equals(configType) && !TextUtils.isEmpty(jsonData)) {
                PageDO pageDO = JSONObject.parseObject(jsonData, PageDO.class);
                AlibcCommonConstant.SUITE_CONFIG_REQUEST_SUCCESS = true;
                if(pageDO != null) {
                    if(AlibcProtocolUtils.verifySignValid(pageDO.getSign(), jsonData)){
                        callback.onSuccess(pageDO, String.valueOf(timeCost));
                    } else {
                        callback.onError(AlibcProtocolConstant.DATA_VERIFY_FAIL_CODE, "\u6570\u636e\u6821\u9a8c\u5931\u8d25", String.valueOf(timeCost));
                    }
                } else {
                    callback.onError(AlibcProtocolConstant.DATA_PULL_IS_NULL_CODE, "\u6570\u636e\u62c9\u53d6\u4e3a\u7a7a", String.valueOf(timeCost));
                }
            }
        }catch (Exception e) {
            // Network, stream and JSON parse exceptions all land here. So does anything thrown
            // from the callback's own onSuccess or onError, in which case the callback then also
            // receives this onError.
            callback.onError(-1, e.getMessage(), "");
        }
    }
}
