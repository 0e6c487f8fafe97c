/*
 * Stand-in for the common module's logger, which cannot be had here: everything goes to
 * android.util.Log, each trace record as one line.
 */
package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

import java.util.Map;

public class AlibcLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void flowLog(String host, String service, String code, String msg, Map<String, String> params) {
        Log.i("flowLog", host + " " + service + " " + code + " " + msg + " " + params);
    }

    public static void errorLog(String host, String service, String code, String msg, Map<String, String> params) {
        Log.e("errorLog", host + " " + service + " " + code + " " + msg + " " + params);
    }

    public static void saveLog(String host, String service, String code, String msg, Map<String, String> params, String level) {
        Log.i("saveLog", level + " " + host + " " + service + " " + code + " " + msg + " " + params);
    }
}
