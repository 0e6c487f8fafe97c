package com.alibaba.alibcprotocol.callback;

/**
 * 应用内加载url  回调
 */
public interface AppLinkOpenCallback {
    /**
     * 成功获取加载的链接时调用
     * @param success 是否执行下一步
     * @param url 跳转链接
     * @param type 跳转类型
     */
    void getLinkUrl( boolean success, String url, String type, int existOnceFlag);

    /**
     * 走失败逻辑时调用
     * @param errCode 失败code
     * @param errMsg 失败原因
     */
    void supportFail(String errCode, String errMsg);
}
