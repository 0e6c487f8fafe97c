/*
 * Stand-in for the common module's entry class, which cannot be had here: it only holds the
 * values that the app sets and the protocol layer reads.
 */
package com.alibaba.baichuan.trade.common;

import android.content.Context;

public class AlibcTradeCommon {

    public static Context context;

    public static String ttid;

    public static String appKey;

    public static String utdid;

    public static Environment environment = Environment.ONLINE;

    public enum Environment {
        TEST, PRE, ONLINE
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUtdid() {
        return utdid;
    }

    public static Environment getEnvironment() {
        return environment;
    }
}
