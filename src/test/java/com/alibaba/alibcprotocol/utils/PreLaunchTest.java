package com.alibaba.alibcprotocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.baichuan.trade.common.constants.AlibcCommonConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SampleConfig.load();
    }

    private Intent launch(String host) {
        AlibcProtocolUtils.executePreLaunch(app, host, System.currentTimeMillis());
        return shadowOf(app).getNextStartedActivity();
    }

    private int count() {
        return app.getSharedPreferences("BCLaunch", Context.MODE_PRIVATE).getInt(AlibcCommonConstant.BC_LAUNCH_COUNT, 0);
    }

    @Test
    public void startsTheTriggerUpToTheConfiguredTimes() {
        Intent intent = launch(app.getPackageName());
        assertEquals("com.taobao.taobao", intent.getComponent().getPackageName());
        assertEquals("com.taobao.adaemon.NewTriggerActivity", intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getStringExtra("origin"));
        assertNotNull(intent.getExtras().getBinder("binder"));
        assertEquals(1, count());

        assertNotNull(launch(app.getPackageName()));
        assertNull(launch(app.getPackageName()));
        assertEquals(2, count());
    }

    @Test
    public void nothingStartsForAnExcludedBrandOrABackgroundHost() {
        assertNull(launch("com.example.background"));
        String brand = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", " BrandY ");
        try {
            assertNull(launch(app.getPackageName()));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
        assertEquals(0, count());
    }
}
