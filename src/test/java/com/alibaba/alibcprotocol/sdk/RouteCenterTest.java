package com.alibaba.alibcprotocol.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouteCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applinkOpenUrlStartsTheClientWithInnerUrlAndContextParams() {
        // The started intent is read from this application's shadow, so the shared common context
        // must be this application.
        AlibcTradeCommon.context = app;
        AlibcTradeContext context = AlibcTradeContext.getInstance();
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("alisdk://back");
        showParams.setDegradeType(AlibcDegradeType.H5);
        // These fields are set directly on the shared context singleton and stay set after the
        // test ends.
        context.showParams = showParams;
        context.taokeParams = new AlibcTaokeParams("mm_1_2_3");
        String inner = "https://item.example/detail.htm?id=9";
        // The inner url is encoded so its own '?' and '=' travel as one url parameter; the intent
        // data must come back decoded.
        RouteRequest request = new RouteRequest("bc://applink/openUrl?url=" + Uri.encode(inner), "");
        request.setBizType("detail");

        // route returns null for this link and reports the launch only through the started intent.
        assertNull(RouteCenter.route(request, null, null));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlibcProtocolConstant.APPLINK_ACTION, intent.getAction());
        assertEquals(AlibcProtocolConstant.APPLINK_PACKAGE_NAME, intent.getPackage());
        assertEquals(inner, intent.getDataString());
        // The launch is expected to carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from an application context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("detail", intent.getStringExtra("module"));
        assertEquals("mm_1_2_3", intent.getStringExtra("pid"));
        assertEquals("alisdk://back", intent.getStringExtra("backUrl"));
        // No client type was set, so taobao is used, and the degrade url follows as
        // TAOBAO_CLIENT_URL.
        assertEquals("taobao", intent.getStringExtra("clientType"));
        assertEquals(AlibcDegradeType.H5, intent.getSerializableExtra("degradeType"));
        assertEquals(AlibcProtocolConstant.TAOBAO_CLIENT_URL, intent.getStringExtra("degradeH5Url"));

        // Only the openUrl path launches the client; another path under applink starts no
        // activity.
        RouteCenter.route(new RouteRequest("bc://applink/other?url=x", ""), null, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thirdSdkLinkGoesWholeToTheGameModule() {
        // The whole link and the extra parameter map reach the game module, which logs them as
        // "route <link> {level=2}".
        RouteCenter.route(new RouteRequest("bc://third_sdk/play?id=1", ""),
                Collections.<String, Object>singletonMap("level", 2), null);
        assertEquals("route bc://third_sdk/play?id=1 {level=2}", ShadowLog.getLogsForTag("AlibcGame").get(0).msg);
    }
}
