/*
 * Maps the numeric result codes of the JS API to message strings, with 0 for success and 1 to 8
 * for distinct failures. valueOfCode turns a raw code back into its constant.
 */
package com.alibaba.alibcprotocol.base;

/**
 * jsapi 返回码枚举
 *
 */
public enum AlibcJsEnum {

    // success code
    SUCCESS(0,             "BC_SUCCESS"),
    NO_METHOD(1,           "BC_NO_HANDLER"),
    PARAM_ERR(2,           "BC_PARAM_ERR"),
    UNKNOWN_ERR(3,         "BC_UNKNOWN_ERR"),
    NO_PERMISSION(4,       "BC_NO_PERMISSION"),
    TIMEOUT(5,             "BC_TIMEOUT"),
    FAIL(6,                "BC_FAILED"),
    CLOSED(7,              "BC_CLOSED"),
    APP_NOT_INSTALL(8,     "BC_APP_NOT_INSTALL");

    private int code;
    private String msg;

    private AlibcJsEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Enum constants are shared singletons, so this setter changes the code for every user and
     * also changes what valueOfCode will match.
     */
    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Scans values() in declaration order and compares against each constant's current code field.
     * An unknown code such as 9 returns null, so callers must null-check the result.
     */
    public static AlibcJsEnum valueOfCode(int code) {
        for (AlibcJsEnum ev : AlibcJsEnum.values()) {
            if (code == ev.code) {
                return ev;
            }
        }
        return null;
    }
}
