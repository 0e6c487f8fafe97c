/*
 * Stand-in for the common module's mtop request, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.mtop;

import java.util.Map;

public class NetworkRequest {

    public String apiName;

    public String apiVersion;

    public int timeOut;

    public Map<String, Object> paramMap;
}
