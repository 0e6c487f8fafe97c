/*
 * Exercises static helpers in AlibcProtocolUtils and AlibcUrlCheck. reAssembleUrl and matchUrl
 * work on a miniapp url's encoded page and query values, adding parameters or comparing them pair
 * by pair. The sample config then drives the miniapp, biz type, suite list, in-suite and native
 * checks on requests built through RequestFactory. The last test covers the regular, contain and
 * equal checks on pattern arrays and the applink type codes.
 */
package com.alibaba.alibcprotocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.base.AlibcUrlCheck;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.route.RequestFactory;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.model.ActionDO;
import com.alibaba.alibcprotocol.route.model.ParamDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MiniappAndConfigHelpersTest {

    private static final String APP = "https://m.example/app?_ariver_appid=1";

    /**
     * The value holds a space, so each assertion shows how many times it gets encoded at each
     * level.
     */
    private static final Map<String, String> Y = Collections.singletonMap("y", "a b");

    @Test
    public void reAssembleUrlRebuildsEachKindOfPage() throws Exception {
        String pluginPage = "plugin-private://p/pages/a";
        // A plugin-private page keeps its own query, gains y=a%20b in it, and the whole page value
        // is encoded again; the other parameter b=2 stays where it was.
        assertEquals(APP + "&page=" + Uri.encode(pluginPage + "?x=1&y=a%20b") + "&b=2",
                AlibcProtocolUtils.reAssembleUrl(APP + "&page=" + Uri.encode(pluginPage + "?x=1") + "&b=2", Y, false, null));
        // A plugin-private page with no query of its own is replaced by the added pair alone: the
        // page value decodes to "y=a%20b", and the path is gone.
        assertEquals(APP + "&page=y%3Da%2520b",
                AlibcProtocolUtils.reAssembleUrl(APP + "&page=" + Uri.encode(pluginPage), Y, false, null));
        // An ordinary page path gets "?y=a%20b" appended, and the whole value is then encoded,
        // giving pages%2Fa%3Fy%3Da%2520b.
        assertEquals(APP + "&page=pages%2Fa%3Fy%3Da%2520b",
                AlibcProtocolUtils.reAssembleUrl(APP + "&page=pages%2Fa", Y, false, null));
        // With nothing to add, the input comes back unchanged, even a string that throws when
        // there are parameters to add.
        assertEquals("page=a", AlibcProtocolUtils.reAssembleUrl("page=a", Collections.<String, String>emptyMap(), false, null));
        // With Y to add, each of these is expected to throw: an empty string, an app url with no
        // page, and a bare page parameter with no app.
        for (String invalid : new String[]{"", APP, "page=a"}) {
            try {
                AlibcProtocolUtils.reAssembleUrl(invalid, Y, false, null);
                fail(invalid);
            } catch (Exception expected) {
                // an invalid miniapp url
            }
        }
    }

    @Test
    public void matchUrlComparesTheConfiguredPageAndQuery() {
        String both = APP + "&page=pages%2Fa&query=pageId%3D1%26pagePath%3Da";
        String candidate = APP + "&page=pages%2Fa%3Fz%3D1&query=pagePath%3Da%26x%3D2%26pageId%3D1";
        // A candidate matches when the app id is equal, the configured page path is the same and
        // every configured query pair appears; order and extra pairs such as x=2, or z=1 inside
        // the page, do not matter.
        assertTrue(AlibcProtocolUtils.matchUrl(candidate, both));
        assertFalse(AlibcProtocolUtils.matchUrl(candidate.replace("appid=1", "appid=2"), both));
        assertFalse(AlibcProtocolUtils.matchUrl(candidate.replace("pageId%3D1", "pageId%3D2"), both));
        // When only a query or only a page is configured, only that part is compared.
        assertTrue(AlibcProtocolUtils.matchUrl(candidate, APP + "&query=pageId%3D1%26pagePath%3Da"));
        assertTrue(AlibcProtocolUtils.matchUrl(candidate, APP + "&page=pages%2Fa"));
        assertFalse(AlibcProtocolUtils.matchUrl(candidate, APP + "&page=pages%2Fb"));
        // A configured url with neither page nor query matches nothing.
        assertFalse(AlibcProtocolUtils.matchUrl(candidate, APP));
        // The parameter is read from the query held inside the encoded page value.
        assertEquals("1", AlibcProtocolUtils.parseTriverParam(APP + "&page=pages%2Fa%3Fid%3D1", "id"));
    }

    @Test
    public void configHelpersFollowTheSampleConfig() throws Exception {
        SampleConfig.load();
        assertTrue(AlibcProtocolUtils.verifyMiniappUrl("https://miniapp.example/app"));
        assertFalse(AlibcProtocolUtils.verifyMiniappUrl("https://h5.example/coupon"));
        AlibcShowParams show = new AlibcShowParams();
        show.setDegradeUrl("https://miniapp.example/app");
        // The same check runs on the show params' degrade url, whatever the second argument is
        // here.
        assertTrue(AlibcProtocolUtils.verifyMiniappUrl(show, "url"));
        show.setDegradeUrl("https://h5.example/coupon");
        assertFalse(AlibcProtocolUtils.verifyMiniappUrl(show, "code"));
        assertEquals("shop", AlibcProtocolUtils.getBizType("https://shop.example/a"));
        // A link that fits no configured pattern gets an empty biz type, not null.
        assertEquals("", AlibcProtocolUtils.getBizType("https://other.example/a"));
        assertEquals("[shop_home, coupon, suite://mini_suite/mini_index]", AlibcProtocolUtils.getSuiteList().toString());
        assertTrue(AlibcProtocolUtils.allowLaunch());

        RouteRequest detail = build("https://item.example/detail.htm?id=1");
        RouteRequest coupon = build("https://h5.example/coupon");
        // Detail is native but not in a suite, coupon is in a suite but not native, and shop is
        // neither because shop requests carry no action list.
        assertFalse(AlibcProtocolUtils.verifyInSuite(detail));
        assertTrue(AlibcProtocolUtils.verifyInSuite(coupon));
        assertTrue(AlibcProtocolUtils.checkNative(detail));
        assertFalse(AlibcProtocolUtils.checkNative(coupon));
        assertFalse(AlibcProtocolUtils.checkNative(build("https://shop.example/shop.htm")));

        // A hand-built miniapp request counts as in the suite when its native target path matches
        // the configured mini_index page, even though pagePath and pageId come in the other order.
        RouteRequest miniapp = new RouteRequest(null, "");
        miniapp.setPageType("miniapp");
        ActionDO action = new ActionDO();
        action.setOpenType("native");
        action.setParam(new ParamDO());
        action.getParam().setTargetPath("https://miniapp.example/app?_ariver_appid=3000&page=pages%2Findex%2Findex"
                + "&query=pagePath%3Dindex%26pageId%3D1");
        miniapp.setActionList(Collections.singletonList(action));
        assertTrue(AlibcProtocolUtils.verifyInSuite(miniapp));
    }

    private static RouteRequest build(String url) {
        // Results are ignored here; only the built request is needed.
        return RequestFactory.buildRequest(new RouteRequest(url, ""), null, new RouteRequestCallback() {
            @Override
            public void onBuildComplete(String url) {
            }

            @Override
            public void onBuildFail(int code, String message) {
            }
        });
    }

    @Test
    public void urlChecksAndApplinkTypes() {
        // The empty pattern is skipped, and the anchored one decides the match.
        String[] patterns = {"", "^https://a\\.example/.*"};
        assertTrue(AlibcProtocolUtils.urlCheck(patterns, "https://a.example/x"));
        // The pattern is anchored with '^', so text that has the url after a prefix fails; a null
        // pattern array answers false.
        assertFalse(AlibcUrlCheck.regularCheck(patterns, "see https://a.example/x"));
        assertFalse(AlibcUrlCheck.regularCheck(null, "https://a.example/x"));
        assertTrue(AlibcUrlCheck.containCheck(new String[]{"", "example"}, "https://a.example/x"));
        // Empty entries never match, so an array holding only an empty entry answers false.
        assertFalse(AlibcUrlCheck.containCheck(new String[]{""}, "https://a.example/x"));
        assertTrue(AlibcUrlCheck.equalCheck(new String[]{"x", "y"}, "y"));
        // An empty entry does not match even an empty url, and a null url matches nothing.
        assertFalse(AlibcUrlCheck.equalCheck(new String[]{""}, ""));
        assertFalse(AlibcUrlCheck.equalCheck(new String[]{"y"}, null));
        // The two flags map to one digit each: (true, true) gives 0, (true, false) 1, (false,
        // true) 2 and (false, false) 3.
        assertEquals("0123", AlibcProtocolUtils.getApplinkType(true, true) + AlibcProtocolUtils.getApplinkType(true, false)
                + AlibcProtocolUtils.getApplinkType(false, true) + AlibcProtocolUtils.getApplinkType(false, false));
    }
}
