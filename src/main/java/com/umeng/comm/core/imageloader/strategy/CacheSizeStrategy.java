/*
 * Starts pending image loads while the loader has free threads, and remembers which tasks it
 * started so none is started twice. trim and clear are synchronized on the strategy, so they never
 * overlap.
 */
package com.umeng.comm.core.imageloader.strategy;

import com.umeng.comm.core.imageloader.ImageLoader;
import com.umeng.comm.core.imageloader.ImageTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps at most 40 loads waiting and starts one per free loader thread, oldest first.
 */
public class CacheSizeStrategy implements CacheStrategy {

    private static final int MAX_SIZE = 40;
    private static final int EVICT_COUNT = 10;

    private final ImageLoader loader;
    private final Set<ImageTask> started = new HashSet<ImageTask>();

    public CacheSizeStrategy(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getMaxSize() {
        return MAX_SIZE;
    }

    @Override
    public int getEvictCount() {
        return EVICT_COUNT;
    }

    @Override
    public synchronized void trim() {
        // Forgets started tasks that are no longer pending, so the set never holds more than the
        // pending list.
        started.retainAll(ImageLoader.pendingTasks);
        // Loops over a copy, so the pending list may change while the loop runs.
        for (ImageTask task : new ArrayList<ImageTask>(ImageLoader.pendingTasks)) {
            if (loader.getFreeThreadCount() <= 0) {
                break;
            }
            // add returns false for a task that has already started, so each pending task is
            // handed to loadAsync at most once.
            if (started.add(task)) {
                loader.loadAsync(task);
            }
        }
    }

    @Override
    public synchronized void clear() {
        started.clear();
    }
}
