/*
 * Lists three launch error entries, each pairing a string key with an int value, and offers a
 * helper that turns any int into its binary digits.
 */
package com.alibaba.alibcprotocol;

public enum BCErrorEnum {
    CODE_IN_SUITE_LAUNCH("CODE_IN_SUITE_LAUNCH", 1),
    //拦截配置问题
    PAGE_INTERCEPTOR_LAUNCH("PLUGIN_LOAD_ERROR_LAUNCH", 253),
    //详情CPS初始化问题
    DETAIL_CPS_LAUNCH("DETAIL_CPS_LAUNCH", 64)
    ;

    private String key;
    private int value;

    private BCErrorEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 获取2进制字符串
     */
    public static String getBinary(int value) {
        return Integer.toBinaryString(value);
    }


    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
