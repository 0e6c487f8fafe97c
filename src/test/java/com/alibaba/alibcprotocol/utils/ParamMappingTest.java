/*
 * Checks how AlibcProtocolUtils turns show, taoke and biz params into maps and Bundles, chooses
 * the degrade type and url from the caller first and the config second, and rewrites shop urls
 * with the seller id. setUp reloads the sample config and fills the per-test show and taoke
 * params. Those include one ext entry with an empty key and one with an empty value, which every
 * helper here is expected to leave out.
 */
package com.alibaba.alibcprotocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ParamMappingTest {

    private final AlibcShowParams show = new AlibcShowParams();

    private final AlibcTaokeParams taoke = new AlibcTaokeParams("p", "sp", "u");

    @Before
    public void setUp() throws Exception {
        SampleConfig.load();
        show.setBackUrl("back");
        taoke.relationId = "r";
        taoke.extParams.put("e", "1");
        // Neither this entry nor the empty-valued one below may appear in any map or bundle built
        // from these params.
        taoke.extParams.put("", "skipped");
        taoke.extParams.put("empty", "");
    }

    @Test
    public void obj2MapMapsSceneShowAndTaokeParams() {
        // A TreeMap sorts the keys so the string comparison does not depend on map order; module
        // comes from the biz type, clientType falls back to taobao, and degradeType H5 comes from
        // the sample config.
        assertEquals("{backUrl=back, clientType=taobao, degradeH5Url=" + AlibcProtocolConstant.TAOBAO_CLIENT_URL
                        + ", degradeType=H5, e=1, module=shop, pid=p, relationId=r, subPid=sp, unionId=u}",
                new TreeMap<>(AlibcProtocolUtils.obj2Map(show, taoke, "shop", false, null)).toString());
        // With null params and the unknown biz type "other", only module=h5 is produced.
        assertEquals("{module=h5}", AlibcProtocolUtils.obj2Map(null, null, "other", false, null).toString());

        Bundle bundle = new Bundle();
        bundle.putString("module", "bundle");
        bundle.putString("k", "v");
        // With the fourth argument true, the map comes from the bundle alone, and its module value
        // wins over the biz type; with true and no bundle, only module=detail is left.
        assertEquals("{k=v, module=bundle}",
                new TreeMap<>(AlibcProtocolUtils.obj2Map(show, taoke, "detail", true, bundle)).toString());
        assertEquals("{module=detail}", AlibcProtocolUtils.obj2Map(show, taoke, "detail", true, null).toString());
    }

    @Test
    public void degradeTypeAndUrlFollowTheCallerThenTheConfig() {
        // With no show params, the configured failMode H5 is used; an explicit degrade type on the
        // show params wins.
        assertEquals(AlibcDegradeType.H5, AlibcProtocolUtils.getDegradeType(null));
        show.setDegradeType(AlibcDegradeType.NONE);
        assertEquals(AlibcDegradeType.NONE, AlibcProtocolUtils.getDegradeType(show));

        // With no degrade url set, H5 maps tmall to TMALL_CLIENT_URL, an unknown client to null,
        // and Download gives null even for taobao; a degrade url set by the caller is used as
        // given.
        assertEquals(AlibcProtocolConstant.TMALL_CLIENT_URL, AlibcProtocolUtils.getDegradeUrl(show, AlibcDegradeType.H5, "tmall"));
        assertNull(AlibcProtocolUtils.getDegradeUrl(show, AlibcDegradeType.H5, "other"));
        assertNull(AlibcProtocolUtils.getDegradeUrl(show, AlibcDegradeType.Download, "taobao"));
        show.setDegradeUrl("https://h5.example/degrade");
        assertEquals("https://h5.example/degrade", AlibcProtocolUtils.getDegradeUrl(show, AlibcDegradeType.H5, "taobao"));
    }

    @Test
    public void bundleHelpersCopyShowTaokeAndBizParams() {
        Bundle bundle = new Bundle();
        show.setOpenType(OpenType.Native);
        show.setTitle("t");
        show.setClientType("tmall");
        // clientType is written as a Serializable and degradeH5Url is derived from it, here
        // TMALL_CLIENT_URL for tmall.
        AlibcProtocolUtils.addShowParams(bundle, show);
        assertEquals("back", bundle.getString("backUrl"));
        assertEquals(OpenType.Native, bundle.getSerializable("openType"));
        assertEquals("t", bundle.getString("title"));
        assertEquals("tmall", bundle.getSerializable("clientType"));
        assertEquals(AlibcDegradeType.H5, bundle.getSerializable("degradeType"));
        assertEquals(AlibcProtocolConstant.TMALL_CLIENT_URL, bundle.getString("degradeH5Url"));
        // with no client type, the degrade url is taobao's, as in obj2Map
        show.setClientType(null);
        // The same bundle is reused, so these values overwrite the earlier ones.
        AlibcProtocolUtils.addShowParams(bundle, show);
        assertEquals("taobao", bundle.getSerializable("clientType"));
        assertEquals(AlibcProtocolConstant.TAOBAO_CLIENT_URL, bundle.getString("degradeH5Url"));

        AlibcProtocolUtils.addTaokeParams(bundle, taoke);
        assertEquals("p", bundle.getString("pid"));
        assertEquals("1", bundle.getString("e"));
        assertFalse(bundle.containsKey("empty"));
        Map<String, String> output = new HashMap<>();
        // A taoke param holding only a pid produces only that key, with no entries for unset
        // fields.
        AlibcProtocolUtils.addTaokeParams(output, new AlibcTaokeParams("only"));
        assertEquals("{pid=only}", output.toString());

        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setExtParams(taoke.extParams);
        Bundle biz = new Bundle();
        // Only ext params are copied, and the empty key and empty value are dropped, leaving the
        // single pair e=1.
        AlibcProtocolUtils.addBizParams(biz, bizParams);
        assertEquals(1, biz.size());
        assertEquals("1", biz.getString("e"));
    }

    @Test
    public void shopUrlsGetTheSellersUserId() {
        AlibcBizParams bizParams = new AlibcBizParams();
        bizParams.setSellerId("s1");
        AlibcTradeContext.getInstance().bizParams = bizParams;
        // For the shop biz type, shop_id=12 is replaced by user_id taken from the seller id in the
        // context's biz params, and a=1 is kept; other biz types are left alone.
        assertEquals("x?user_id=s1&a=1", AlibcProtocolUtils.handleShopUrl("x?shop_id=12&a=1", "shop"));
        assertEquals("x?shop_id=12", AlibcProtocolUtils.handleShopUrl("x?shop_id=12", "detail"));
        // Without biz params on the context there is no seller id, and the shop url stays
        // unchanged.
        AlibcTradeContext.getInstance().bizParams = null;
        assertEquals("x?shop_id=12", AlibcProtocolUtils.handleShopUrl("x?shop_id=12", "shop"));
    }
}
