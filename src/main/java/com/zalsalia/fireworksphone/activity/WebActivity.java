/*
 * Shows the page whose url arrives in the "url" extra of buildIntent, in a WebView with JavaScript
 * and DOM storage turned on. The page's title replaces the toolbar title as it arrives. Back steps
 * through the page history before it closes the screen. onDestroy detaches the WebView and
 * destroys it.
 */
package com.zalsalia.fireworksphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsalia.fireworksphone.R;

public class WebActivity extends BaseActivity {

    public static Intent buildIntent(Context ctx, String url) {
        Intent i = new Intent(ctx, WebActivity.class);
        i.putExtra("url", url);
        return i;
    }

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Callbacks arrive after onPostCreate, where tvTitle is set.
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Back goes through the page history first and closes the screen at its start.
     */
    @Override
    protected void handBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as handBack, so it also walks the page history
        // first.
        handBack();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
