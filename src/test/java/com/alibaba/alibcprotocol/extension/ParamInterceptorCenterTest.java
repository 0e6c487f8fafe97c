/*
 * Checks ParamInterceptorCenter with the shop interceptor, which turns shop_id=123 into user_id
 * set to the seller id from the trade context's biz params. It also uses a test interceptor that
 * appends a tag. A URL passes unchanged when the shop id is abc, when bizType is detail, or when
 * the extras map is null. Each interceptor works on the result of the ones before it, and
 * unregistering stops the rewrite.
 */
package com.alibaba.alibcprotocol.extension;

import static org.junit.Assert.assertEquals;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParamInterceptorCenterTest {

    /**
     * A one-entry extras map that marks the request as a shop page.
     */
    private static final Map<String, Object> SHOP = Collections.<String, Object>singletonMap("bizType", "shop");

    @Test
    public void shopInterceptorTurnsShopIdIntoTheSellersUserId() throws Exception {
        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setSellerId("s99");
        // The shop interceptor reads the seller from this shared context, so it must be set before
        // intercepting; s99 is what replaces shop_id=123 below.
        AlibcTradeContext.getInstance().bizParams = bizParams;
        ParamInterceptorCenter.registerInterceptor("shop", ParamShopInterceptorImpl.class.getName());
        // A class that does not implement ParamInterceptor is registered as well; the results
        // below show the URLs are still only rewritten by the shop interceptor.
        ParamInterceptorCenter.registerInterceptor("other", "java.lang.Object");
        try {
            // shop_id=123 becomes user_id=s99 in the same place, and x=1 follows it unchanged.
            assertEquals("a?user_id=s99&x=1", ParamInterceptorCenter.interceptParams("a?shop_id=123&x=1", SHOP));
            assertEquals("a?shop_id=abc", ParamInterceptorCenter.interceptParams("a?shop_id=abc", SHOP));
            assertEquals("a?shop_id=1", ParamInterceptorCenter.interceptParams("a?shop_id=1",
                    Collections.<String, Object>singletonMap("bizType", "detail")));
            assertEquals("a?shop_id=1", ParamInterceptorCenter.interceptParams("a?shop_id=1", null));

            // In a miniapp URL, the shop id sits inside the encoded query parameter. With the flag
            // set to true, reAssembleUrl also runs the interceptors there and appends ttid=t as
            // %26ttid%3Dt; with false, only ttid is appended.
            String url = "https://miniapp.example/app?_ariver_appid=1&query=shop_id%3D123";
            assertEquals("https://miniapp.example/app?_ariver_appid=1&query=user_id%3Ds99%26ttid%3Dt",
                    AlibcProtocolUtils.reAssembleUrl(url, Collections.singletonMap("ttid", "t"), true, SHOP));
            assertEquals("https://miniapp.example/app?_ariver_appid=1&query=shop_id%3D123%26ttid%3Dt",
                    AlibcProtocolUtils.reAssembleUrl(url, Collections.singletonMap("ttid", "t"), false, SHOP));
        } finally {
            // Unregistered in finally because the registry is static; the check after it shows the
            // URL is no longer rewritten.
            ParamInterceptorCenter.unRegisterInterceptor("shop");
        }
        assertEquals("a?shop_id=123", ParamInterceptorCenter.interceptParams("a?shop_id=123", SHOP));
    }

    public static class TagInterceptor implements ParamInterceptor {
        @Override
        public String handleParams(String url, Map<String, Object> add) {
            return url + "&tag=x";
        }
    }

    @Test
    public void eachInterceptorWorksOnTheResultSoFar() {
        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setSellerId("2200113");
        AlibcTradeContext.getInstance().bizParams = bizParams;
        ParamInterceptorCenter.registerInterceptor("shop", ParamShopInterceptorImpl.class.getName());
        // Each interceptor's output feeds the next: shop_id=556677 becomes user_id=2200113 and
        // tag=x is appended, giving the expected string.
        ParamInterceptorCenter.registerInterceptor("tag", TagInterceptor.class.getName());
        try {
            assertEquals("s?user_id=2200113&from=feed&tag=x",
                    ParamInterceptorCenter.interceptParams("s?shop_id=556677&from=feed", SHOP));
        } finally {
            ParamInterceptorCenter.unRegisterInterceptor("shop");
            ParamInterceptorCenter.unRegisterInterceptor("tag");
        }
    }
}
