/*
 * Decodes a bitmap from a local file URI, scaled toward a requested size, through a single eagerly
 * created shared instance; a missing file yields null before any decoding is attempted.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.umeng.comm.core.imageloader.utils.BitmapDecoder;

import java.io.File;

public class FileBitmapDecoder {
    static FileBitmapDecoder instance = new FileBitmapDecoder();

    private FileBitmapDecoder() {
    };

    public static FileBitmapDecoder getInstance() {
        return instance;
    }

    private boolean fileMissing(String url) {
        File file = new File(url);
        return !file.exists();
    }

    public Bitmap decode(String localFileURI, final Point targetSize) {
        final String path = Uri.parse(localFileURI).getPath();
        if (fileMissing(path)) {
            return null;
        }
        BitmapDecoder decoder = new BitmapDecoder() {
            @Override
            public Bitmap decode(BitmapFactory.Options opts) {
                return BitmapFactory.decodeFile(path, opts);
            }
        };
        // targetSize must be non-null; its x and y give the width and height.
        return decoder.decode(targetSize.x, targetSize.y, false, true);
    }
}
