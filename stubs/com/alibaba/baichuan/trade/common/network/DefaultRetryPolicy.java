/*
 * Stand-in for the common module's retry policy, which cannot be had here: how many times a
 * request is retried after a failed try.
 */
package com.alibaba.baichuan.trade.common.network;

public class DefaultRetryPolicy {

    final int retryCount;

    public DefaultRetryPolicy(int retryCount) {
        this.retryCount = retryCount;
    }
}
