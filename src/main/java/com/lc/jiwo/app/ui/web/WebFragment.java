/*
 * A fragment that shows a string in a WebView. newInstance stores the string both in a field and
 * in the arguments bundle, and onCreateView reads it back from the arguments, so it is still there
 * when the system recreates the fragment. onCreateView inflates and binds the layout, then initUI
 * configures the WebView and loads the string: as an address if it starts with "http", otherwise
 * as HTML with full-width images.
 */
package com.lc.jiwo.app.ui.web;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseFragment;

public class WebFragment extends BaseFragment{

    @BindView(R.id.webView)
    WebView webview;

    private View rootView;

    public String webUrl;

    /**
     * The string may be a web address or raw HTML; initUI decides which by its prefix.
     */
    public static WebFragment newInstance(String weburl) {
        WebFragment fragment = new WebFragment();
        fragment.webUrl = weburl;
        Bundle bundle = new Bundle();
        bundle.putString("url", weburl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public WebFragment() {
        super(R.layout.fragment_web_details_view, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; binding has to happen before initUI, which uses
        // webview.
        rootView = inflater.inflate(R.layout.fragment_web_details_view,null);
        ButterKnife.bind(this, rootView);
        // Arguments take precedence over the field set by newInstance; both hold the same value
        // unless the fragment was created some other way.
        if (getArguments() != null) {
            webUrl = getArguments().getString("url");
        }
        initUI();
        initData();
        return rootView;
    }

    @Override
    protected void initUI() {
        webview.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webview.getSettings().setJavaScriptEnabled(true);
        // Unlike the activities in this package, this view turns the app cache on and uses the
        // default cache mode.
        webview.getSettings().setAppCacheEnabled(true);//开启缓存功能
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                return true;
            }
        });

        Log.d("result",  "weburl=" + webUrl);
        // The else branch also takes empty text, which gives a page holding only the style block;
        // getPendingData needs a non-null string.
        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
            webview.loadUrl(webUrl);
        } else {
            webview.loadDataWithBaseURL(null, getPendingData(webUrl), "text/html", "utf-8", null);
        }
        webview.addJavascriptInterface(new JsInteration(), "android");
        webview.setWebChromeClient(new WebChromeClient() {
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Removes every backslash, so \" becomes ", and then adds a rule that makes every image 100%
     * wide.
     */
    private String getPendingData(String content){
        content = content.replace("\\", "");
        StringBuilder sb = new StringBuilder()
                .append("<style>")
                .append(" img{width:100%;}")
                .append("</style>")
                .append(content);
        return sb.toString();
    }

    public class JsInteration {
        @JavascriptInterface
        public void jump(String type, String subjectId) {
            if (type.equals("1")) {

            }
        }
    }
}
