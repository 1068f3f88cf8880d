/*
 * Shows one news article: onCreate reads the "id" and "title" extras, puts the title in the
 * toolbar, and initView configures the WebView. When an id is present, initView also requests the
 * article over HTTP with this activity as the callback. onSuccess(BaseBean) then fills the title
 * and date views and loads the article body wrapped in a fixed style block. Error and raw-JSON
 * callbacks do nothing, so a failed request leaves the page blank.
 */
package com.lc.jiwo.app.ui.web;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.PlatformNewsDetailBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.TextUtil;

import java.util.HashMap;

public class NewsDetailWebActivity extends BaseActivity implements View.OnClickListener, ICallbackLisener {

    @BindView(R.id.webView)
    WebView webview;

    private String id;
    private String title;
    private String webUrl;

    @BindView(R.id.tv_web_title)
    TextView tv_web_title;
    @BindView(R.id.tv_web_time)
    TextView tv_web_time;

    public NewsDetailWebActivity() {
        super(R.layout.activity_news_detail_web, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, id and title stay null: the toolbar shows empty text and no request is
        // sent.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            title =  getIntent().getStringExtra("title");
        }
        initView();
        initData();

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        // tv_title belongs to BaseActivity; a null or empty title is shown as an empty string.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }else{
            tv_title.setText("");
        }
    }


    public class JsInteration {
        @JavascriptInterface
        public void jump(String type, String subjectId) {
            if (type.equals("1")) {

            }
        }
    }

    private void initView() {
        // Blanked here so the title and time stay empty until onSuccess fills them from the
        // response.
        tv_web_title.setText("");
        tv_web_time.setText("");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(false);

        // Loading every link in this same view and returning true keeps navigation inside the
        // WebView, which is what lets the back key walk its history.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                return true;
            }
        });

        // A non-empty webUrl is treated as HTML markup, not as an address, and is given the 50px
        // rule from getPendingData.
        if (!TextUtils.isEmpty(webUrl)) {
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



        // The request is sent only when an id arrived with the intent.
        if (!TextUtil.isEmpty(id)) {
            reqNewsDetail();
        }
    }

    /**
     * Puts a style block that sets every element to 50px ahead of the content, which is inserted
     * unchanged.
     */
    private String getPendingData(String content) {
        StringBuilder sb = new StringBuilder()
                .append("<style>")
                .append("*{font-size:50px;} </style>")
                .append(content);
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // No id is matched, so every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no earlier page does
        // the activity handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onSuccess(BaseBean data) {
        // Other bean types and responses whose isState is false are ignored, which leaves the
        // title and time blank.
        if (data instanceof PlatformNewsDetailBean) {
            if (data.isState()) {
                PlatformNewsDetailBean bean = (PlatformNewsDetailBean) data;
                tv_web_title.setText(bean.getTitle());
                tv_web_time.setText(bean.getCreateDate());
                if (bean.getContent() != null) {
                    // The style block fixes fonts and colours, stretches images to full width
                    // unless they carry data-w-e (those keep their natural size, capped at full
                    // width), and lays tables out at full width with bordered, centred cells.
                    StringBuilder sb = new StringBuilder()
                            .append("<style>")
                            .append("*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}")
                            .append("h1,h2,h3,h4,h5{font-size: 16px;color: #333333}")
                            .append("p{font-size: 14px;line-height:1.3;color: #333333}")
                            .append("\nimg[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}")
                            .append("img{display:block; width: 100%; height: auto;margin:15px auto}")
                            .append("\ntable{ width: 100%; table-layout:fixed;}table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }\n")
                            .append("</style>")
                            .append(bean.getContent());
                    loadHtmlContent(sb.toString());
                }
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }


    private void reqNewsDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        // id is non-empty here because initView checked it before calling.
        map.put("newsId", id + "");
        NetworkHelper<PlatformNewsDetailBean> helper = new NetworkHelper<>(NewsDetailWebActivity.this, PlatformNewsDetailBean.class);
        helper.sendHttpGet(currentAct,
                "http://www.shop.example/api/news/newsData",
                map, this, false);
    }

    private void loadHtmlContent(String html) {
        // Removes every backslash, so escaped quotes such as <p class=\"a\"> become <p class="a">;
        // a backslash meant as visible text is removed too.
        html = html.replace("\\", "");
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links and images in the content have no site to
            // resolve against.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
