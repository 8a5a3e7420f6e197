/*
 * Loads one web page in a WebView with JavaScript and DOM storage turned on. Web links stay inside
 * the view, and a link with any other scheme goes to a matching app before the screen closes.
 * onCreate sets up the toolbar, the progress indicator and the client, then reads the URL. The
 * client's callbacks show the indicator while a page loads and hide it when loading finishes, and
 * back presses walk the page history before leaving.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.actions.ClickHandler;

import soltator.web.app.R;

/**
 * Shows the page at the "web_url" extra. Links with an app's own scheme (such as the payment
 * return link) are handed to the app that handles them, and the screen closes.
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        toolbar.setNavigationOnClickListener(new ClickHandler(this));
        final View progress = findViewById(R.id.progress);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before the URL is read, so it also handles the very first load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load web links itself, so moving between pages
                // stays on this screen.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // resolveActivity gives null when no app handles the link; the screen still closes
                // then, and the link is not opened.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                finish();
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("web_url");
        // Without the extra there is nothing to show, so the screen closes at once.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and it leaves the screen only when there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
