/*
 * Reports whether container initialization succeeded, or failed with an error code and message.
 */
package com.alibaba.alibcprotocol.container.callback;

public interface AlibcContainerCallback {
    void onInitSuccess();
    void onInitFail(int errorCode, String errorMsg);
}
