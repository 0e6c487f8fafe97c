package com.alibaba.alibcprotocol.route.chain;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;

/**
 * 责任链节点接口
 *
 */
public interface ChainNode {
    /**
     * 设置下一个节点
     */
    void setNext(ChainNode next);

    /**
     * 处理数据
     *
     * @param request    入参
     */
    public RouteRequest handle(
            RouteRequest request,
            AlibcBizParams bizParams,
            RouteRequestCallback callback);
}
