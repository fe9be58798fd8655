/*
 * Each execute call wraps a new AsyncTask, so one BackgroundTask can run several times. As
 * AsyncTask requires, execute is called on the main thread.
 */
package com.norvania.androidwallpaper.tasks;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread and hands its result to onPostExecute on the main
 * thread; an exception thrown by doInBackground arrives there as a null result and its message.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground(Object... params);

    public void onPostExecute(Object result, String error) {
    }

    public void execute(Object... params) {
        new AsyncTask<Object, Void, Object>() {
            // Written on the worker thread and read in onPostExecute. AsyncTask makes writes made
            // in doInBackground visible there.
            private String error;

            @Override
            protected Object doInBackground(Object... args) {
                try {
                    return BackgroundTask.this.doInBackground(args);
                } catch (Exception e) {
                    error = e.getMessage();
                    // A null result with a null error means doInBackground itself returned null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                BackgroundTask.this.onPostExecute(result, error);
            }
        }.execute(params);
    }
}
