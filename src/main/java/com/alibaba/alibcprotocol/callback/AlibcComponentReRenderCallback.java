package com.alibaba.alibcprotocol.callback;

import android.os.Bundle;

import com.alibaba.alibcprotocol.container.callback.AlibcComponentRenderCallback;

/**
 * 组件回调
 */
public interface AlibcComponentReRenderCallback extends AlibcComponentRenderCallback{
    /**
     * 组件恢复时调用 可根据需求执行页面刷新操作
     */
    void onRefresh();
    /**
     * 获取组件的状态 用于组件重建
     */
    Bundle getRestoreBundle();
}
