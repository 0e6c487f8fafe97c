/*
 * Callback that receives a queue id and a JSON string for opening a URL.
 */
package com.alibaba.alibcprotocol.base;

public interface CommonListener {
    void openUrl(String queueId, String jsonStr);
}
