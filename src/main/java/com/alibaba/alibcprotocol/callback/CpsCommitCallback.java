package com.alibaba.alibcprotocol.callback;

import java.util.Map;

/**
 * 获取媒体信息回调
 */
public interface CpsCommitCallback {
    /**
     * 成功
     * @param extraInfo 媒体信息
     */
    void onSuccess(Map<String, String> extraInfo);

    /**
     * 失败
     * @param errCode 错误码
     * @param errMsg 信息
     */
    void onFail(String errCode, String errMsg);
}
