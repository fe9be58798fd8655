package com.umeng.comm.core.imageprocess;

/**
 * Interface for getting image byte datas.
 */
public interface ImageBytesSource {
	/**
	 * Returns the encoded bytes for the image at the given url.
	 */
	byte[] getImageBytes(String url);
}
