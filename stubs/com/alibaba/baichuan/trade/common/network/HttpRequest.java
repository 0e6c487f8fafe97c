/*
 * Stand-in for the common module's HTTP request, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.network;

import java.util.Map;

public class HttpRequest {

    final DefaultRetryPolicy retryPolicy;

    final String url;

    final Map<String, String> headers;

    public HttpRequest(DefaultRetryPolicy retryPolicy, String url, Map<String, String> headers) {
        this.retryPolicy = retryPolicy;
        this.url = url;
        this.headers = headers;
    }
}
