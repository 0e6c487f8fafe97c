/*
 * Stand-in for the common module's utilities, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AlibcCommonUtils {

    /**
     * Lower-case hex MD5 of the text with the value of its "sign" member emptied, so that a
     * document can carry its own sign.
     */
    public static String getMD5Sign(String text) {
        String unsigned = text.replaceFirst("(\"sign\"\\s*:\\s*\")[^\"]*\"", "$1\"");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(unsigned.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the process of the given package runs in the foreground.
     */
    public static boolean isForeGround(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
