/*
 * Shows a server-supplied HTML content block in a WebView inside a ScrollView, and opens either an
 * example web page or, for a logged-in user, the custom activity. onCreateView lets the base class
 * inflate the layout, then initUI registers a local refresh receiver and a touch listener, then
 * initData sends the content request. The response reaches onSuccess, which prepends a CSS block
 * and hands the result to initWebView. While the user touches the ScrollView, the fragment
 * broadcasts whether it is at the top. The refresh receiver reruns initData, and onDestroyView
 * unregisters it.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.web.ShiFanWebActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class JiWoNoCustomFragment extends BaseFragment implements ICallbackLisener, View.OnClickListener {
    @BindView(R.id.tv_protocol_content)
    TextView tv_protocol_content;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scv_jiwo_detail)
    ScrollView scv_jiwo_detail;
    @BindView(R.id.tv_item_status_alert)
    TextView tv_item_status_alert;
    @BindView(R.id.ll_custom_jiwo)
    LinearLayout ll_custom_jiwo;

    /**
     * Holds the last "at top" value sent by the touch listener; it starts true because a new
     * ScrollView starts at scroll position 0.
     */
    private boolean isRefresh = true;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that initUI registered.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    public JiWoNoCustomFragment() {
        super(R.layout.fragment_jiwo_no_custom, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initUI must run after super.onCreateView, because it uses bound views such as
        // scv_jiwo_detail, which are only set once the layout exists.
        initUI();
        initData();
        return view;
    }


    @Override
    protected void initData() {
        reqJiWoCustomProtocol();
    }

    @Override
    protected void initUI() {
        registerLocalBoradcast();
        scv_jiwo_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At scrollY 0, every touch event sends true again. Away from the top, false is
                // sent only on the first event, because isRefresh then flips. Touch events at
                // scrollY 0, 0, 120, 200 send true, true, false and then nothing.
                if (scv_jiwo_detail.getScrollY() == 0) {
                    isRefresh = true;
                    sendUpdateBroadcast(isRefresh);
                } else {
                    if (isRefresh) {
                        isRefresh = false;
                        sendUpdateBroadcast(isRefresh);
                    }
                }
                // These values test whether the content is scrolled to its bottom, but both
                // branches return false, so the ScrollView always goes on to handle the touch
                // itself.
                int childHeight = scv_jiwo_detail.getChildAt(0).getHeight();
                int scrollHeight = scv_jiwo_detail.getHeight();
                int scrollY = scv_jiwo_detail.getScrollY();
                if (childHeight - (scrollY + scrollHeight) == 0) {
                    return false;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_item_status_alert, R.id.ll_custom_jiwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_item_status_alert:
                // Opens a fixed example page in ShiFanWebActivity, titled with the localized
                // string resource.
                IntentUtil.showIntentForWeb(parentAct, ShiFanWebActivity.class, "http://www.app.example/nestH5/shifan.html", ResUtil.getResString(parentAct, R.string.examle_jiwo));
                break;
            case R.id.ll_custom_jiwo:
                // The custom screen opens only when isLogin(true) reports a logged-in user.
                if (!isLogin(true)) {
                    return;
                }
                IntentUtil.showIntent(parentAct, CustomJiwoActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(BaseBean entity) {
        if (entity instanceof SystemContentBean) {
            // A response whose state is false only shows its message as a toast, and the WebView
            // keeps whatever it showed before.
            if (!entity.isState()) {
                ToastHelper.getInstance()._toast(entity.getMsg());
                return;
            }
            String sysContent = ((SystemContentBean) entity).getSysContent();
            // Sets every element to a white background, dark text and no padding. Headings use
            // 16px and paragraphs 14px. Images with a data-w-e attribute stay inline and scale
            // down to the container width, while other images become full-width blocks. Tables use
            // a fixed layout with bordered, centered cells.
            String css = "<style>*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}" + "h1,h2,h3,h4,h5{font-size: 16px;color: #333333}" + "p{font-size: 14px;line-height:1.3;color: #333333}" + "\n" + "img[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}" + "img{display:block; width: 100%; height: auto;margin:15px auto}" + "\n" + "" + "table{ width: 100%; table-layout:fixed;}table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }" + "\n" + "</style>";
            initWebView(css + sysContent);
        }
    }

    @Override
    public void onSuccess(String responseString) {

    }

    /**
     * Request errors are ignored here, so the previous content stays on screen.
     */
    @Override
    public void onErrorHappened(int errCode, String errMessage) {

    }

    private void reqJiWoCustomProtocol() {
        // The query string carries the content type, so the parameter map stays empty. The
        // response is parsed into SystemContentBean and delivered to onSuccess(BaseBean).
        HashMap<String, String> httpParams = new HashMap<>();
        NetworkHelper<SystemContentBean> httpRequest = new NetworkHelper<>(getActivity(), SystemContentBean.class);
        httpRequest.sendHttpGet(parentAct, "http://www.app.example/api/sysContent/getByType?sysContentType=9", httpParams, this, true);
    }

    /**
     * @param target
     * @param addToBackStack 是否将fragment加入回退栈
     */
    public void switchContent(Fragment target, boolean addToBackStack) {
        // Both branches replace whatever is in main_show_fragment_layout within this fragment's
        // child manager. With the back stack, Back restores the previous child.
        // commitAllowingStateLoss also commits after the state has been saved, though such a
        // change can be lost when the state is restored.
        if (addToBackStack) {
            getChildFragmentManager().beginTransaction().replace(R.id.main_show_fragment_layout, target).addToBackStack(null).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.main_show_fragment_layout, target).commitAllowingStateLoss();
        }
    }


    private void initWebView(String content) {
        // Removes every backslash, so escaped quotes such as \" in the server text become plain
        // quotes before the HTML is parsed.
        String html = content.replace("\\", "");
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the MyApp.resize call that onPageFinished injects.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);

        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setAllowFileAccess(false);

        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps tapped links inside this WebView
                // rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, the page passes its body height to the MyApp object that
                // addJavascriptInterface registers below.
                webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        if (!TextUtils.isEmpty(html)) {
            // A null base URL means the HTML is loaded without an origin, and utf-8 must match how
            // the content string is encoded.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.addJavascriptInterface(new JsInteration(), "MyApp");//添加js监听 这样html就能调用客户端
    }

    public class JsInteration {

        @JavascriptInterface
        public void resize(final float height) {
            // JavaScript calls arrive on a WebView background thread, so the work is posted to the
            // view's UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("布局测试", "------");
                }
            });
        }
    }

    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            //执行操作
            parentAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                }
            });
        }
    };

    /**
     * 初始化广播
     */
    private void registerLocalBoradcast() {
        //注册广播
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The catch stops a malformed intent, such as one with a null action, from
                // crashing the app on the receiver's callback.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    if (intent.getAction().equals(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX)) {
                        // Reruns the content request, so the WebView is reloaded with fresh
                        // content.
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initUI, so each view lifetime registers and unregisters
        // exactly one receiver.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }

    /**
     * The receiver of ACTION_JIWO_CAN_PULL_REFRESH reads the boolean under the "refresh" key.
     * LocalBroadcastManager delivers it only within this app's process.
     */
    private void sendUpdateBroadcast(Boolean isRefresh) {
        Intent broadIntent = new Intent();
        //利用Bundle对象存放数据
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", isRefresh);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        broadIntent.setAction(ActionConst.ACTION_JIWO_CAN_PULL_REFRESH);
        broadcastManager.sendBroadcast(broadIntent);
    }
}
