/*
 * Tests how AlibcConfigService and ConfigFetcher load the two signed documents, the base config
 * served as fg_rule.htm and the suite and page config served as codes.htm. SampleConfig.load fills
 * the service singleton from the stub documents, in the online environment and in the test one.
 * The last test writes broken documents into a temporary folder, serves them from a ConfigServer
 * whose base url goes into the stub.server system property, and checks that each fetch reports its
 * error code while the ConfigDO and PageDO loaded before stay in place.
 */
package com.alibaba.alibcprotocol.route.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AlibcConfigServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void initLoadsBothSignedDocuments() throws Exception {
        SampleConfig.load();
        ConfigDO config = AlibcConfigService.getInstance().getConfig();
        assertEquals("YES", config.getMisc().getLaunchSwitch());
        assertEquals("detail", config.getBizPattern().get(0).getBizCode());
        // The sample config carries two route config entries.
        assertEquals(2, config.getRouteConfig().size());
        PageDO page = AlibcConfigService.getInstance().getPage();
        assertEquals("dynamic_miniapp", page.getSuites().get(1).getType());
        assertEquals("shop_home", page.getSuites().get(0).getFuncs().get(0).getCode());
    }

    @Test
    public void testEnvironmentLoadsBothDocumentsToo() throws Exception {
        // The environment is a static field shared by every test, so it is put back to ONLINE in
        // finally even if loading throws.
        AlibcTradeCommon.environment = AlibcTradeCommon.Environment.TEST;
        try {
            SampleConfig.load();
        } finally {
            AlibcTradeCommon.environment = AlibcTradeCommon.Environment.ONLINE;
        }
        assertEquals("plain_suite", AlibcConfigService.getInstance().getPage().getSuites().get(2).getCode());
    }

    @Test
    public void badDocumentsGiveTheirCodesAndNothingIsKept() throws Exception {
        SampleConfig.load();
        ConfigDO config = AlibcConfigService.getInstance().getConfig();
        PageDO page = AlibcConfigService.getInstance().getPage();
        // The base document holds a misc block and a sign field, and the suite document is the
        // JSON literal null; the fetcher is expected to report 1000 and 1400 for them.
        write("fg_rule.htm", "{\"misc\": {\"al\": \"0\"}, \"sign\": \"0123456789abcdef0123456789abcdef\"}");
        write("codes.htm", "null");
        ConfigServer bad = new ConfigServer(folder.getRoot(), 0);
        System.setProperty("stub.server", bad.getBaseUrl());
        try {
            assertEquals("1000", fetch(AlibcProtocolConstant.REQUEST_BASE_CONFIG));
            assertEquals("1400", fetch(AlibcProtocolConstant.REQUEST_SUITE_CONFIG));

            // init answers asynchronously, so the test waits until both error codes have been
            // logged under the AlibcConfigService tag before comparing objects.
            AlibcConfigService.getInstance().init(RuntimeEnvironment.getApplication());
            SampleConfig.waitFor(() -> logs().contains("code = 1000") && logs().contains("code = 1400"));
            // assertSame proves that a failed reload keeps the earlier objects instead of
            // replacing them.
            assertSame(config, AlibcConfigService.getInstance().getConfig());
            assertSame(page, AlibcConfigService.getInstance().getPage());
        } finally {
            bad.stop();
        }
        // The property still names the stopped server at this point, and the fetch is expected to
        // answer -1 rather than a document error code.
        assertEquals("-1", fetch(AlibcProtocolConstant.REQUEST_BASE_CONFIG));
        SampleConfig.serverUrl();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlibcConfigService")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * The code that ConfigFetcher reports for one document, or "ok".
     */
    private static String fetch(String type) throws Exception {
        // The callback may run on a thread other than the waiting test thread, so results go into
        // a CopyOnWriteArrayList.
        List<String> result = new CopyOnWriteArrayList<>();
        new ConfigFetcher(RuntimeEnvironment.getApplication()).fetchConfig(type, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onSuccess(Object configDO, String ticket) {
                result.add("ok");
            }

            @Override
            public void onError(int code, String errMsg, String ticket) {
                result.add(String.valueOf(code));
            }
        });
        // waitFor polls until the first answer arrives, and only that first answer is returned.
        SampleConfig.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }
}
