/*
 * Init outcome carrying one of three result codes; the error code and message are filled only by
 * the failure constructor.
 */
package com.alibaba.alibcprotocol.route.proxy.impl;

public class AlibcSDKInitResult {
    public static final int SDK_INIT_SUCCESS = 0;
    public static final int SDK_INIT_FAIL = 1;
    public static final int SDK_INIT_AD = 2;
    public int result;
    public int errorCode;
    public String errorMsg;

    /**
     * Leaves errorCode at zero and errorMsg null.
     */
    public AlibcSDKInitResult(int result) {
        this.result = result;
    }

    public AlibcSDKInitResult(int errorCode, String errorMsg) {
        this.result = SDK_INIT_FAIL;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
