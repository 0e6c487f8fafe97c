/*
 * Stand-in for the common module's executor kinds, which cannot be had here.
 */
package com.alibaba.baichuan.trade.common.executor;

public enum ExecutorType {
    NORMAL
}
