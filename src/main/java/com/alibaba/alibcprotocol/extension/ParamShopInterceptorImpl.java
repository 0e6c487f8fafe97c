/*
 * Rewrites a shop URL's shop_id parameter into user_id, using the seller id from the shared trade
 * context, and does so only when add marks bizType as shop.
 */
package com.alibaba.alibcprotocol.extension;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.param.AlibcBizParams;

import java.util.Map;

/**
 * 店铺跳转时将url中的shop_id替换为卖家的user_id
 */
public class ParamShopInterceptorImpl  implements ParamInterceptor{

    private static final String SHOP_ID = "shop_id";

    private static final String USER_ID = "user_id";

    /**
     * 是否为店铺地址，是则替换shop_id为user_id
     */
    @Override
    public String handleParams(String url, Map<String, Object> add) {
        if (add == null) {
            return url;
        }

        // String.valueOf turns a missing bizType into the text null, which then fails the shop
        // check.
        String bizType = String.valueOf(add.get("bizType"));
        if (!"shop".equals(bizType)) {
            return url;
        }

        AlibcBizParams alibcBizParams=  AlibcTradeContext.getInstance().bizParams;
        if (alibcBizParams == null) {
            return url;
        }

        String sellerId = alibcBizParams.getSellerId();

        if (url.contains(SHOP_ID)) {
            // Only the first shop_id followed by digits is replaced, so shop_id=123 becomes
            // user_id= plus the seller id; a non-numeric shop_id is left as it is.
            return url.replaceFirst("shop_id=\\d+", USER_ID + "=" + sellerId);
        }

        return url;
    }
}
