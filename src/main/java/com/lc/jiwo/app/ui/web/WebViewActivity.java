/*
 * onCreate reads the title and url extras into fields before initUI configures the WebView and
 * initData fills the title and loads the content, so those three steps must run in that order;
 * link taps reload in place, and Back walks the page history before leaving.
 */
package com.lc.jiwo.app.ui.web;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;

/**
 * Shows the "url" extra under the "title" extra: an http link is loaded, any other text is shown as
 * HTML (the protocols come as HTML content). Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Found with findViewById in initUI rather than bound by annotation, so it is null until
     * initUI has run.
     */
    WebView webview;

    private String title;
    private String webUrl;

    public WebViewActivity() {
        super(R.layout.activity_web_view, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
            webUrl = getIntent().getStringExtra("url");
        }
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        webview = findViewById(R.id.webView);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                // Returning true after loading tells the WebView the navigation is handled, so it
                // does not also open the url itself.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("");
        }
        if (!TextUtils.isEmpty(webUrl)) {
            if (webUrl.startsWith("http")) {
                webview.loadUrl(webUrl);
            } else {
                // With a null base URL, the HTML has no origin against which relative links could
                // resolve.
                webview.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
