/*
 * Runtime annotation naming the class that AlibcProxy.get instantiates behind a proxy interface.
 */
package com.alibaba.alibcprotocol.route.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})            // 注解范围
@Retention(RetentionPolicy.RUNTIME)     // 生命周期为运行时
public @interface ProxyTarget {
    // Fully qualified name passed to Class.forName.
    String className();
}

//动态代理的类名注解
