/*
 * Loads the Intent's "url" into a WebView with JavaScript and DOM storage on, keeps followed links
 * inside that WebView, and copies each page's title into the title bar. onCreate must set the
 * layout before init looks up the views, and init must set up the WebView before setContent loads
 * the address. The back arrow and the system back key both go through onBackPressed, which steps
 * back through the page history first. onDestroy detaches and destroys the WebView, then nulls the
 * field that onBackPressed checks.
 */
package com.dorvovan.tiantian.ui.common.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortevik.TianTian.R;

/**
 * Shows a web page (terms, privacy policy, banner and news details): the address is the Intent extra "url",
 * the title bar shows the page's title, back goes back in the page's history before closing.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TextView tvTitle;

    private void init() {
        // Both lookups need the layout that onCreate sets before calling init; without it
        // findViewById returns null.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow through the same history-first logic as the system back key.
                onBackPressed();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the wide view port, a page that declares a viewport lays out at that width
        // and opens zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // links open inside this screen
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here tells the WebView the navigation is
                // handled, so no other app is asked to open it.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }

    private void setContent() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the WebView blank.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
        setContent();
    }

    @Override
    public void onBackPressed() {
        // canGoBack is false on the first page loaded, so back then closes the activity as usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // Clearing the chrome client stops late title callbacks from reaching tvTitle while
            // the screen is torn down.
            webView.setWebChromeClient(null);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // destroy() is meant for a WebView no longer in the view tree, so it is removed from
            // its parent first.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
