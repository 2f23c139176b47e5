// Stand-in for AgentWeb (not served): puts a real android.webkit.WebView (from the given
// layout, or a new one) into the parent with the indicator over it, drives the indicator from
// the page's progress, and handles the back key through the web history.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Wraps one WebView, from the web layout or new, in a FrameLayout added to the builder's parent,
 * with JavaScript and DOM storage on; each progress value shows the indicator and sets it, and 100
 * hides it.
 */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(Builder b) {
        webView = b.webLayout != null ? b.webLayout.getWebView() : new WebView(b.activity);
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(b.webLayout != null ? b.webLayout.getLayout() : webView);
        if (b.indicator != null) frame.addView(b.indicator);
        b.parent.addView(frame, b.params);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (b.client != null) webView.setWebViewClient(b.client);
        BaseIndicatorView indicator = b.indicator;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator == null) return;
                indicator.show();
                indicator.setProgress(newProgress);
                if (newProgress >= 100) indicator.hide();
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) webView.loadUrl(url);
        return this;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        webView.destroy();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private BaseIndicatorView indicator;
        private android.webkit.WebViewClient client;
        private IWebLayout webLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
