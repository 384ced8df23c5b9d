/*
 * Loads one fixed page into a WebView with JavaScript enabled during initData.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.config.AdConfig;

/**
 * The one-yuan lottery mall: the page at AdConfig.yydbUrl, its links opened in place.
 */
public class YYDBActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yydb;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would open an external browser. This default
        // client keeps navigation inside the view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AdConfig.yydbUrl);
    }
}
