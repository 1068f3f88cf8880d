/*
 * Opens the tracking page named by the url extra in a WebView with JavaScript enabled, and loads
 * nothing when the extra is missing or empty.
 */
package com.lc.jiwo.app.ui.web;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;

/**
 * Shows the logistics tracking page given by the "url" extra.
 */
public class LogisticsDetailWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webview;

    public LogisticsDetailWebActivity() {
        super(R.layout.activity_logistics_detail_web, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs first so that JavaScript and the client are set before initData loads the
        // url.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText("物流详情");
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links tapped in the page loading inside this WebView instead
        // of handing them to another app.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }
}
