package com.umeng.comm.core.imageloader.strategy;

/**
 * Decides how many image loads wait and which of them run.
 */
public interface CacheStrategy {

    /**
     * The most loads that may wait; at this count the oldest are dropped.
     */
    int getMaxSize();

    /**
     * How many of the oldest waiting loads are dropped when the queue is full.
     */
    int getEvictCount();

    /**
     * Starts waiting loads while the loader has free threads.
     */
    void trim();

    /**
     * Forgets the loads that were started.
     */
    void clear();
}
