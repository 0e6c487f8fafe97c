/*
 * Checks the mtop request objects against the local config server. convertUrl should send the
 * given URL together with the taoke pid, the taoke extra params, a miniapp source type and the app
 * key. Each business class should send its own API name and version. The assertions read api,
 * version and data from the response map, so they expect the request to come back reflected in it.
 */
package com.alibaba.alibcprotocol.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.mtop.NetworkBusiness;
import com.alibaba.baichuan.trade.common.mtop.NetworkRequestListener;
import com.alibaba.baichuan.trade.common.mtop.NetworkResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MtopBusinessTest {

    @Before
    public void setUp() throws Exception {
        // Only starts the shared server and sets stub.server; unlike SampleConfig.load, it fetches
        // no config.
        SampleConfig.serverUrl();
    }

    @Test
    public void convertUrlSendsTheUrlWithTaokeParamsAndAppkey() throws Exception {
        AlibcTradeCommon.appKey = "test_appkey";
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("mm_1_2_3");
        // extParams is a public map on the taoke params; its sid entry is expected to appear
        // beside pid in the request's ext map.
        taokeParams.extParams.put("sid", "s1");
        AlibcTradeContext.getInstance().taokeParams = taokeParams;
        final List<NetworkResponse> responses = new CopyOnWriteArrayList<>();
        // The answer arrives through the listener, so it is collected in a CopyOnWriteArrayList,
        // which any thread can fill. The test then polls until an answer arrives, failing after 10
        // s.
        AlibcProtocolUtils.convertUrl("https://miniapp.example/app?x=1", new NetworkRequestListener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                responses.add(response);
            }

            @Override
            public void onError(NetworkResponse response) {
                responses.add(response);
            }
        });
        SampleConfig.waitFor(() -> !responses.isEmpty());

        // Both callbacks add to the same list, so isSuccess is what tells a success from an error
        // here.
        NetworkResponse response = responses.get(0);
        assertTrue(response.isSuccess);
        assertEquals("mtop.taobao.bcbs.mini.convert", response.data.get("api"));
        Map<String, Object> data = (Map<String, Object>) response.data.get("data");
        assertEquals("https://miniapp.example/app?x=1", data.get("url"));
        Map<String, Object> ext = (Map<String, Object>) data.get("ext");
        assertEquals("mm_1_2_3", ext.get("pid"));
        assertEquals("s1", ext.get("sid"));
        // The test never sets sourceType, so convertUrl is expected to add miniapp on its own.
        assertEquals("miniapp", ext.get("sourceType"));
        assertEquals("test_appkey", ext.get("appkey"));
    }

    @Test
    public void businessObjectsSendTheirApiAndVersion() {
        // Each row holds the business object, its expected API name and its expected version; only
        // the oauth token business uses 2.0.
        Object[][] expected = {
                {new CardItemMtopBusiness(), "mtop.baichuan.taobao.linkco.guide.items.query", "1.0"},
                {new GetTaskBusiness(), "mtop.taobao.jst.interactive.task.query", "1.0"},
                {new MiniConvertBusiness(), "mtop.taobao.bcbs.mini.convert", "1.0"},
                {new ParseSclickBusiness(), "mtop.alimama.union.xt.biz.spread.api.entry", "1.0"},
                {new TBLiteJudgeBusiness(), "mtop.taobao.bcbs.applinks.get", "1.0"},
                {new TopAuthBusiness(), "mtop.taobao.top.oauthtoken.generate", "2.0"},
        };
        for (Object[] row : expected) {
            // sendRequest returns its response directly, and the one-entry map sent must come back
            // unchanged as data.
            NetworkResponse response = ((NetworkBusiness) row[0])
                    .sendRequest(Collections.<String, Object>singletonMap("k", "v"));
            assertEquals(row[1], response.data.get("api"));
            assertEquals(row[2], response.data.get("version"));
            assertEquals(Collections.singletonMap("k", "v"), response.data.get("data"));
        }
    }
}
