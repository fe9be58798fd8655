/*
 * Each URL goes to the fetcher; error code 0 adds its image item, anything else queues it for one
 * recursive retry. E.g. [a, b, c] with b failing yields [a, c], then b is appended if the retry
 * succeeds; if it fails again it is dropped.
 */
package com.umeng.comm.core.imageprocess;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.nets.responses.ImageResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Convert the local images to {@link ImageItem} through the fetcher,
 * retrying the failed ones once.
 */
public class NetworkImageItemResolver implements ImageItemResolver {
	int retryCount = 0;
	ImageFetcher loader;

	public NetworkImageItemResolver(ImageFetcher imageLoader) {
		loader = imageLoader;
	}

	@Override
	public List<ImageItem> resolve(List<String> imageUrls) {
		List<ImageItem> resolvedImageItems = new ArrayList<ImageItem>(imageUrls.size());
		List<String> uploadFailUrl = new LinkedList<String>();
		for (String url : imageUrls) {
			ImageResponse response = loader.getCategory(url);
			if (response.errorCode != 0) {
				// 失败的地址稍后重试一次
				uploadFailUrl.add(url);
			} else {
				resolvedImageItems.add(response.imageItem);
			}
		}
		if (retryCount == 0 && uploadFailUrl.size() > 0) {
			retryCount++;
			resolvedImageItems.addAll(resolve(uploadFailUrl));
		}
		// Reset so the next call may retry; the counter is a field shared by all calls on this
		// instance.
		retryCount = 0;
		return resolvedImageItems;
	}
}
