/*
 * Drives RequestFactory.buildRequest over each kind of link the sample config knows: item detail,
 * shop, miniapp, plain h5, and suite or page codes given without a url. Each case wraps a link or
 * a code map in a RouteRequest, builds it with optional AlibcBizParams, and checks the rewritten
 * raw url, the page and biz types, the native action list and the callback events. The callback
 * records "complete" for onBuildComplete and the numeric code for onBuildFail, so the events list
 * shows both the order and the outcome. setUp reloads the sample config before every test, and
 * each built link is expected to end with ttid=test_ttid.
 */
package com.alibaba.alibcprotocol.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    private static final String MINIAPP = "https://miniapp.example/app?_ariver_appid=3000";

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty events
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private final RouteRequestCallback callback = new RouteRequestCallback() {
        @Override
        public void onBuildComplete(String url) {
            events.add("complete");
        }

        @Override
        public void onBuildFail(int code, String message) {
            events.add(String.valueOf(code));
        }
    };

    @Before
    public void setUp() throws Exception {
        SampleConfig.load();
    }

    private RouteRequest build(String url, AlibcBizParams bizParams) {
        // The second RouteRequest argument is an empty string here; buildCodes instead passes a
        // null url and puts a code map in that position.
        return RequestFactory.buildRequest(new RouteRequest(url, ""), bizParams, callback);
    }

    private static AlibcBizParams biz(String id, String shopId) {
        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setId(id);
        bizParams.setShopId(shopId);
        return bizParams;
    }

    @Test
    public void detailLinkGetsIdTtidAndFilledNativeRoute() {
        // A detail link gets id=123 appended before ttid, and the first action's native target
        // path is filled with the same id.
        RouteRequest request = build("https://item.example/detail.htm", biz("123", null));
        assertEquals("https://item.example/detail.htm?id=123&ttid=test_ttid", request.getRawUrl());
        assertEquals("h5", request.getPageType());
        assertEquals("detail", request.getBizType());
        assertEquals("native", request.getActionList().get(0).getOpenType());
        assertEquals("native://item.example/detail?id=123", request.getActionList().get(0).getParam().getTargetPath());
        assertEquals("[complete]", events.toString());
        // an id that is not numeric is kept as given, and a '%' in the link stays as it is
        assertEquals("https://item.example/detail.htm?x=a%2Fb&id=AbC&ttid=test_ttid",
                build("https://item.example/detail.htm?x=a%2Fb", biz("AbC", null)).getRawUrl());
        // a second link on the same route, from the same loaded config, gets its own target
        assertEquals("native://item.example/detail?id=456",
                build("https://item.example/detail.htm", biz("456", null)).getActionList().get(0).getParam().getTargetPath());
    }

    @Test
    public void shopLinkDropsItsQueryForTheShopId() {
        // The link's own query x=1 is discarded and replaced by shop_id=77 followed by ttid; shop
        // requests carry no action list.
        RouteRequest request = build("https://shop.example/shop.htm?x=1", biz(null, "77"));
        assertEquals("https://shop.example/shop.htm?shop_id=77&ttid=test_ttid", request.getRawUrl());
        assertEquals("shop", request.getBizType());
        assertNull(request.getActionList());
        // A percent-encoded path is kept as given and is not decoded again.
        assertEquals("https://shop.example/caf%C3%A9?shop_id=808&ttid=test_ttid",
                build("https://shop.example/caf%C3%A9", biz(null, "808")).getRawUrl());
    }

    @Test
    public void ttidIsAppendedToAnyOtherLink() {
        assertEquals("https://h5.example/coupon?ttid=test_ttid", build("https://h5.example/coupon", null).getRawUrl());
        // A trailing '?' is reused, so no second separator appears before ttid.
        assertEquals("https://h5.example/coupon?ttid=test_ttid", build("https://h5.example/coupon?", null).getRawUrl());
        assertEquals("https://other.example/a?b=1&ttid=test_ttid", build("https://other.example/a?b=1", null).getRawUrl());
        assertEquals("h5", build("https://other.example/a", null).getPageType());
    }

    @Test
    public void miniappLinkHasPageAndQueryReassembled() {
        AlibcBizParams bizParams = biz(null, null);
        Map<String, String> ext = new HashMap<>();
        ext.put("k", "v");
        bizParams.setExtParams(ext);
        // The page and query values are decoded, the ext pair k=v and ttid are added to each, and
        // each value is encoded again: "pages/index?a=1" becomes
        // pages%2Findex%3Fa%3D1%26k%3Dv%26ttid%3Dtest_ttid.
        RouteRequest request = build(MINIAPP + "&page=pages%2Findex%3Fa%3D1&query=from%3Dbc", bizParams);
        assertEquals("miniapp", request.getPageType());
        assertEquals(MINIAPP + "&page=pages%2Findex%3Fa%3D1%26k%3Dv%26ttid%3Dtest_ttid"
                + "&query=from%3Dbc%26k%3Dv%26ttid%3Dtest_ttid", request.getRawUrl());
        assertEquals("[complete]", events.toString());
    }

    @Test
    public void miniappLinkWithoutPageOrQueryFailsWith2100AndGoesOn() {
        // A miniapp link with neither page nor query reports 2100 through onBuildFail, yet the
        // build goes on to complete and leaves the url unchanged.
        RouteRequest request = build(MINIAPP, null);
        assertEquals(MINIAPP, request.getRawUrl());
        assertEquals("[2100, complete]", events.toString());
    }

    @Test
    public void suiteCodesGiveTheConfiguredUrl() {
        // suite_type "1" resolves the suite code to its configured shop url; the result is the
        // same whether or not a page code is present.
        assertEquals("https://shop.example/shop.htm?ttid=test_ttid", buildCodes("1", "shop_suite", "shop_home").getRawUrl());
        assertEquals("https://shop.example/shop.htm?ttid=test_ttid", buildCodes("1", "shop_suite", null).getRawUrl());
        // suite_type "0" resolves the page code to a miniapp url whose configured page and query
        // each get ttid added inside their encoded values.
        RouteRequest page = buildCodes("0", null, "mini_index");
        assertEquals("miniapp", page.getPageType());
        assertEquals(MINIAPP + "&page=pages%2Findex%2Findex%3Fttid%3Dtest_ttid&query=pageId%3D1%26pagePath%3Dindex%26ttid%3Dtest_ttid",
                page.getRawUrl());
    }

    @Test
    public void noUrlFailsWith2000AndStops() {
        // An empty url and an unknown suite code each report 2000 and never reach onBuildComplete,
        // so the events show only the two failures.
        build("", null);
        buildCodes("1", "no_suite", null);
        assertEquals("[2000, 2000]", events.toString());
    }

    /**
     * Null entries go into the map as given, and the url is null, so the factory has only these
     * codes to resolve a link from.
     */
    private RouteRequest buildCodes(String suiteType, String suiteCode, String pageCode) {
        Map<String, String> codes = new HashMap<>();
        codes.put("suite_type", suiteType);
        codes.put("suiteCode", suiteCode);
        codes.put("pageCode", pageCode);
        return RequestFactory.buildRequest(new RouteRequest(null, codes), null, callback);
    }
}
