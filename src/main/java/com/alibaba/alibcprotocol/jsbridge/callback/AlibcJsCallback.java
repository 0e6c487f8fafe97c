/*
 * Lets a plugin report success, with nothing, a JSON string or a map, or report failure, with a
 * message or a map.
 */
package com.alibaba.alibcprotocol.jsbridge.callback;

import java.util.Map;

public interface AlibcJsCallback {

    void success();

    void success(String resultJson);

    void success(Map<String, Object> result);

    void fail(String message);

    void fail(Map<String, Object> result);
}
