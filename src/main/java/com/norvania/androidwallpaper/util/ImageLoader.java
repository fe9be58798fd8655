/*
 * Wraps Glide for the app's image work: loading into an ImageView with a placeholder and full disk
 * caching, cropping images into circles, fetching a bitmap synchronously, and saving a download to
 * the wallpaper folder. To download, downloadAndSave has Glide fetch the file, then SaveImageTask
 * copies it off the main thread, records it in ImageCache and reports to the DownloadCallback.
 * Every load into a view by url string goes through toProxyUrl. loadBitmap and downloadAndSave
 * pass the raw url.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.models.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * 资源加载辅助类
 */
public class ImageLoader {
    private static final int placeholderRes = R.drawable.default_pic;

    /**
     * Uri loads skip toProxyUrl. They still use the default placeholder, and DiskCacheStrategy.ALL
     * caches both the source and the resized result.
     */
    public static void loadImage(Uri uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri)
                .placeholder(R.drawable.default_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(String imageUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // A null or empty url shows the placeholder directly and starts no request. A null view
        // returns before anything happens.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            Glide.with(imageView.getContext())
                    .load(toProxyUrl(imageUrl))
                    .placeholder(placeholderRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Works like the two-argument version, but the listener is also told whether each load
     * succeeded or failed.
     */
    public static void loadImage(String imageUrl, ImageView imageView, com.bumptech.glide.request.RequestListener listener) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            Glide.with(imageView.getContext())
                    .load(toProxyUrl(imageUrl))
                    .listener(listener)
                    .placeholder(placeholderRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }

    /**
     * Passes the url through AppUtils.trimString. Every string-based load into a view goes through
     * here.
     */
    private static String toProxyUrl(String url) {
        return AppUtils.trimString(url);
    }

    /**
     * Lets the caller choose the placeholder. The url goes to Glide without the null-view or
     * empty-url checks of the other overloads.
     */
    public static void loadImage(String imageUrl, ImageView imageView, int placeholderRes) {
        Glide.with(imageView.getContext())
                .load(toProxyUrl(imageUrl))
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * dontAnimate makes the circular result appear without a crossfade. The transformation draws
     * into bitmaps taken from Glide's shared pool.
     */
    public static void loadCircleImage(String imageUrl, ImageView imageView) {
        Context context = imageView.getContext();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Glide.with(context)
                .load(toProxyUrl(imageUrl))
                .dontAnimate()
                .bitmapTransform(new CropCircleTransformation(bitmapPool))
                .placeholder(R.drawable.default_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same as loadCircleImage except for the default_user placeholder.
     */
    public static void loadCircleAvatar(String imageUrl, ImageView imageView) {
        Context context = imageView.getContext();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Glide.with(context)
                .load(toProxyUrl(imageUrl))
                .dontAnimate()
                .bitmapTransform(new CropCircleTransformation(bitmapPool))
                .placeholder(R.drawable.default_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 同步加载原始尺寸的图片, 失败返回null
     */
    public static Bitmap loadBitmap(Context context, String imageUrl) {
        // Blocks until Glide finishes. Integer.MIN_VALUE for both sizes asks Glide for the
        // original dimensions. Because get() waits, calling this on the main thread blocks that
        // thread.
        try {
            return (Bitmap) Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only after an interruption or a failed load.
        return null;
    }

    /**
     * BitmapTransformation form of the circle crop. It copies the centred square first and ignores
     * the requested output size.
     */
    public static class CircleCropTransform extends BitmapTransformation {

        public CircleCropTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return CircleCropTransform.cropCircle(pool, toTransform);
        }

        /**
         * Uses the class name as the cache key, so all instances share cached results.
         */
        @Override
        public String getId() {
            return getClass()
                    .getName();
        }

        /**
         * 将图片居中裁剪为圆形
         */
        private static Bitmap cropCircle(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            // Centres the square on the longer side. For example, a 300x200 bitmap gives minEdge
            // 200, squareLeft 50 and squareTop 0.
            int minEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int squareLeft = (bitmap.getWidth() - minEdge) / 2;
            int squareTop = (bitmap.getHeight() - minEdge) / 2;

            //draw square bitmap
            Bitmap squared = Bitmap.createBitmap(bitmap, squareLeft, squareTop, minEdge, minEdge);

            // get bitmap from bitmap pool if exist
            Bitmap result = pool.get(minEdge, minEdge, Bitmap.Config.ARGB_8888);

            // Reuses a pooled ARGB_8888 bitmap of the right size when one exists, and otherwise
            // allocates a new one.
            if (result == null) {
                result = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);
            }

            // draw circular bitmap
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A circle of radius r centred at (r, r) touches all four edges of the minEdge square,
            // and only pixels inside the circle are painted.
            float r = minEdge / 2f;
            canvas.drawCircle(r, r, r, paint);

            return result;
        }
    }

    /**
     * 圆形图片加载
     */
    public static class CropCircleTransformation implements Transformation<Bitmap> {

        /**
         * Supplies the output bitmap, and takes it back through the returned BitmapResource.
         */
        private BitmapPool bitmapPool;

        public CropCircleTransformation(BitmapPool pool) {
            bitmapPool = pool;
        }

        /**
         * A fixed id gives every instance the same cache key.
         */
        @Override
        public String getId() {
            return "CropCircleTransformation()";
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            int minEdge = Math.min(source.getWidth(), source.getHeight());
            int left = (source.getWidth() - minEdge) / 2;
            int top = (source.getHeight() - minEdge) / 2;

            Bitmap result = bitmapPool.get(minEdge, minEdge, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader =
                    new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Translating the shader by (-left, -top) moves the centred square to the canvas
            // origin. For a 200x300 source, top is 50, so source row 50 is drawn at row 0.
            if (left != 0 || top != 0) {
                // source isn't square, move viewport to center
                Matrix matrix = new Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = minEdge / 2f;
            canvas.drawCircle(r, r, r, paint);

            // Wrapping the bitmap with the pool lets Glide return it to the pool when the resource
            // is released.
            return BitmapResource.obtain(result, bitmapPool);
        }
    }

    /**
     * Raw AsyncTask. The params must be a File array whose first element is the downloaded file,
     * and the result is the saved copy or null.
     */
    public static class SaveImageTask extends AsyncTask {
        private ImageCache.DownloadCallback callback;
        private String imageId;
        private String imageUrl;
        private int showType;
        private Context context;

        /**
         * Runs on a worker thread. The cast fails unless execute was given a File[].
         */
        protected Object doInBackground(Object[] params) {
            return saveToFile((File[]) params);
        }

        /**
         * Runs on the main thread, so the callback is delivered there.
         */
        protected void onPostExecute(Object object) {
            notifyResult((File) object);
        }

        SaveImageTask(Context context, String imageId, String imageUrl, int showType, ImageCache.DownloadCallback callback) {
            this.context = context;
            this.imageId = imageId;
            this.imageUrl = imageUrl;
            this.showType = showType;
            this.callback = callback;
        }

        protected File saveToFile(File[] params) {
            File file = null;
            // Names the copy after the url's hashCode plus .jpg, so the same url always maps to
            // the same file and a repeat download overwrites it.
            String imageName = String.valueOf(this.imageUrl.hashCode()) + ".jpg";
            final String tempFileDir = ImageCache.WALLPAPER_DIR;
            File fileDir = new File(tempFileDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            try {
                file = new File(fileDir, imageName);
                FileUtils.copyFile(params[0], file);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null, which skips the ImageCache entry and leads to a
                // failure report.
                file = null;
            }
            if (file != null) {
                // The cache record stores imageId in both fid and pid, and imageUrl in all three
                // url fields.
                Image data = new Image();
                data.fid = this.imageId;
                data.pid = this.imageId;
                data.filePath = file.getAbsolutePath();
                data.imgUrl = this.imageUrl;
                data.smallImgUrl = this.imageUrl;
                data.topImgUrl = this.imageUrl;
                data.showType = this.showType;
                data.isShowVersion = true;
                ImageCache.getInstance().addImage(data);
            }
            return file;
        }

        protected void notifyResult(File performanceFile) {
            if (performanceFile != null) {
                // Reports success before sending the media scanner broadcast, so the callback runs
                // even if sending throws.
                this.callback.onDownloaded(true, this.imageId, performanceFile.getAbsolutePath());

                try {
                    // Asks the media scanner to index the new file so other apps can see it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(performanceFile));
                    this.context.sendBroadcast(intent);
                } catch (Exception ignored) {
                    ;
                }
            } else {
                this.callback.onDownloaded(false, this.imageId, null);
            }
        }
    }

    public static void downloadAndSave(final Context context, final String imageUrl, final String imageId, final int showType, final ImageCache.DownloadCallback callback) {
        // Uses the application context so the request is not tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File file, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                        SaveImageTask task = new SaveImageTask(context, imageId, imageUrl, showType, callback);
                        task.execute(new File[]{file});
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        // On failure, reports false with no path and starts no task.
                        callback.onDownloaded(false, imageId, null);
                    }
                });
    }

    public static void clearCache(Context context) {
        // Deletes Glide's on-disk photo cache folder, then shows the done toast whether or not the
        // deletion succeeded.
        FileUtils.deleteRecursively(Glide.getPhotoCacheDir(context));
        ToastUtils.getInstance().showDialogToast(context.getString(R.string.clear_cache_over));
    }

}
