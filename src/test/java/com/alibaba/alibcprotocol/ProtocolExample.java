/*
 * Runs the library end to end the way an app would. It serves the sample config from a local
 * ConfigServer over stubs/config and sets the common context, app key and ttid. It then loads both
 * configs, builds a detail request and a miniapp request, and sends one applink route through
 * RouteCenter. Nothing is asserted; the printed links and the started intent are the output.
 */
package com.alibaba.alibcprotocol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.route.RequestFactory;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.sdk.RouteCenter;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import configserver.ConfigServer;

/**
 * The library as an app uses it: run with mvn -B -ntp test -Dtest=ProtocolExample
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer server = new ConfigServer(new File("stubs/config"), 0);
        // The server URL goes into stub.server before init runs below, the same order that
        // SampleConfig.load keeps.
        System.setProperty("stub.server", server.getBaseUrl());
        AlibcTradeCommon.context = app;
        AlibcTradeCommon.appKey = "example_appkey";
        AlibcTradeCommon.ttid = "example_ttid";

        AlibcConfigService.getInstance().init(app);
        // Waits with no time limit until both fetch callbacks have stored a value. If either fetch
        // fails, init only logs the error, so this loop would never end.
        while (AlibcConfigService.getInstance().getConfig() == null || AlibcConfigService.getInstance().getPage() == null) {
            Thread.sleep(20);
        }

        RouteRequestCallback callback = new RouteRequestCallback() {
            @Override
            public void onBuildComplete(String url) {
            }

            @Override
            public void onBuildFail(int code, String message) {
                System.out.println("build failed: " + code + " " + message);
            }
        };
        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setId("123456");
        // The detail URL, with id 123456 in the biz params, is built into a request; get(0) below
        // assumes the action list of that request is not empty.
        RouteRequest detail = RequestFactory.buildRequest(
                new RouteRequest("https://item.example/detail.htm", ""), bizParams, callback);
        System.out.println("detail link:  " + detail + ", native target " + detail.getActionList().get(0).getParam().getTargetPath());
        // The miniapp URL carries its app id, page and query as parameters, the last two
        // percent-encoded, and it is built with no biz params.
        RouteRequest miniapp = RequestFactory.buildRequest(new RouteRequest(
                "https://miniapp.example/app?_ariver_appid=3000&page=pages%2Findex&query=from%3Dexample", ""), null, callback);
        System.out.println("miniapp link: " + miniapp);

        // The pid is put on the shared trade context before the applink route. The wrapped item
        // URL is encoded with Uri.encode so it stays a single url parameter.
        AlibcTradeContext.getInstance().taokeParams = new AlibcTaokeParams("mm_1_2_3");
        RouteCenter.route(new RouteRequest("bc://applink/openUrl?url="
                + Uri.encode("https://item.example/detail.htm?id=123456"), ""), null, null);
        // Robolectric records started activities instead of launching them; this reads the next
        // one started after the route.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("applink intent: " + intent.getAction() + " to " + intent.getPackage()
                + ", data " + intent.getDataString() + ", extras " + intent.getExtras());
        server.stop();
    }
}
