/*
 * Decides the business type by matching the raw URL against the configured business patterns. It
 * then rewrites the URL using the page type set earlier by UrlTypeNode. For pageType "miniapp" it
 * collects ttid, the item or shop id and any extra parameters into a map and hands them to
 * AlibcProtocolUtils.reAssembleUrl. For every other page type it appends id or shop_id, then ttid,
 * directly to the query string. It stores the new rawUrl on the request and passes the request to
 * the next node.
 */
package com.alibaba.alibcprotocol.route.chain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.BizPatternDO;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 责任链：业务类型节点
 */
public class BizPatternNode implements ChainNode {
    private static final String TAG = BizPatternNode.class.getSimpleName();
    private ChainNode next;

    @Override
    public final void setNext(ChainNode next) {
        this.next = next;
    }

    @Override
    public final RouteRequest handle(
            @NonNull RouteRequest request,
            AlibcBizParams bizParams,
            RouteRequestCallback callback) {
        //0、判断是否命中正则
        // Without config or patterns, bizType keeps whatever it already held.
        ConfigDO info = AlibcConfigService.getInstance().getConfig();
        if (null != info) {
            List<BizPatternDO> patternList = info.getBizPattern();
            if (null != patternList && patternList.size() > 0) {
                // Patterns are tried in config order, and the first match sets bizType. Patterns
                // listed later cannot override it.
                for (BizPatternDO patternDO : patternList) {
                    String bizType = patternDO.getBizCode();
                    if (AlibcProtocolUtils.urlCheck(patternDO.getPattern(),request.getRawUrl())) {
                        request.setBizType(bizType);
                        break;
                    }
                }
            }
        }

        // 1、根据页面类型和业务类型拼接业务参数
        String rawUrl = request.getRawUrl();
        String pageType = request.getPageType();
        String bizType = request.getBizType();
        // pageType comes from UrlTypeNode, so this branch is taken only when a URL-type pattern of
        // type "miniapp" matched.
        if ("miniapp".equals(pageType)) {
            Map<String, String> miniMap = new HashMap<>(16);
            // 1)、组装TTID
            miniMap.put("ttid", AlibcTradeCommon.ttid);
            // 2）、业务相关参数
            if ("detail".equals(bizType)) {
                // 详情
                if (null != bizParams) {
                    // Item ids that are not all digits go through parseItemId. An empty result is
                    // only logged, so the URL gets no id parameter.
                    String itemId = parseItemId(bizParams.getId());
                    if (!TextUtils.isEmpty(itemId)) {
                        miniMap.put("id", itemId);
                    } else {
                        AlibcLogger.e(TAG,"itemId is empty");
                    }
                }
            } else if ("shop".equals(bizType)) {
                // 店铺
                if (null != bizParams) {
                    String shopId = bizParams.getShopId();
                    if (!TextUtils.isEmpty(shopId)) {
                        miniMap.put("shop_id", shopId);
                    } else {
                        AlibcLogger.e(TAG,"shopId is empty");
                    }
                }
            }
            // 3）、额外参数ext_params
            if (null != bizParams) {
                Map<String, String> extParams = bizParams.getExtParams();
                // 添加其它的参数
                if (null != extParams) {
                    // These entries are put after ttid, id and shop_id, so an extra parameter with
                    // one of those keys replaces the earlier value. Entries with an empty key or
                    // an empty value are skipped.
                    for (Map.Entry<String, String> e : extParams.entrySet()) {
                        String key = e.getKey();
                        String value = e.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            miniMap.put(key, value);
                        }
                    }
                }
            }
            // If reAssembleUrl throws, rawUrl keeps its earlier value.
            try {
                rawUrl = AlibcProtocolUtils.reAssembleUrl(rawUrl,
                        miniMap,
                        false,
                        null);
            } catch (Exception e) {
                AlibcLogger.e(TAG,"found exception: "+e.getMessage()+", url="+rawUrl);
                // After this failure callback, the method goes on: it stores the unchanged rawUrl
                // and still runs the next node.
                callback.onBuildFail(AlibcProtocolConstant.MINIAPP_URL_INVALID_CODE,
                        "[BizPattern]url is invalid");
            }
        } else {
            String newUrl = rawUrl;
            // Example: bizType "detail" with id "123" and url a.com/x?a=1 gives
            // a.com/x?a=1&id=123, and ttid is added after that.
            if ("detail".equals(bizType)) {
                // 详情
                if (null != bizParams) {
                    String itemId = parseItemId(bizParams.getId());
                    if (!TextUtils.isEmpty(itemId)) {
                        newUrl = buildDetailUrl(newUrl,itemId);
                    }
                }
            } else if ("shop".equals(bizType)) {
                // 店铺
                if (null != bizParams) {
                    String shopId = bizParams.getShopId();
                    if (!TextUtils.isEmpty(shopId)) {
                        newUrl = buildShopUrl(newUrl,shopId);
                    }
                }
            }
            // 添加ttid
            String ttid = AlibcTradeCommon.ttid;
            // buildDetailUrl and buildShopUrl return "" for an empty url. In that case no ttid is
            // added and rawUrl becomes empty.
            if (!TextUtils.isEmpty(newUrl)) {
                // The ttid is added after id or shop_id, so it always comes last in the query.
                int index = newUrl.indexOf("?");
                // Example with ttid T: a.com/x?a=1 becomes a.com/x?a=1&ttid=T, a.com/x becomes
                // a.com/x?ttid=T, and a.com/x? becomes a.com/x?ttid=T.
                if (newUrl.contains("?")) {
                    String query = newUrl.substring(index + 1);
                    if (!TextUtils.isEmpty(query)) {
                        newUrl = newUrl + "&ttid=" + ttid;
                    } else {
                        newUrl = newUrl + "ttid=" + ttid;
                    }
                } else {
                    newUrl = newUrl + "?ttid=" + ttid;
                }
            }
            rawUrl = newUrl;
        }
        // The URL is written back even when nothing was added, so the next node reads this value.
        request.setRawUrl(rawUrl);

