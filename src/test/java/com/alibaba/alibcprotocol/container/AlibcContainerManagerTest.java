/*
 * Exercises AlibcContainerManager with containers registered by class name. Recording logs every
 * call into the shared calls list and reports success from initContainer, while Failing throws
 * there. The first test checks that a name keeps its first container, that each loadUrl form
 * reaches its matching runTask, and which calls are dropped. The second test checks that a
 * container whose init throws is never kept, and that registering the triver container leaves
 * triver_sdk unregistered.
 */
package com.alibaba.alibcprotocol.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.alibcprotocol.base.AlibcProtocolConstant;
import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.alibcprotocol.callback.AlibcComponentReRenderCallback;
import com.alibaba.alibcprotocol.container.callback.AlibcComponentViewHolder;
import com.alibaba.alibcprotocol.container.callback.AlibcContainerCallback;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcPluginCallback;
import com.alibaba.alibcprotocol.manager.AlibcSdkManager;
import com.alibaba.alibcprotocol.route.RouteRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlibcContainerManagerTest {

    /**
     * Static and thread-safe because the manager builds the containers itself from a class name,
     * so the test cannot hand them a list; setUp clears it before each test.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    /** Stands for a container module. */
    public static class Recording implements AlibcBaseContainer {
        @Override
        public void initContainer(AlibcTradeContext context, AlibcPluginCallback pluginCallback, AlibcContainerCallback containerCallback) {
            // Success is reported directly from init, so registration completes synchronously and
            // the init entries are already logged when register returns.
            containerCallback.onInitSuccess();
        }

        @Override
        public String getContainerTag() {
            return "recording";
        }

        @Override
        public void runTask(String taskUrl, String containerType, Context context) {
            calls.add("third " + taskUrl + " " + containerType + " " + (context != null));
        }

        @Override
        public void runTask(String assetsPath, String taskUrl) {
            calls.add("assets");
        }

        @Override
        public void runTask(RouteRequest routeRequest, String taskUrl, String selfStoreId) {
            calls.add("run " + (routeRequest == null ? null : routeRequest.getRawUrl()) + " " + taskUrl + " " + selfStoreId);
        }

        @Override
        public void runTask(String taskUrl, AlibcComponentReRenderCallback callback) {
            calls.add("render " + taskUrl);
        }

        @Override
        public void closeContainer() {
            calls.add("close");
        }

        @Override
        public void reload() {
            calls.add("reload");
        }

        @Override
        public void goBack(boolean result) {
            calls.add("back " + result);
        }
    }

    /** A container whose init fails. */
    public static class Failing extends Recording {
        @Override
        public void initContainer(AlibcTradeContext context, AlibcPluginCallback pluginCallback, AlibcContainerCallback containerCallback) {
            // This throws rather than calling onInitFail, and that is the case under test: the log
            // must show no init fail entry, and the container must not be kept.
            throw new IllegalStateException("init failed");
        }
    }

    private static final AlibcContainerCallback INITS = new AlibcContainerCallback() {
        @Override
        public void onInitSuccess() {
            calls.add("init");
        }

        @Override
        public void onInitFail(int errorCode, String errorMsg) {
            calls.add("init fail");
        }
    };

    @Before
    public void setUp() {
        calls.clear();
    }

    /**
     * Registers by class name, as a module would, always with the shared trade context and the
     * INITS callback.
     */
    private static void register(String name, Class<?> type) {
        AlibcContainerManager.registerContainer(name, type.getName(), AlibcTradeContext.getInstance(), INITS);
    }

    @Test
    public void registeredContainerRunsEachLoadFormItsGateAllows() {
        Context context = RuntimeEnvironment.getApplication();
        register("miniapp", Recording.class);
        register("other", Recording.class);
        // A second registration under miniapp, this time with a failing container, must leave the
        // first Recording in place and log nothing; hence exactly two init entries.
        register("miniapp", Failing.class);
        assertEquals("[init, init]", calls.toString());
        calls.clear();

        AlibcContainerManager.loadUrl("miniapp", "u1", "s1");
        AlibcContainerManager.loadUrl(new RouteRequest("raw", ""), "miniapp", "u2", "s2");
        // u3 must leave no entry, because this three-argument load is dropped for other. u4 names
        // the thirdWebView type and so reaches the runTask that takes a type and a context, which
        // is non-null here.
        AlibcContainerManager.loadUrl("other", "u3", "s3");
        AlibcContainerManager.loadUrl("other", "u4", "s4", "thirdWebView", context);
        // On miniapp with type h5, the call is expected to reach the request form of runTask with
        // a null request, not the thirdWebView form.
        AlibcContainerManager.loadUrl("miniapp", "u5", "s5", "h5", context);
        AlibcContainerManager.loadUrl("other", "u6", (AlibcComponentReRenderCallback) null);
        // The empty container name here, and the unknown name further down, must both be ignored
        // without throwing or logging.
        AlibcContainerManager.loadUrl("", "u7", "s7");
        AlibcContainerManager.reload("miniapp");
        AlibcContainerManager.goBack("miniapp", true);
        AlibcContainerManager.closeContainer("miniapp", AlibcTradeContext.getInstance());
        AlibcContainerManager.reload("unknown");
        assertEquals("[run null u1 s1, run raw u2 s2, third u4 thirdWebView true, run null u5 s5, render u6,"
                + " reload, back true, close]", calls.toString());
    }

    @Test
    public void failingContainerIsNotKeptAndItsSdkIsUnregistered() {
        register("h5", Failing.class);
        // Neither load form may log anything, because the failing container was never kept.
        AlibcContainerManager.loadUrl("h5", "u", "s");
        AlibcContainerManager.loadUrl("h5", "u", (AlibcComponentReRenderCallback) null);
        assertEquals("[]", calls.toString());

        // triver_sdk is registered first, so the assertion shows that the triver container
        // registration is what removes it.
        AlibcSdkManager.getInstance().registerSDK("triver_sdk", AlibcProtocolConstant.COMMON_CLASS_NAME);
        AlibcContainerManager.registerContainer("triver", AlibcProtocolConstant.TRIVER_CONTAINER,
                AlibcTradeContext.getInstance(), INITS);
        assertFalse(AlibcSdkManager.getInstance().verifySdkExist("triver_sdk"));
    }
}
