package com.umeng.comm.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.constants.CommonConstants;

import java.io.ByteArrayOutputStream;

/**
 * 存放图片处理相关的工具方法
 * 
 */
public final class ImageUtils {

    /**
     * Calculate an inSampleSize for use in a
     * {@link BitmapFactory.Options BitmapFactory.Options} object when
     * decoding bitmaps using the decode* methods from
     * {@link BitmapFactory BitmapFactory}. This implementation takes the
     * smaller of the height and width ratios and increases it while the
     * decoded bitmap would still have more than twice the requested number
     * of pixels.
     * 
     * @param options
     *            An options object with out* params already populated (run
     *            through a decode* method with inJustDecodeBounds ==
     *            true
     * @param reqWidth
     *            The requested width of the resulting bitmap
     * @param reqHeight
     *            The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Values come from a bounds-only decode, so they are the full source size in pixels.
        final int width = options.outWidth;
        int inSampleSize = 1;
        
        // An image already within both requested sizes keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested
            // height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: a 4000x3000 image requested at 400x300 gives ratios of 10 and 10, so the
            // loop starts at 10.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            // The pixel count is multiplied as int before widening to float, so a very large width
            // times height can overflow.
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll
            // sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Each step of the sample size divides the pixel count by its square; the loop stops
            // once the result is at most twice the requested pixel count.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 图片的缩放方法
     * 
     * @param bitmap 缩放的图片Bitmap
     * @return 图片数据的byte[]
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        // The scale argument is not used by the overload it calls.
        return compressBitmap(bitmap, 800f);
    }

    /**
     * 图片的缩放方法
     * 
     * @param bitmap 缩放的图片Bmp
     * @param scale 缩放量
     * @return 图片数据的byte[]
     */
    public static byte[] compressBitmap(Bitmap bitmap, float scale) {
        // A null or recycled bitmap yields an empty array, not null.
        byte[] imageBuffer = new byte[0];
        if (null != bitmap && !bitmap.isRecycled()) {
            // Size in KB of the uncompressed pixel buffer, the row stride times the height.
            int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            int size = 100;
            if (bitmapSize > CommonConstants.SCALE_FACTOR) {
                // The quality shrinks in proportion to how far the bitmap exceeds SCALE_FACTOR KB;
                // its result depends on whether SCALE_FACTOR is an integer or a float type.
                size = (int) ((CommonConstants.SCALE_FACTOR / bitmapSize * 100f));
            }
            // The JPEG quality never drops below 40.
            size = size >= 40 ? size : 40;
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, o);
            imageBuffer = o.toByteArray();
            CommLogger.debug("", "### 压缩比例 : " + size + ", 图片大小 : "
                    + imageBuffer.length / 1024 + " kb");
        }
        return imageBuffer;
    }
}
