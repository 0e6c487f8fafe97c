/*
 * Stand-in for the common module's HTTP request, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.network;

import java.util.Map;

public class HttpRequest {

    final DefaultRetryPolicy retryPolicy;

    final String url;

    /**
     * The protocol layer passes no headers, so this stand-in keeps none.
     */
    public HttpRequest(DefaultRetryPolicy retryPolicy, String url, Map<String, String> headers) {
        this.retryPolicy = retryPolicy;
        this.url = url;
    }
}
