package com.alibaba.alibcprotocol.route.proxy;

/**
 * Marker type with no methods; proxy lookup relies on ProxyTarget instead.
 */
public interface IProxy {
}

/*
定义动态代理的接口，有两种功能
1、透传代理，就是接口定义的方法在代理对象中都透传到原始对象上。
2、自定义代理，即自定义接口方法，可能会有独特的流程，所以需要自定义代理对象实现接口方法，处理方法实现又分两步：
    1） 判断对象实例有没有注解
    2） 如果判断成功又根据对象实例执行方法
*/
