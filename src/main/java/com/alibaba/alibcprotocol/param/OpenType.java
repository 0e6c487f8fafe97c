/*
 * Gives the two ways a page can be opened, Auto and Native.
 */
package com.alibaba.alibcprotocol.param;

/***
 * 页面打开方式
 */
public enum OpenType {

    Auto,

    Native
}
