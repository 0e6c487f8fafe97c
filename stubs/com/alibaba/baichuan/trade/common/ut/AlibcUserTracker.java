/*
 * Stand-in for the common module's user tracking, which cannot be had here: an alarm is one log
 * line.
 */
package com.alibaba.baichuan.trade.common.ut;

import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;

public class AlibcUserTracker {

    private static final AlibcUserTracker INSTANCE = new AlibcUserTracker();

    public static AlibcUserTracker getInstance() {
        return INSTANCE;
    }

    public void trackAlarm(boolean success, String point, String errorCode, String errorMsg, JSONObject args) {
        AlibcLogger.i("trackAlarm", point + " success=" + success + " " + errorCode + " " + errorMsg + " " + args);
    }
}
