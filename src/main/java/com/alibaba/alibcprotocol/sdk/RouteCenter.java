/*
 * Dispatches an internal route URL by its authority. third_sdk hands the raw URL and config to the
 * game proxy, while applink with path /openUrl opens the url query parameter through the applink
 * proxy. Other authorities and paths do nothing, exceptions are logged and swallowed, and route
 * returns null in every case.
 */
package com.alibaba.alibcprotocol.sdk;

import android.net.Uri;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.AppLinkOpenCallback;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.proxy.IAlibcApplinkProxy;
import com.alibaba.alibcprotocol.route.proxy.IAlibcGameProxy;
import com.alibaba.alibcprotocol.route.proxy.impl.AlibcProxy;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

public class RouteCenter {
    private static final String TAG = RouteCenter.class.getSimpleName();
    public RouteCenter() {
    }

    public static Object route(RouteRequest request, Map<String, Object> config, RouteInnerCallback callback) {
        try {
            Uri uri = Uri.parse(request.getRawUrl());
            String authority = uri.getAuthority();
            String path = uri.getPath();
            String subUrl = uri.getQueryParameter("url");          //这里的url是实际带转发的URL，如果可以匹配成功，URL会作为参数key为url的值转到applink，进而转发到具体模块
            if ("third_sdk".equals(authority)) {
                AlibcProxy.get(IAlibcGameProxy.class).route(request.getRawUrl(),config, new RouteCallback() {
                });
            } else if ("applink".equals(authority)) {
                AlibcTradeContext context = AlibcTradeContext.getInstance();
                // The params map for openUrl is built from the singleton context's showParams and
                // taokeParams plus the request's biz type.
                Map showParams = AlibcProtocolUtils.obj2Map(context.showParams,
                        context.taokeParams, request.getBizType(), false, null);

                if ("/openUrl".equals(path)) {
                    AlibcProxy.get(IAlibcApplinkProxy.class).
                            openUrl(AlibcTradeCommon.context, subUrl, showParams, new AppLinkOpenCallback() {
                                // Unsupported links are ignored without logging.
                                @Override
                                public void supportFail(String errCode, String errMsg) {

                                }

                                // Only the success flag is logged; the returned url and type are
                                // dropped.
                                @Override
                                public void getLinkUrl(boolean success, String url, String type, int existOnceFlag) {
                                    AlibcLogger.i(TAG, "execute applink result: " + success);
                                }
                            });
                }
            }
        } catch (Throwable t) {
            // Parsing errors, such as a null raw URL, end here, as do exceptions that the
            // invocation handler rethrows from proxied calls.
            AlibcLogger.e(TAG, "parse url exception: " + t.getMessage());
        }
        return null;
    }
}

/*
    只能内部路由，所有的路由都在这个区分跳转逻辑
*/