        // 下一个节点的处理
        if (null != next) {
            // The next node changes the same request object, so its return value is not needed
            // here.
            next.handle(request, bizParams, callback);
        } else {
            // 到了最后一个
            callback.onBuildComplete("BizPatternNode");
        }
        return request;
    }

    /**
     * 解析出来itemId
     *
     * @param id ItemID可能是普通的数字，也可能是加密后的Item
     * @return 解析后的ItemId
     */
    private static String parseItemId(String id) {
        // Returns "" for null or empty input and returns an all-digit id unchanged. Any other id
        // goes to AlibcSecurityGuard.analyseItemId. A thrown exception, a null result or 0 all
        // fall back to the original id. Any other result becomes its decimal string. Example:
        // "12345" gives "12345"; an encoded id for which the lookup returns 0 is returned as it
        // came in.
        String itemId = "";
        if (!TextUtils.isEmpty(id)) {
            // The match is on the whole string, so "12a" or "-5" is not all digits and goes to the
            // security lookup.
            boolean isMatch = id.matches("^\\d+$");
            if (isMatch) {
                itemId = id;
            } else {
                Long result = 0L;
                try {
                    // 安全计算
                    result = AlibcSecurityGuard.getInstance().analyseItemId(id);
                } catch (Exception e) {
                    AlibcLogger.e(TAG,"入参itemId=" + id + ", 异常：" + e.getMessage());
                }
                // result starts at 0L, so a failed lookup also lands in the fallback here.
                if ((null == result) || (result == 0)) {
                    itemId = id;
                } else {
                    itemId = String.valueOf(result);
                }
            }
        }
        return itemId;
    }

    /**
     * 拼接详情URL
     */
    private static String buildDetailUrl(String url, String itemId){
        // 拼接新的item
        if (!TextUtils.isEmpty(url)) {
            String detailUrl;
            int index = url.indexOf("?");
            // The check is index > 0, so a URL that starts with "?" is treated as having no query.
            // For example, "?a=1" becomes "?a=1?id=5".
            if (index > 0) {
                detailUrl = url + "&id=" + itemId;
            } else {
                detailUrl = url + "?id=" + itemId;
            }
            return detailUrl;
        } else {
            return "";
        }
    }

    /**
     * 拼接店铺链接
     */
    private static String buildShopUrl(String url, String shopId) {
        if (!TextUtils.isEmpty(url)) {
            // 拼接新的shopId
            String shopUrl = "";
            // Any existing query is dropped, so the shop URL carries only shop_id. For example,
            // a.com/s?x=1 with shop 7 gives a.com/s?shop_id=7.
            int index = url.indexOf("?");
            if (index > 0) {
                url = url.substring(0, index);
            }
            shopUrl = url + "?shop_id=" + shopId;
            return shopUrl;
        } else {
            return "";
        }
    }
}
