/*
 * Gives cache stores two steps. execute queues a database task, and notifyResult posts that task's
 * result to a callback through the main handler. A task does its loading inside run and ends with
 * notifyResult, so the work runs off the main thread and the callback runs on it.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.cache.DbHandler;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

/**
 * A store of cached community data. Its tasks run one at a time on the database thread; their
 * results are handed to the callbacks on the main thread.
 *
 * @param <T> the kind of data the store loads
 */
abstract class BaseRepository<T> {

    protected void execute(final CommTask task) {
        // Posting means the caller returns at once, and the task runs after any task posted
        // earlier.
        DbHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * A null callback is skipped.
     */
    protected <R> void notifyResult(final SimpleCallback<R> callback, final R result) {
        if (callback == null) {
            return;
        }
        // The result is captured by the Runnable, so the task should not change it after this
        // call.
        DbHandler.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * One database job of a store.
     */
    abstract static class CommTask {
        protected abstract void run();
    }
}
