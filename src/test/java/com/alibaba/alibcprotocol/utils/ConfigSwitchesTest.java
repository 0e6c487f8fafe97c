/*
 * Loads a base config with three switches turned, al to 0, launchSwitch to NO and failMode to
 * other, served together with the unchanged codes.htm from a temporary ConfigServer, and checks
 * what that turns off: launching is refused, a detail link is not intercepted for launch, the
 * degrade type falls back to Download, and pre-launch starts no activity.
 */
package com.alibaba.alibcprotocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.manager.AlibcInterceptCenter;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigSwitchesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void switchedOffConfigStopsLaunchingAndDegradesToDownload() throws Exception {
        // The edits are exact string replacements, so the stub file must contain these substrings
        // with exactly this spacing; otherwise nothing changes and the assertions below fail.
        String rule = new String(Files.readAllBytes(new File("stubs/config/fg_rule.htm").toPath()), StandardCharsets.UTF_8)
                .replace("\"al\": \"1\"", "\"al\": \"0\"")
                .replace("\"launchSwitch\": \"YES\"", "\"launchSwitch\": \"NO\"")
                .replace("\"failMode\": \"H5\"", "\"failMode\": \"other\"");
        Files.write(new File(folder.getRoot(), "fg_rule.htm").toPath(), rule.getBytes(StandardCharsets.UTF_8));
        Files.copy(new File("stubs/config/codes.htm").toPath(), new File(folder.getRoot(), "codes.htm").toPath());
        ConfigServer server = new ConfigServer(folder.getRoot(), 0);
        try {
            // The server is stopped once loading returns, so every check below runs on the config
            // already held in memory.
            SampleConfig.load(server.getBaseUrl());
        } finally {
            server.stop();
            SampleConfig.serverUrl();
        }

        assertFalse(AlibcProtocolUtils.allowLaunch());
        assertFalse(AlibcInterceptCenter.shouldInterceptToLaunch("https://item.example/detail.htm?id=5", null, "0"));
        // With no show params, a failMode of other yields Download, whereas the sample config
        // yields H5.
        assertEquals(AlibcDegradeType.Download, AlibcProtocolUtils.getDegradeType(null));
        Application app = RuntimeEnvironment.getApplication();
        // Nothing may be started here, because allowLaunch is now false.
        AlibcProtocolUtils.executePreLaunch(app, app.getPackageName(), 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
