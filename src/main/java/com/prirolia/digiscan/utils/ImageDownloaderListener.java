package com.prirolia.digiscan.utils;

import android.widget.ImageView;

/**
 * Callback that receives the target view, both paths, the size and the elapsed milliseconds.
 */
public interface ImageDownloaderListener {

	/**
	 * Method which is called when an image from the URL is ready to be displayed.
	 */
	void onImageDownloaded(ImageView imageView, String photoPath, String filePath, long size, long timeMs);

}
