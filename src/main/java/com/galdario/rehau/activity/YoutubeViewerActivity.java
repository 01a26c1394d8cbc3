/*
 * Plays a YouTube video by taking the "url" extra from the starting intent, turning it into an
 * embed link, and loading that link in an iframe inside a WebView whose client is set in onCreate.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdario.rehau.R;
import com.galdario.rehau.util.AppWebViewClient;

public class YoutubeViewerActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_website);

        WebView webView = (WebView) findViewById(R.id.preview_website_webView);
        webView.setWebViewClient(new AppWebViewClient(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        WebView webView = (WebView) findViewById(R.id.preview_website_webView);
        Intent intent = getIntent();
        // The starting intent must carry extras with a "url" entry.
        String url = intent.getExtras().getString("url");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // %25 is an encoded percent sign, because loadData treats the text as URL-encoded; the
        // iframe therefore gets width 100% and height 95%.
        String video = "<html><body  style=\"background: black;\"><iframe class=\"youtube-player\" width=\"100%25\" height=\"95%25\" type=\"text/html\"  src=\"" + getEmbedYouTubeUrl(url) + "\" frameborder=\"0\"></body></html>";

        webView.loadData(video, "text/html", "utf-8");

        Log.i("YoutubeViewerActivity ", "In Started " + url + ", " + video);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The video id is the v query parameter if present, otherwise the last path segment. For
     * example, "watch?v=abc" and a short link ending in "/abc" both give the id abc, which is
     * added to the embed path.
     */
    private String getEmbedYouTubeUrl(String url) {
        Uri uri = Uri.parse(url);
        String v = uri.getQueryParameter("v");
        if (v == null) v = uri.getLastPathSegment();
        String embedUrl = "http://www.youtube.com/embed/" + v;
        return embedUrl;
    }
}
