package com.alibaba.alibcprotocol.callback;

/**
 * 登录回调
 */
public interface AlibcLoginCallback {
    /**
     * 成功
     * @param openId 用户id
     * @param nick 用户名称
     */
    void onSuccess(String openId, String nick);

    /**
     * 失败
     * @param code 错误码
     * @param msg 信息
     */
    void onFailure(int code, String msg);
}
