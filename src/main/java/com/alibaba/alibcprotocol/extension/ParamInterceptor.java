/*
 * A rewrite step that takes a URL plus extra values and returns a new URL.
 */
package com.alibaba.alibcprotocol.extension;

import java.util.Map;

public interface ParamInterceptor {
    String handleParams(String url, Map<String, Object> add);
}
