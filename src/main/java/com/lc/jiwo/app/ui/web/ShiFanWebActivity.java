/*
 * Shows a page in a NoScrollWebView above a Jzvd video player. onCreate reads the "id", "title"
 * and "url" extras. initView configures the WebView, loads the url either as an address or as
 * markup, sets a default thumbnail and requests the video address. onSuccess(BaseBean) handles two
 * response types: SystemContentBean gives the video URL that initVideoPlayer sets up, and
 * PlatformNewsDetailBean gives HTML that is styled and loaded into the WebView. The resume, pause
 * and destroy callbacks forward to Jzvd, so playback follows the screen's lifecycle.
 */
package com.lc.jiwo.app.ui.web;

import android.content.pm.ActivityInfo;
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
import android.widget.ScrollView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.PlatformNewsDetailBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.view.NoScrollWebView;

import java.util.HashMap;

public class ShiFanWebActivity extends BaseActivity implements View.OnClickListener, ICallbackLisener {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.webView)
    NoScrollWebView webview;

    private String id;
    private String title;
    private String webUrl;

    @BindView(R.id.videoplayer)
    JzvdStd jzVideoPlayer;

    public ShiFanWebActivity() {
        super(R.layout.activity_shifan_web, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, id, title and webUrl stay null: the toolbar is blanked and the WebView
        // loads nothing.
        if (getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
            webUrl = getIntent().getStringExtra("url");
        }
        initView();
        initData();

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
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

        // Keeps every followed link inside this WebView by loading it here and returning true, so
        // back can return through the history.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                return true;
            }
        });

        if (!TextUtils.isEmpty(webUrl)) {
            if(webUrl.startsWith("http")){
                webview.loadUrl(webUrl);
            }else{
                webview.loadDataWithBaseURL(null, getPendingData(webUrl), "text/html", "utf-8", null);
            }
        }
        webview.addJavascriptInterface(new JsInteration(), "android");
        webview.setWebChromeClient(new WebChromeClient() {
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The placeholder thumbnail stays until initVideoPlayer runs and may be replaced there.
        jzVideoPlayer.thumbImageView.setImageResource(R.mipmap.img_default_img_jiwo);
        // The video request is sent on every start, whatever extras arrived.
        reqVideoUrl();
    }

    private void initVideoPlayer(String videourl, String imgurl){
        // Clearing saved progress makes the video start from the beginning each time it is set up.
        JzvdStd.clearSavedProgress(this,videourl); // 清除此视频保存的播放进度

        // These are static fields on Jzvd, so they apply to every player in the process, not just
        // this one; they are set before setUp.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;    //全屏时强制横屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        jzVideoPlayer.setUp(videourl, "", 0);
        jzVideoPlayer.setBackgroundColor(getResources().getColor(R.color.white));

        // onSuccess passes "" as imgurl, so on that path the default thumbnail from initView is
        // kept.
        if(!TextUtil.isEmpty(imgurl)){
            ImageUtil.displayXutil3(jzVideoPlayer.thumbImageView, imgurl, R.drawable.default_rectangle_img);
        }
    }


    /**
     * Prefixes a style block that sets every element to 50px; the content follows unchanged.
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
        // Back steps through the WebView's history first; the activity handles the key only when
        // there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays on if the video was playing when the screen was left.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player when the screen is left, so goOnPlayOnResume can continue it on
        // return.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player once the activity is destroyed, so none keeps playing or
        // holding the decoder.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onSuccess(BaseBean data) {
       // Each response type is matched by class; any other type, or a response with isState false,
       // is ignored.
       if(data instanceof PlatformNewsDetailBean){
           if (data.isState()) {
               PlatformNewsDetailBean bean = (PlatformNewsDetailBean) data;
               if (bean.getContent() != null) {
                   // Same style block as the news page: fixed fonts and colours, full-width images
                   // except data-w-e ones, and full-width fixed tables with bordered cells.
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
       }else if(data instanceof SystemContentBean){
           if(data.isState()){
               SystemContentBean contentBean = (SystemContentBean)data;
               if(null != contentBean){
                   // The content string of the system entry is used directly as the video URL.
                   initVideoPlayer(contentBean.getSysContent(),"");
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
        map.put("newsId", id + "");
        NetworkHelper<PlatformNewsDetailBean> helper = new NetworkHelper<>(ShiFanWebActivity.this, PlatformNewsDetailBean.class);
        helper.sendHttpGet(currentAct,
                "http://www.shop.example/api/news/newsData",
                map, this, false);
    }

    /**
     * 获取视频播放地址
     */
    private void reqVideoUrl(){
        HashMap<String, String> map = new HashMap<String, String>();
        NetworkHelper<SystemContentBean> helper = new NetworkHelper<>(ShiFanWebActivity.this, SystemContentBean.class);
        // The content type is fixed in the query string, and the parameter map is sent empty.
        helper.sendHttpGet(this, "http://www.shop.example/api/sysContent/getByType?sysContentType=10",
                map, this, true);
    }

    private void loadHtmlContent(String html) {
        // Strips every backslash, so \" becomes ", before the markup is loaded; empty text loads
        // nothing.
        html = html.replace("\\", "");
        if (!TextUtils.isEmpty(html)) {
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
