/*
 * Stand-in for the common module's mtop response, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.mtop;

import java.util.Map;

public class NetworkResponse {

    public boolean isSuccess;

    public Map<String, Object> data;

    public String errorCode;

    public String errorMsg;
}
