package com.alibaba.alibcprotocol.callback;

/**
 * 交易组件方法回调
 */
public interface AlibcTradeCallback {
    /**
     * 成功
     * @param result 成功参数
     */
    void onSuccess(int ok, Object result);

    /**
     * 失败
     * @param code 错误码
     * @param msg 信息
     */
    void onFailure(int code, String msg);
}
