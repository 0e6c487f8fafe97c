/*
 * Pass-through auth interface; init answers false when the annotated class is unavailable.
 */
package com.alibaba.alibcprotocol.route.proxy;

@ProxyTarget(className = "com.alibaba.alibcauth.AlibcAuth")
public interface IAlibcAuthProxy extends IProxy {
    boolean init();
}
