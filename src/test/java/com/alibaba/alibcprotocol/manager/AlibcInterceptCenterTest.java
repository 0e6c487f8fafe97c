/*
 * Checks AlibcInterceptCenter with interceptors registered by class name. Applink, under
 * applink_sdk, logs the request's biz type and its k extra and returns a value each test sets.
 * Other logs its call and always returns true. shouldOverrideLoading asks applink first and stops
 * at the first true answer. shouldInterceptToLaunch asks only applink, and only for the item
 * detail URL among those tried.
 */
package com.alibaba.alibcprotocol.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.alibcprotocol.SampleConfig;
import com.alibaba.alibcprotocol.route.RouteRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlibcInterceptCenterTest {

    /**
     * Static because the center creates the interceptors itself from their class names; it is a
     * thread-safe list, cleared in setUp.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    /** Stands for the applink module's interceptor. */
    public static class Applink implements AlibcInterceptCenter.IUrlInterceptor {
        /**
         * Static so that each test can set the answer given by the instance the center created.
         */
        static boolean answer;

        @Override
        public boolean interceptor(RouteRequest request, Bundle extras) {
            calls.add("applink " + request.getBizType() + " " + (extras == null ? null : extras.getString("k")));
            return answer;
        }
    }

    /** Stands for another module's interceptor. */
    public static class Other implements AlibcInterceptCenter.IUrlInterceptor {
        @Override
        public boolean interceptor(RouteRequest request, Bundle extras) {
            calls.add("other");
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Loads the sample config so that the item URL resolves to biz type detail, as the logged
        // applink entries show.
        SampleConfig.load();
        calls.clear();
        AlibcInterceptCenter.registerInterceptor("other", Other.class.getName());
        AlibcInterceptCenter.registerInterceptor("applink_sdk", Applink.class.getName());
        // A second registration under applink_sdk must be ignored: every round logs applink, never
        // a second other entry.
        AlibcInterceptCenter.registerInterceptor("applink_sdk", Other.class.getName());
        // An unloadable class is registered as well; no round below logs anything or fails because
        // of it.
        AlibcInterceptCenter.registerInterceptor("missing", "no.such.Interceptor");
    }

    @After
    public void tearDown() {
        AlibcInterceptCenter.unRegisterInterceptor("other");
        AlibcInterceptCenter.unRegisterInterceptor("applink_sdk");
    }

    @Test
    public void applinkIsAskedFirstAndTheFirstTrueEndsTheRound() {
        // When Applink answers true, the round ends before Other is asked.
        Applink.answer = true;
        assertTrue(AlibcInterceptCenter.shouldOverrideLoading("https://item.example/detail.htm"));
        assertEquals("[applink detail null]", calls.toString());

        Applink.answer = false;
        calls.clear();
        assertTrue(AlibcInterceptCenter.shouldOverrideLoading("https://item.example/detail.htm"));
        assertEquals("[applink detail null, other]", calls.toString());

        calls.clear();
        // An empty URL is answered false without asking any interceptor.
        assertFalse(AlibcInterceptCenter.shouldOverrideLoading(""));
        AlibcInterceptCenter.unRegisterInterceptor("other");
        AlibcInterceptCenter.unRegisterInterceptor("applink_sdk");
        // With both interceptors removed, nothing is asked and loading is not overridden.
        assertFalse(AlibcInterceptCenter.shouldOverrideLoading("https://item.example/detail.htm"));
        assertEquals("[]", calls.toString());
    }

    @Test
    public void launchIsInterceptedOnlyForNativeRoutesOutsideTheSuites() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Applink.answer = false;
        // Only applink is asked, and it receives the given extras; the result is true even though
        // applink answers false.
        assertTrue(AlibcInterceptCenter.shouldInterceptToLaunch("https://item.example/detail.htm?id=5", extras, "0"));
        assertEquals("[applink detail v]", calls.toString());

        calls.clear();
        // The h5 coupon URL, the shop URL and the empty URL are all left alone, and no interceptor
        // is asked for any of them.
        assertFalse(AlibcInterceptCenter.shouldInterceptToLaunch("https://h5.example/coupon", extras, "0"));
        assertFalse(AlibcInterceptCenter.shouldInterceptToLaunch("https://shop.example/shop.htm", extras, "0"));
        assertFalse(AlibcInterceptCenter.shouldInterceptToLaunch("", extras, "0"));
        assertEquals("[]", calls.toString());
    }
}
