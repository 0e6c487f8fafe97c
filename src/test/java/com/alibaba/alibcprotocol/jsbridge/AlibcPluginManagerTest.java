/*
 * Covers the two ways AlibcPluginManager takes plugins. Registered by class, createPlugin builds a
 * new EchoPlugin bound to the given WebView on every call. Registered by class name with a
 * callback, loading reports either success or error code -999, and initPlugin then returns one
 * shared instance per name. The tests also check the plugin life-cycle flag and how buildResult
 * fills code and msg from AlibcJsEnum.
 */
package com.alibaba.alibcprotocol.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.base.AlibcJsEnum;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcJsCallback;
import com.alibaba.alibcprotocol.jsbridge.callback.AlibcPluginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlibcPluginManagerTest {

    /** Stands for a plugin module. */
    public static class EchoPlugin extends AlibcApiPlugin {
        /**
         * Returns true for any action and arguments without touching the callback, so only
         * creation is exercised.
         */
        @Override
        public boolean execute(String action, String args, AlibcJsCallback callback) {
            return true;
        }

        @Override
        public String getPluginTag() {
            return "echo";
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pluginsRegisteredByClassAreCreatedForEachWebView() {
        WebView webView = new WebView(context);
        AlibcPluginManager.registerPlugin("echo", EchoPlugin.class);
        // Registered with false as the third argument; the created plugin is still an EchoPlugin,
        // which is all this test checks.
        AlibcPluginManager.registerPlugin("echo2", EchoPlugin.class, false);
        // The empty name must be rejected, so createPlugin returns null for it below.
        AlibcPluginManager.registerPlugin("", EchoPlugin.class);

        AlibcApiPlugin plugin = AlibcPluginManager.createPlugin("echo", context, webView);
        assertSame(webView, plugin.mWebView);
        // Each createPlugin call builds a fresh instance, unlike initPlugin in the next test.
        assertNotSame(plugin, AlibcPluginManager.createPlugin("echo", context, webView));
        assertEquals(EchoPlugin.class, AlibcPluginManager.createPlugin("echo2", context, webView).getClass());
        assertNull(AlibcPluginManager.createPlugin("", context, webView));
        assertNull(AlibcPluginManager.createPlugin("unknown", context, webView));

        // isAlive follows the life-cycle calls: false after pause, true after resume, and false
        // after destroy.
        plugin.onPause();
        assertFalse(plugin.isAlive);
        plugin.onResume();
        assertTrue(plugin.isAlive);
        plugin.onDestroy();
        assertFalse(plugin.isAlive);
    }

    @Test
    public void pluginsRegisteredByNameLoadInTheBackground() throws Exception {
        final List<String> results = new CopyOnWriteArrayList<>();
        AlibcPluginCallback callback = new AlibcPluginCallback() {
            @Override
            public void onRegisterSuccess() {
                results.add("ok");
            }

            @Override
            public void onRegisterFail(int errorCode, String errorMessage) {
                results.add(String.valueOf(errorCode));
            }
        };
        // Name-based registration reports through the callback, so the test waits until both
        // answers have arrived; no.such.Plugin cannot be loaded and reports -999.
        AlibcPluginManager.registerPlugin("named", EchoPlugin.class.getName(), callback);
        AlibcPluginManager.registerPlugin("broken", "no.such.Plugin", callback);
        SampleConfig.waitFor(() -> results.size() == 2);
        assertTrue(results.contains("ok") && results.contains("-999"));

        WebView webView = new WebView(context);
        AlibcApiPlugin plugin = AlibcPluginManager.initPlugin("named", context, webView);
        assertSame(webView, plugin.mWebView);
        // initPlugin keeps the first instance per name, so a second call with a different WebView
        // returns the same plugin.
        assertSame(plugin, AlibcPluginManager.initPlugin("named", context, new WebView(context)));
        // A name whose class failed to load gives null instead of throwing.
        assertNull(AlibcPluginManager.initPlugin("broken", context, webView));
    }

    @Test
    public void resultsCarryTheJsCodes() {
        Map<String, Object> result = new HashMap<>();
        result.put("code", "old");
        result.put("data", 1);
        // FAIL must overwrite code with 6 and add msg BC_FAILED in the given map, leaving other
        // keys such as data alone. With a null map, a map holding code 0 for SUCCESS is returned.
        new EchoPlugin().buildResult(AlibcJsEnum.FAIL, result);
        assertEquals(6, result.get("code"));
        assertEquals("BC_FAILED", result.get("msg"));
        assertEquals(1, result.get("data"));
        assertEquals(0, new EchoPlugin().buildResult(AlibcJsEnum.SUCCESS, null).get("code"));
        // valueOfCode maps 8 to APP_NOT_INSTALL and returns null for 9, which no constant uses.
        assertSame(AlibcJsEnum.APP_NOT_INSTALL, AlibcJsEnum.valueOfCode(8));
        assertNull(AlibcJsEnum.valueOfCode(9));
    }
}
