/*
 * Decodes the bitmap at IconUpdateDialog.imageUri through the content resolver, applying the
 * caller's BitmapFactory options; any failure to open or decode is printed and yields null.
 */
package com.umeng.comm.ui.social;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.imageloader.decode.BitmapDecoder;

import java.io.InputStream;

class UriBitmapLoader extends BitmapDecoder {
    final IconUpdateDialog owner;

    UriBitmapLoader(IconUpdateDialog iconUpdateDialog) {
        owner = iconUpdateDialog;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Bitmap bm = null;
        ContentResolver resolver = owner.getContext().getContentResolver();
        try {
            InputStream input = resolver.openInputStream(owner.imageUri);
            // With inJustDecodeBounds set in options, decodeStream returns null and only fills the
            // size fields.
            bm = BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return bm;
    }
}
