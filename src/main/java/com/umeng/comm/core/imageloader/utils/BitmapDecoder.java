/*
 * Decodes in two passes over whatever source a subclass reads: first only the bounds, to choose a
 * sample size, then the pixels. Subclasses supply decode(Options), and the sizing method calls it
 * twice, so the source must be readable twice.
 */
package com.umeng.comm.core.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.core.utils.ImageUtils;

/**
 * Decodes a bitmap from its source, sampled down to about the size it is shown at.
 */
public abstract class BitmapDecoder {

    /**
     * Decodes the source with the given options; with inJustDecodeBounds only the size is read.
     */
    public abstract Bitmap decode(BitmapFactory.Options options);

    public Bitmap decode(int width, int height) {
        // Samples down only, with no exact scaling and the default colour format.
        return decode(width, height, false, false);
    }

    /**
     * @param scaleExactly scales the result to exactly width x height
     * @param lowColor decodes with the lower-memory colour format of DisplayOptions
     */
    public Bitmap decode(int width, int height, boolean scaleExactly, boolean lowColor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(options);
        // A source that cannot be read, or is not an image, reports no size; the method then
        // returns null without a second pass.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The decoded bitmap is about 1/inSampleSize of the original in each dimension; for
        // example, a factor of 2 turns 2000 x 1000 into 1000 x 500.
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        if (lowColor) {
            options.inPreferredConfig = DisplayOptions.bitmapConfig;
        }
        Bitmap bitmap = decode(options);
        if (bitmap != null && scaleExactly && width > 0 && height > 0) {
            // Exact scaling runs only with a positive size. It replaces the sampled bitmap with a
            // new one of exactly width x height, which may change its aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }
}
