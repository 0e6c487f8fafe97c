/*
 * Stand-in for the common module's mtop listener, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.mtop;

public interface NetworkRequestListener {

    void onSuccess(NetworkResponse response);

    void onError(NetworkResponse response);
}
