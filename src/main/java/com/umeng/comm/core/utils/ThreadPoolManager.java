/*
 * Lazily builds one process-wide fixed-size thread pool and exposes its executor and work queue.
 */
package com.umeng.comm.core.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {

     
    /**
     * 定义阻塞队列
     */
    private BlockingQueue<Runnable> taskQueue;

    private ThreadPoolExecutor executor;

    private static ThreadPoolManager sInstance;
    private static Object sLock = new Object();

    /**
     * Core and maximum size both equal the processor count at construction; with an unbounded
     * queue the pool never grows past it and extra tasks wait.
     */
    private int CPU_COUNT = Runtime.getRuntime().availableProcessors();

     
    private ThreadPoolManager() {
        taskQueue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT, 0, TimeUnit.MILLISECONDS, taskQueue);
    }

    /**
     * 单例实现获取ThreadPoolManager对象
     * 
     * @return
     */
    public static ThreadPoolManager getInstance() {
        // Every call takes sLock, so concurrent first calls still create only one instance.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ThreadPoolManager();
            }
        }

        return sInstance;
    }

    /**
     * Returns the executor's own queue object.
     */
    public BlockingQueue<Runnable> getTaskQueue() {
        return taskQueue;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

}
