/*
 * Runs ActiveAndroid queries on one background thread and hands the results to callbacks on the
 * main thread. queryList and querySingle post a job to the worker handler that executes the From
 * query. That job then posts a second job to the main handler, which calls onSuccess. post lets
 * callers queue other work on the same thread. With one worker looper, jobs run one at a time in
 * the order they were posted.
 */
package com.umeng.comm.core.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * 配合ActiveAndroid框架,实现在线程中执行SQL语句并把结果返回给当前主线程,
 * 使用queryList和querySingle方法即可获得结果
 * 
 */
public class DbHandler {
    /**
     * Priority 10 is the value of Process.THREAD_PRIORITY_BACKGROUND. The thread is started once
     * in the static block and is not quit anywhere in this class.
     */
    private static final HandlerThread workerThread = new HandlerThread(
            DbHandler.class.getName(), 10);
    static final Handler workerHandler;
    static final Handler mainHandler;
    /**
     * Built before the static block runs, which works because the constructor does nothing.
     */
    static DbHandler instance = new DbHandler();

    static {
        workerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // before this line.
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private DbHandler() {}

    public static DbHandler getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void post(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public <T extends Model> void queryList(final From from,
            final SimpleCallback<List<T>> callback) {
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                List<T> list = from.execute();

                // The callback is invoked later on the main thread, so it must be non-null.
                // onSuccess is its only call; no failure path exists here.
                notifyList(list, callback);
            }
        });
    }

    public <T extends Model> void querySingle(final From from,
            final SimpleCallback<T> callback) {
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                // Null when no row matches, and that null reaches onSuccess as is.
                T t = from.executeSingle();
                notifySingle(t, callback);
            }
        });
    }

    private <T extends Model> void notifySingle(final T model,
            final SimpleCallback<T> callback) {
        // Posting to the main looper lets the callback touch the UI; it runs at a later turn of
        // the main loop, after the query has finished.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(model);
            }
        });
    }

    private <T extends Model> void notifyList(final List<T> list,
            final SimpleCallback<List<T>> callback) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }
}
