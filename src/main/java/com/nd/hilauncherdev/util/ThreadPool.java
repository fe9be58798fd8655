/*
 * Shared pool of five daemon threads named theme-pool; tasks beyond five wait in the fixed pool's
 * unbounded queue.
 */
package com.nd.hilauncherdev.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务线程池
 */
public class ThreadPool {

    private static final ExecutorService executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "theme-pool");
            // Daemon threads do not keep the JVM alive when they are the only threads left.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
