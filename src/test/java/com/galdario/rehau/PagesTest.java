/*
 * Checks that the More info and Instructions buttons open screens showing the bundled HTML pages.
 * It also checks that AppWebViewClient sends YouTube links to the video screen and loads other
 * links in place.
 */
package com.galdario.rehau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galdario.rehau.activity.CustomPDFViewerActivity;
import com.galdario.rehau.activity.InstructionsScreen;
import com.galdario.rehau.activity.MoreInfo;
import com.galdario.rehau.activity.YoutubeViewerActivity;

import org.junit.Test;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PagesTest extends RehauTestCase {

	/**
	 * Launches afresh, opens the screen with the given button and asserts that its WebView last
	 * loaded the named asset.
	 */
	private <T extends Activity> WebView openPage(int buttonId, Class<T> screen, String page) throws Exception {
		CustomPDFViewerActivity activity = launch();
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(buttonId).performClick();
		WebView webView = (WebView) next(activity, screen).findViewById(R.id.webView1);
		assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
		return webView;
	}

	private static String asset(Activity activity, String page) throws Exception {
		// The \A delimiter matches only at the start of input, so next() returns the whole file.
		return new Scanner(activity.getAssets().open(page), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void moreInfoShowsItsBundledPage() throws Exception {
		openPage(R.id.button1, MoreInfo.class, "MoreInfo.html");
		assertTrue(asset(launcher.get(), "MoreInfo.html").contains("youtube.com/watch"));
	}

	@Test
	public void instructionsShowItsBundledPage() throws Exception {
		openPage(R.id.instructionsButton, InstructionsScreen.class, "Instructions.html");
		assertTrue(asset(launcher.get(), "Instructions.html").contains("Download"));
	}

	@Test
	public void youtubeLinkOpensTheViewerAndOtherLinksLoadInPlace() throws Exception {
		WebView webView = openPage(R.id.button1, MoreInfo.class, "MoreInfo.html");
		Activity moreInfo = (Activity) webView.getContext();
		// Group 1 is the first YouTube watch link in the page, and group 2 is its video id.
		Matcher link = Pattern.compile("href=\"(http://www.youtube.com/watch\\?v=(\\w+))\"").matcher(asset(moreInfo, "MoreInfo.html"));
		assertTrue(link.find());

		// The client is called directly, as a click on the link would call it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
		YoutubeViewerActivity viewer = next(moreInfo, YoutubeViewerActivity.class);
		WebView video = (WebView) viewer.findViewById(R.id.preview_website_webView);
		// The video screen loads HTML that embeds the video by its id.
		assertTrue(shadowOf(video).getLastLoadData().data.contains("http://www.youtube.com/embed/" + link.group(2)));

		// A link to a bundled page stays in the same WebView.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/Instructions.html");
		assertEquals("file:///android_asset/Instructions.html", shadowOf(webView).getLastLoadedUrl());
	}
}
