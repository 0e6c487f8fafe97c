/*
 * Receives a component render's outcome, either a view holder or an error code and message, and
 * supplies a width and height.
 */
package com.alibaba.alibcprotocol.container.callback;

/**
 * 组件渲染回调接口，渲染成功或失败都会回调
 */

public interface AlibcComponentRenderCallback {
    void onSuccess(AlibcComponentViewHolder viewHolder);
    void onFailure(String code, String msg);
    int getWidth();
    int getHeight();
}
