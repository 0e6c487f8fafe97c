package com.alibaba.alibcprotocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.webkit.WebView;

import com.alibaba.alibcprotocol.BCErrorEnum;
import com.alibaba.alibcprotocol.base.AlibcTradeContext;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void parseParamsReadsJsonAlsoWithTheHybridTail() {
        assertEquals(Collections.singletonMap("a", 1), AlibcProtocolUtils.parseParams("{\"a\":1}"));
        assertEquals(Collections.singletonMap("a", 1), AlibcProtocolUtils.parseParams("{\"a\":1} bc_hybrid:"));
        assertNull(AlibcProtocolUtils.parseParams("{\"a\":1} other tail"));
        assertNull(AlibcProtocolUtils.parseParams("{"));
        assertNull(AlibcProtocolUtils.parseParams(null));
    }

    @Test
    public void signMustMatchTheDocument() {
        String document = "{\"a\":1,\"sign\":\"\"}";
        String sign = AlibcCommonUtils.getMD5Sign(document);
        String signed = "{\"a\":1,\"sign\":\"" + sign + "\"}";
        assertTrue(AlibcProtocolUtils.verifySignValid(sign, signed));
        assertFalse(AlibcProtocolUtils.verifySignValid(sign, signed.replace("1", "2")));
        assertFalse(AlibcProtocolUtils.verifySignValid(sign.toUpperCase(), signed));
        assertFalse(AlibcProtocolUtils.verifySignValid("", document));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void dp2pxTruncates() {
        assertEquals(26, AlibcProtocolUtils.dp2px(10, app));
    }

    @Test
    public void sampleSizeIsTheSmallerRatio() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 1000;
        assertEquals(4, AlibcProtocolUtils.calculateInSampleSize(options, 100, 100));
        assertEquals(1, AlibcProtocolUtils.calculateInSampleSize(options, 0, 100));
        assertEquals(1, AlibcProtocolUtils.calculateInSampleSize(options, 400, 1000));
    }

    @Test
    public void traceLogGoesToTheFlowOrTheErrorLog() {
        AlibcProtocolUtils.sendTraceLog(true, "host", "svc", "0", "ok", null);
        AlibcProtocolUtils.sendTraceLog(false, "host", "svc", "1", "bad", null);
        assertEquals("host svc 0 ok null", ShadowLog.getLogsForTag("flowLog").get(0).msg);
        assertEquals("host svc 1 bad null", ShadowLog.getLogsForTag("errorLog").get(0).msg);
    }

    @Test
    public void installedAppsAreFoundIgnoringCase() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.Taobao.Taobao";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(AlibcProtocolUtils.verifyAppInstalled(app, "com.taobao.taobao"));
        assertFalse(AlibcProtocolUtils.verifyAppInstalled(app, "com.tmall.wireless"));
    }

    @Test
    public void componentProcessIsDecidedOnceByItsName() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = app.getPackageName() + ":wml";
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertTrue(ProcessUtils.isComponentProcess(app));
        process.processName = app.getPackageName();
        assertTrue(ProcessUtils.isComponentProcess(null));
    }

    @Test
    public void tradeContextIsValidWhileWebViewAndActivityLive() {
        AlibcTradeContext context = AlibcTradeContext.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        context.mActivity = new WeakReference<>(activity);
        assertFalse(context.valid());
        context.mWebView = new WeakReference<>(new WebView(activity));
        assertTrue(context.valid());
        context.mActivity = new WeakReference<>(null);
        assertFalse(context.valid());
        context.mWebView = null;
        context.mActivity = null;
    }

    @Test
    public void binaryHasNoPadding() {
        assertEquals("1000000", BCErrorEnum.getBinary(BCErrorEnum.DETAIL_CPS_LAUNCH.getValue()));
        assertEquals(32, BCErrorEnum.getBinary(-1).length());
    }
}
