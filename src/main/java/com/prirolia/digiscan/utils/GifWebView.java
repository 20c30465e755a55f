/*
 * Creates a WebView that loads the given path as soon as it is built.
 */
package com.prirolia.digiscan.utils;

import android.content.Context;
import android.webkit.WebView;

public class GifWebView extends WebView {

	public GifWebView(Context context, String path) {
		super(context);
		loadUrl( path);
	}

}
