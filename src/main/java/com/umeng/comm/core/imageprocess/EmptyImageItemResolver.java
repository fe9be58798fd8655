/*
 * Resolves every list of image URLs to a new empty list, ignoring the input.
 */
package com.umeng.comm.core.imageprocess;

import com.umeng.comm.core.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class EmptyImageItemResolver implements ImageItemResolver {

	@Override
	public List<ImageItem> resolve(List<String> imageUrls) {
		return new ArrayList<ImageItem>(0);
	}
}
