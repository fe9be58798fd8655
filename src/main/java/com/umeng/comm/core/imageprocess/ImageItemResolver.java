package com.umeng.comm.core.imageprocess;

import com.umeng.comm.core.beans.ImageItem;

import java.util.List;

/**
 * Convert local image urls to {@code ImageItem}.
 */
public interface ImageItemResolver {
	/**
	 * Maps each url to an item; the result may be shorter than the input.
	 */
	List<ImageItem> resolve(List<String> imageUrls);
}
