/*
 * Stand-in for the common module's executors, which cannot be had here: one shared pool of
 * daemon threads.
 */
package com.alibaba.baichuan.trade.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "alibc-task");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getTaskExecutor(ExecutorType type) {
        return POOL;
    }
}
