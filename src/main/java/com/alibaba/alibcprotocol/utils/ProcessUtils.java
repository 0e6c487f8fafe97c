/*
 * Works out once whether the current Android process's name contains ":wml", and keeps the answer
 * in a static field so later calls skip the ActivityManager lookup.
 */
package com.alibaba.alibcprotocol.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.List;

public class ProcessUtils {

    /**
     * Null means not yet worked out; it is never reset, so the first call's result sticks for the
     * life of the process, including false from a null context.
     */
    private static Boolean cachedComponentProcess = null;

    /**
     * 判断是否为组件进程
     */
    public static boolean isComponentProcess(Context context) {
        if (cachedComponentProcess == null) {
            String currentProcessName = null;
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                // This process is found by matching its pid; if no entry matches, the name stays
                // null and the result is false.
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        currentProcessName = processInfo.processName;
                        break;
                    }
                }
            }
            // For example, a process named "app:wml" gives true, while the main process "app"
            // gives false.
            cachedComponentProcess = !TextUtils.isEmpty(currentProcessName) && currentProcessName.contains(":wml");
        }
        AlibcLogger.d("ProcessUtils", "isComponentProcess: " + cachedComponentProcess);
        return cachedComponentProcess;
    }
}
