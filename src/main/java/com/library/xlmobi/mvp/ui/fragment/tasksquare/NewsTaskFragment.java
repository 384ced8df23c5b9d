/*
 * Shows a fixed web page in a WebView, loaded when the fragment lazily loads. initView only finds
 * the WebView; lazyLoad applies the settings and starts the load under a loading indicator, which
 * onPageFinished hides. The pager and presenter callbacks are empty, so the page does not react to
 * tab or page changes.
 */
package com.library.xlmobi.mvp.ui.fragment.tasksquare;

import android.support.v4.view.ViewPager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.mvp.contract.TaskContract;

public class NewsTaskFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TaskContract.TaskView<Object> {
    private WebView webView;
    /**
     * Address that setupWebView opens on each lazyLoad.
     */
    private String newsUrl = "https://cpu.baidu.com/1032/YOUR_APP_ID";

    public void onTabChanged(int index) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setPresenter(TaskContract.TaskPresenter presenter) {

    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        setupWebView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragement_news;
    }

    private void initWebView() {
        webView = findView(R.id.webview);
    }

    private void setupWebView() {
        showLoading();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.requestFocusFromTouch();

        webSettings.setJavaScriptEnabled(true);

        //缩放操作
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setSupportZoom(true); //支持缩放。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // The app prefix goes in front of the current user agent, and the default string follows
        // it unchanged.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString("VJ_Android " + userAgent);

        // SINGLE_COLUMN lays content out in one column that fits the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(newsUrl);
        showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on if it was off, then removes the loading indicator.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                hideLoading();
            }
        });
    }
}
