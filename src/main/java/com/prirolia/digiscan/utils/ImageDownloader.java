package com.prirolia.digiscan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.prirolia.digiscan.comm.HttpGetRequest;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads event images into ImageViews in the background, keeping the last ones in memory. A view
 * shows the default image until its picture arrives, and for a null, empty or failing URL.
 */
public class ImageDownloader {

	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(30);
	// URL each view asked for last, so a late download never lands in a recycled row
	private static final Map<ImageView, String> sWanted = new WeakHashMap<ImageView, String>();

	private final Context mContext;
	private Drawable default_img;

	public ImageDownloader(Context appContext) {
		mContext = appContext;
	}

	public Drawable getDefault_img() {
		return default_img;
	}

	public void setDefault_img(Drawable d) {
		default_img = d;
	}

	public void download(String url, ImageView imageView) {
		sWanted.put(imageView, url);
		Bitmap bitmap = (url == null) ? null : sCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(default_img);
		if (url != null && !url.isEmpty()) {
			new DownloadTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
		private final String mUrl;
		private final ImageView mView;

		DownloadTask(String url, ImageView view) {
			mUrl = url;
			mView = view;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			HttpGetRequest request = new HttpGetRequest(mUrl, mContext);
			InputStream is = request.getStreamForDownloadBitmap();
			Bitmap bitmap = (is != null) ? BitmapFactory.decodeStream(is) : null;
			request.disconnect();
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			sCache.put(mUrl, bitmap);
			// The row tag, when the caller set one, must still name this URL
			Object tag = mView.getTag();
			if (mUrl.equals(sWanted.get(mView)) && (tag == null || mUrl.equals(tag))) {
				mView.setImageBitmap(bitmap);
			}
		}
	}
}
