/*
 * Starts the system camera so it writes a photo into a new JPEG in the public Pictures folder,
 * then checks the photo's size and has the media scanner index it. attach must supply the Activity
 * before takePhoto is called. createImageFile records the new file's path in currentPhotoPath, and
 * scanPhoto reads that path later.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.umeng.comm.core.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片拍摄帮助类
 */
public class CameraHelper {

    public static final int REQUEST_CODE_CAPTURE = 123;
    /**
     * Absolute path of the file made by the last createImageFile call. It stays null until a file
     * has been created.
     */
    private String currentPhotoPath;
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and then no
        // file is created.
        if (takePictureIntent.resolveActivity(this.activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                // EXTRA_OUTPUT makes the camera app write the full image into this file rather
                // than returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                activity.startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast("umeng_comm_save_photo_failed");
            }
        }
    }

    private static final String PHOTO_SUFFIX = ".jpg";

    private File createImageFile() throws IOException {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile inserts a random number between prefix and suffix, so two photos taken in
        // the same second still get distinct names.
        File image = File.createTempFile(imageFileName, /* prefix */
                PHOTO_SUFFIX, /* suffix */
                storageDir /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public String scanPhoto() {
        String uriStr = "";
        if (currentPhotoPath == null) {
            return uriStr;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        // inJustDecodeBounds reads only the header into outWidth and outHeight. On a decoding
        // failure both are set to -1, so an empty file, such as the untouched placeholder, goes to
        // the delete branch.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPhotoPath, opts);
        // Both sides must be under 10 for deletion: a 5x5 image is removed, but a 5x200 image is
        // kept and scanned.
        if (opts.outWidth < 10 && opts.outHeight < 10) {
            f.delete();
        } else {
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            uriStr = contentUri.toString();
        }

        return uriStr;
    }
}
