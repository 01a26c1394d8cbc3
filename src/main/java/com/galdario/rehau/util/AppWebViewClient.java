/*
 * Routes links clicked in a WebView: YouTube watch pages open in their own screen, and other links
 * load in the same view.
 */
package com.galdario.rehau.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdario.rehau.activity.YoutubeViewerActivity;

/**
 * Opens YouTube videos in YoutubeViewerActivity and every other link in place.
 */
public class AppWebViewClient extends WebViewClient {

	private Activity activity;

	public AppWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A plain substring test, so any URL containing it matches, whatever its host prefix or
		// query.
		if (url.contains("youtube.com/watch")) {
			Intent intent = new Intent(activity, YoutubeViewerActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		// True tells the WebView the client handled the URL, hence the explicit loadUrl above.
		return true;
	}
}
