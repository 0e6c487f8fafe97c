/*
 * Builds a new four-node chain on every call and runs it once, synchronously, on the caller's
 * thread. The order is suite, URL type, business pattern, route. Each node mutates the same
 * RouteRequest and then calls the next node. buildRequest returns rawRequest itself, with its
 * changed fields, while success or failure is reported through the callback.
 */
package com.alibaba.alibcprotocol.route;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.chain.BizPatternNode;
import com.alibaba.alibcprotocol.route.chain.ChainNode;
import com.alibaba.alibcprotocol.route.chain.RouteNode;
import com.alibaba.alibcprotocol.route.chain.SuiteNode;
import com.alibaba.alibcprotocol.route.chain.UrlTypeNode;

/**
 * 本类用于构造责任链：1、构造和输出责任链；2、触发责任链
 */
public class RequestFactory {
    private static final String TAG = RequestFactory.class.getSimpleName();
    /**
     * 编排责任链中每一个节点的执行步骤
     * 一、创建责任链的每一个节点
     * 二、编排每一个节点的执行顺序
     * 三、发起执行
     */
    public static RouteRequest buildRequest(RouteRequest rawRequest,AlibcBizParams bizParams,RouteRequestCallback callback){
        // 一、主要步骤：创建一个责任节点
        ChainNode suiteNode = new SuiteNode();
        // New node objects are made for each call, so no node state is shared between requests.
        ChainNode urlTypeNode = new UrlTypeNode();
        ChainNode bizPatternNode = new BizPatternNode();
        RouteNode routeNode = new RouteNode();
        // 二、编排每一个节点的执行顺序
        suiteNode.setNext(urlTypeNode);
        // The order matters: UrlTypeNode sets pageType, BizPatternNode reads it, and RouteNode
        // matches the URL that BizPatternNode rewrote.
        urlTypeNode.setNext(bizPatternNode);
        bizPatternNode.setNext(routeNode);
        // 三、触发下一个节点的执行并返回最终的"物料跳转请求"
        return suiteNode.handle(rawRequest,bizParams,callback);
    }
}
