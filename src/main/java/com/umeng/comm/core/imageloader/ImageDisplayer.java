/*
 * Declares the contract for showing an image from a URI in an ImageView, with optional display
 * options and a listener told when a load starts, is cancelled or completes, plus global pause,
 * resume and cancel controls.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public interface ImageDisplayer {
    public void display(String imageURI, ImageView view);

    public void display(String imageURI, ImageView view, DisplayOptions options);

    public void display(String imageURI, ImageView view, DisplayOptions options, DisplayListener listener);

    public void pause();

    public void cancelAll();

    public void resume();

    public interface DisplayListener {
        public void onLoadStarted(String url, View view);

        public void onLoadCancelled(String url, View view);

        public void onLoadComplete(String url, View view, Bitmap bitmap);
    }
}
