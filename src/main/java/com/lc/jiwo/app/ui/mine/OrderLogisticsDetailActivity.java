/*
 * Shows the logistics details for an order: a header with carrier name, order number, carrier
 * phone, delivery address and logo, all read from intent extras, plus a WebView that shows either
 * a remote page or an HTML fragment. The header sits above a list backed by mDatas, with
 * pull-to-refresh and load-more turned off. Tapping the carrier phone opens the dialer with that
 * number. Each time the screen resumes, it requests the user info, whose reply reaches onSuccess.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.LogisticsInfoListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.LogisticsInfoBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.view.CircleImage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 描述：物流详情界面
 */
public class OrderLogisticsDetailActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;


    /**
     * Header view inflated in initUI; the header fields below are looked up inside it rather than
     * bound by annotation.
     */
    private View mHeadView;
    /**
     * The adapter is built over this same list instance, so rows placed in it are the rows the
     * list shows.
     */
    private List<LogisticsInfoBean> mDatas;
    private LogisticsInfoListAdapter adapter;
    CircleImage iv_logistics_img;
    TextView tv_ex_name;
    TextView tv_ex_order_no;
    TextView tv_ex_phone;
    TextView tv_item_address;
    TextView tv_item_user_phone;

    WebView webview;

    /**
     * Taken from the "url" extra and holding either a link or raw HTML; initWebView decides which.
     */
    private String webUrl;
    private String title;
    private String name;
    private String phone;
    private String orderNum;
    private String address;
    private String logo;

    public OrderLogisticsDetailActivity() {
        super(R.layout.acitivity_common_recyclerview, true, true);
    }


    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.logistics_info));

        mDatas = new ArrayList<>();
        adapter = new LogisticsInfoListAdapter(this, R.layout.item_lv_logistics_info, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        // The header must be inflated and its views found before addHeaderView and before
        // initWebView, which uses webview.
        mHeadView = View.inflate(this, R.layout.item_lv_logistics_header, null);
        webview = mHeadView.findViewById(R.id.webView);
        tv_item_address = mHeadView.findViewById(R.id.tv_item_address);
        tv_item_user_phone = mHeadView.findViewById(R.id.tv_item_user_phone);
        tv_item_user_phone.setVisibility(View.GONE);//隐藏掉收货人电话
        tv_ex_name = mHeadView.findViewById(R.id.tv_ex_name);
        tv_ex_order_no = mHeadView.findViewById(R.id.tv_ex_order_no);
        tv_ex_phone = mHeadView.findViewById(R.id.tv_ex_phone);
        iv_logistics_img = mHeadView.findViewById(R.id.iv_logistics_img);

        // Added as the adapter's header, so it scrolls together with the logistics rows and sits
        // above them.
        adapter.addHeaderView(mHeadView);
        rcl_list.setAdapter(adapter);
        rcl_list.setLayoutManager(mLayoutManager);

        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            webUrl = getIntent().getExtras().getString("url");
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
            orderNum = getIntent().getExtras().getString("orderNum");
            address = getIntent().getExtras().getString("address");
            logo = getIntent().getExtras().getString("logo");

            // Empty phone, order number and address become "" so the prefixed labels below never
            // read "null"; name and logo are not defaulted.
            if (TextUtil.isEmpty(phone)) {
                phone = "";
            }
            if (TextUtil.isEmpty(orderNum)) {
                orderNum = "";
            }
            if (TextUtil.isEmpty(address)) {
                address = "";
            }
            // Without a logo, the header keeps whatever image its layout sets.
            if (!TextUtils.isEmpty(logo)) {
                ImageUtil.displayXutil3(iv_logistics_img, logo, R.mipmap.img_logistics_wuliu);
            }

            tv_ex_name.setText(name);
            tv_ex_order_no.setText("订单号：" + orderNum);
            tv_ex_phone.setText("官方电话: " + phone);
            tv_item_address.setText(address);
        }

        RefreshUtil.enableRefresh(srl_refresh, false, false);//不要刷新&加载更多


        // Runs after the extras are read because it needs webUrl.
        initWebView();
        // The activity itself handles this tap, in onClick.
        tv_ex_phone.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口。
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);//html5的缓存，有些页面详情需要请求接口才有内容，也就是说服务器返回一串html页面配上json数据然后webview混合并加载。
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSupportZoom(true);//双指缩放
        webSettings.setUseWideViewPort(true);//支持viewport
        // With file access off, pages cannot read local files.
        webSettings.setAllowFileAccess(false);// 禁止访问文件数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webview.setWebViewClient(new WebViewClient() {
            // Returning true for every URL means clicked links never load, so the view keeps its
            // first content.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;//拦截所有页面跳转
            }
        });
        if (!TextUtils.isEmpty(webUrl)) {
            // A value starting with "http" is loaded as a URL. Anything else, such as an HTML
            // fragment with an image link inside, is rendered as HTML.
            if (webUrl.startsWith("http")) {
                webview.loadUrl(webUrl);
            } else {//不是链接时按HTML内容加载
                // The fragment gets a style prefix that stretches images to full width and is
                // loaded with a null base URL.
                String pendingData = getPendingData(webUrl);
                webview.loadDataWithBaseURL(null, pendingData, "text/html", "utf-8", null);
            }
        }

        // The title callback only calls super, so page titles do not change the screen title.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    /**
     * 生成带css样式的HTML网页
     *
     * @param url
     * @return
     */
    private String getPendingData(String url) {
        // Prefixes a style tag; for the input "<img src=a.png>" the result is "<style>
        // img{width:100%;}</style><img src=a.png>", so every image fits the view width.
        String cssData = "<style> img{width:100%;}</style>";
        return cssData + url;
    }

    /**
     * 测试数据
     */
    private void pushData() {
        // Builds six sample rows into mDatas: the first is TYPE_CURR, and the other five are
        // TYPE_NORMAL with a fixed time and station text.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                LogisticsInfoBean bean = new LogisticsInfoBean();
                bean.setType(LogisticsInfoListAdapter.TYPE_CURR);
                bean.setAcceptTime("2017-09-09 12:00");
                bean.setAcceptStation("[合肥市] 安徽省合肥市高新区派送员正在派送：李某某，13000000000");
                mDatas.add(bean);
            } else if (i == 5) {
                LogisticsInfoBean bean = new LogisticsInfoBean();
                bean.setType(LogisticsInfoListAdapter.TYPE_NORMAL);
                bean.setAcceptTime("2017-09-09 12:00");
                bean.setAcceptStation("您的订单开始处理!");
                mDatas.add(bean);
            } else {
                LogisticsInfoBean bean = new LogisticsInfoBean();
                bean.setType(LogisticsInfoListAdapter.TYPE_NORMAL);
                bean.setAcceptTime("2017-09-09 12:00");
                bean.setAcceptStation("温州转运中心已发出,下一站 合肥转运中心");
                mDatas.add(bean);
            }
        }
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_name:
                Bundle userNameBundle = new Bundle();
                userNameBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, userNameBundle);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; an empty phone gives "tel:" and an empty dialer.
            case R.id.tv_ex_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+phone));
                startActivity(intent);
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The user info is requested again every time the screen returns to the foreground.
        reqUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 网络访问成功时回调 通过判断传入的basebean,判断对应的为哪个接口的返回结果.
     * 仅回调对象为实际网络返回对象,
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        //用户信息回调
        if (baseBean instanceof MineUserInfoBean) {
            baseBean.isState();
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    /**
     * 发请求，获取用户信息
     */
    private void reqUserInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<MineUserInfoBean> networkHelper = new NetworkHelper<>(this, MineUserInfoBean.class);
        // Sends an empty parameter map; the reply reaches onSuccess as a MineUserInfoBean.
        networkHelper.sendHttpGet(currentAct, "http://www.app.example/api/user/userData", paramsMap, this, false);
    }

}
