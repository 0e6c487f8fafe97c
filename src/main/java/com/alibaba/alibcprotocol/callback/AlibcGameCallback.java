package com.alibaba.alibcprotocol.callback;

/**
 * 组件方法回调
 */
public interface AlibcGameCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     * @param code 错误码
     * @param msg 信息
     */
    void onFail(String code, String msg);
}
