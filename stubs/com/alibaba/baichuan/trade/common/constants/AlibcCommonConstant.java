/*
 * Stand-in for the common module's constants, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.constants;

public class AlibcCommonConstant {

    public static boolean BASE_CONFIG_REQUEST_SUCCESS = false;

    public static boolean SUITE_CONFIG_REQUEST_SUCCESS = false;

    public static final String BC_LAUNCH_COUNT = "BCLaunchCount";
}
