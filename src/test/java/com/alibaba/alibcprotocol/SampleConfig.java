/*
 * Test helper that starts one shared ConfigServer over stubs/config and points the stub.server
 * property at it. It sets the common context, app key and ttid, then reloads both configs through
 * AlibcConfigService and blocks until fresh values arrive. waitFor is the polling loop that the
 * tests use for any asynchronous result.
 */
package com.alibaba.alibcprotocol;

import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.PageDO;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import configserver.ConfigServer;

/**
 * Loads the sample config from the config server stand-in, as an app does at start.
 */
public final class SampleConfig {

    public static final String TTID = "test_ttid";

    private static ConfigServer server;

    /**
     * Synchronized so that at most one server is ever created; that server is reused for the rest
     * of the run, and the property is set again on every call.
     */
    public static synchronized String serverUrl() throws Exception {
        if (server == null) {
            server = new ConfigServer(new File("stubs/config"), 0);
        }
        System.setProperty("stub.server", server.getBaseUrl());
        return server.getBaseUrl();
    }

    /**
     * Starts a fresh load of both documents and waits until both are kept.
     */
    public static void load() throws Exception {
        load(serverUrl());
    }

    /**
     * The same from the server at the given url.
     */
    public static void load(String url) throws Exception {
        System.setProperty("stub.server", url);
        AlibcTradeCommon.context = RuntimeEnvironment.getApplication();
        AlibcTradeCommon.appKey = "test_appkey";
        AlibcTradeCommon.ttid = TTID;
        AlibcConfigService service = AlibcConfigService.getInstance();
        // The current values are captured before init so the wait can tell fresh results from
        // those kept by an earlier load. The comparison is by reference, so a new object counts as
        // fresh even if its content is the same.
        ConfigDO config = service.getConfig();
        PageDO page = service.getPage();
        service.init(RuntimeEnvironment.getApplication());
        waitFor(() -> service.getConfig() != config && service.getPage() != page);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition) throws Exception {
        // Polls every 20 ms for up to 10 s. The condition is checked before each deadline test, so
        // a result that arrives just at the deadline still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }
}
