/*
 * Shows a bundled "more info" HTML page in a WebView over a transparent background, with link
 * handling given to the app's own web view client. onCreate attaches the client once, and onStart
 * applies the settings and loads the asset. The page therefore reloads each time the activity
 * comes back to the foreground.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdario.rehau.R;
import com.galdario.rehau.util.AppWebViewClient;

/**
 * Shows the bundled "more info" page in a web view.
 */

public class MoreInfo extends Activity {

	private final static String TAG = "MoreInfo";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs each creation, which helps show whether a rotation recreated the activity or went
		// through onConfigurationChanged.
		Log.d(TAG, "I'm in onCreate");
		setContentView(R.layout.more_info);
		WebView infoWebView = (WebView) this.findViewById(R.id.webView1);
		AppWebViewClient webClient = new AppWebViewClient(this);
		infoWebView.setWebViewClient(webClient);

	}

	@Override
	protected void onStart() {

		super.onStart();
		WebView infoWebView = (WebView) this.findViewById(R.id.webView1);
		WebSettings webSettings = infoWebView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		infoWebView.setBackgroundColor(Color.TRANSPARENT);
		// Loaded in onStart, so returning from another screen shows the page again from the top.
		infoWebView
				.loadUrl("file:///android_asset/MoreInfo.html");
		// Set after the load, so the page can follow any sensor rotation, including reverse
		// orientations.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		//Report the configuration change
		Log.d(TAG, "I'm in onConfigurationChanged");
		// Only logs. Android calls this only for configuration changes the manifest declares as
		// handled; any other change recreates the activity.
		super.onConfigurationChanged(newConfig);
		}

}
