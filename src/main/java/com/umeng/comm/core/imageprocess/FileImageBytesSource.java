/*
 * Turns a local image path into compressed bytes: the file is decoded within the maximum width and
 * height, compressed, and the intermediate bitmap is freed.
 */
package com.umeng.comm.core.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;
import com.umeng.comm.core.utils.ImageUtils;

/**
 * Read image source from local file and compress it with
 * the {@link CommonConstants#SCALE_FACTOR}.
 */
public class FileImageBytesSource implements ImageBytesSource {

	private BitmapDecoder createFileDecoder(final String url) {
		return new BitmapDecoder() {

			@Override
			public Bitmap decode(BitmapFactory.Options option) {
				return BitmapFactory.decodeFile(url, option);
			}
		};
	}

	@Override
	public byte[] getImageBytes(String url) {
		BitmapDecoder decoder = createFileDecoder(url);
		Bitmap compressBitmap = decoder.decode(CommonConstants.MAX_IMAGE_WIDTH,
				CommonConstants.MAX_IMAGE_HEIGHT);
		byte[] imgBytes = ImageUtils.compressBitmap(compressBitmap,
				CommonConstants.SCALE_FACTOR);
		// Only the bytes leave this method, so the decoded bitmap's pixel memory is released at
		// once.
		recycleBitmap(compressBitmap);
		return imgBytes;
	}

	private void recycleBitmap(Bitmap bitmap) {
		// Skips null and already-recycled bitmaps.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
