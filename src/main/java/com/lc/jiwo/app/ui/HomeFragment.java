package com.lc.jiwo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.home.HomePageListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.Constant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.HomeBannerBean;
import com.lc.jiwo.app.entity.bean.HomeBannerItem;
import com.lc.jiwo.app.entity.bean.HomeHaveUnreadMsgBean;
import com.lc.jiwo.app.entity.bean.HomeJiWoBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.jiwo.CustomJiwoActivity;
import com.lc.jiwo.app.ui.mine.MessageListActivity;
import com.lc.jiwo.app.ui.mine.PlatformNewsActivity;
import com.lc.jiwo.app.ui.web.ShiFanWebActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.PermissionUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.BadgeView;
import com.lc.jiwo.app.view.NetworkImageHolderView;
import com.lc.jiwo.app.view.badgeview.BGABadgeImageView;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.lc.jiwo.library.lecheng.LeChengUtil;
import com.lc.jiwo.library.lecheng.business.entity.ChannelInfo;
import com.lc.jiwo.library.qrcode.WeChatCaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
     TextView tv_title;
    @BindView(R.id.iv_left_img)
     ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
     ImageView iv_right_img;
    @BindView(R.id.rcl_list)
     RecyclerView rcl_list;
    @BindView(R.id.srl_refresh)
     SmartRefreshLayout srl_refresh;
    private LinearLayout ll_footer_plaform_news;
    List<HomeJiWoBean> mDatas;
    View mHeadView,mFootView;
    private LinearLayout ll_footer_jiwo_introduce,ll_footer_company_introduce,ll_footer_help_center;
    LinearLayout ll_my_jiwo,ll_shifan_jiwo;
    TextView tv_call_service_phone;
    //广告轮播图的例子
    ConvenientBanner convenientBanner;
    List<String> adBannerImgUrls;
    public List<HomeBannerItem> bannerItems;

    BadgeView sizeBadge;
    HomeJiWoBean homeAboutJiWoBean = new HomeJiWoBean();
    HomeJiWoBean myJiWoBean = new HomeJiWoBean();
    private HomeJiWoBean selectItem;
    ImageView iv_bottom_enterprise;
    public HomeFragment() {
        super(R.layout.fragment_home, true, false);
    }
    private HomePageListAdapter homePageListAdapter;
    private BroadcastReceiver mItemViewListClickReceiver;

    public static List<ChannelInfo> mChannelInfoList;
    private ChannelInfo selectChannelInfo;

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 516:
                LeChengUtil.loadChannelList(parentAct, mFragmentHandlerEx);
                homePageListAdapter.notifyDataSetChanged();
                break;
            case 518:
                mChannelInfoList = (List<ChannelInfo>) msg.getData().getSerializable("obj");
                if(mChannelInfoList!=null){
                    for (int i = 0; i < mChannelInfoList.size(); i++) {
                        ChannelInfo ci = mChannelInfoList.get(i);
                        if (ci.getState() == ChannelInfo.ChannelState.Online) {
                            selectChannelInfo = mChannelInfoList.get(i);
                            break;
                        }
                    }
                }
                if (selectChannelInfo != null) {
                    Constant.resId = selectChannelInfo.getUuid();
                }
                break;
            case 519:
                ll_my_jiwo.setEnabled(true);
                ll_shifan_jiwo.setEnabled(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(parentAct, R.string.tab_home));
        iv_right_img.setVisibility(View.VISIBLE);// tip right 显示
        iv_left_img.setVisibility(View.VISIBLE);// tip left 显示
        mDatas = new ArrayList<>();
        adBannerImgUrls = new ArrayList<>();
        homePageListAdapter = new HomePageListAdapter(parentAct,this, R.layout.item_lv_fragment_home, mDatas);

        mHeadView = View.inflate(parentAct, R.layout.item_lv_fragment_home_head, null);
        mFootView = View.inflate(parentAct, R.layout.item_lv_fragment_home_footer, null);
        convenientBanner = mHeadView.findViewById(R.id.convenientBanner);
        ll_shifan_jiwo =   mHeadView.findViewById(R.id.ll_shifan_jiwo);
        ll_my_jiwo =   mHeadView.findViewById(R.id.ll_my_jiwo);
        ll_shifan_jiwo.setOnClickListener(this);
//底部
        ll_footer_jiwo_introduce =  mFootView.findViewById(R.id.ll_footer_jiwo_introduce);
        ll_footer_company_introduce =  mFootView.findViewById(R.id.ll_footer_company_introduce);
        ll_footer_plaform_news =  mFootView.findViewById(R.id.ll_footer_plaform_news);
        ll_footer_help_center =  mFootView.findViewById(R.id.ll_footer_help_center);
        tv_call_service_phone =  mFootView.findViewById(R.id.tv_call_service_phone);
        //底部 企业栏目的宽高
        iv_bottom_enterprise =  mFootView.findViewById(R.id.iv_bottom_enterprise);
        LinearLayout.LayoutParams ll_lp = (LinearLayout.LayoutParams)iv_bottom_enterprise.getLayoutParams();
        ll_lp.height = (int) (ll_lp.width/ 0.666881443298969);
        iv_bottom_enterprise.setLayoutParams(ll_lp);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(homePageListAdapter);
        rcl_list.setLayoutManager(mLayoutManager);

        homePageListAdapter.addHeaderView(mHeadView);
        homePageListAdapter.addFooterView(mFootView);

        homePageListAdapter.setOnItemChildClickListener(this);
        homePageListAdapter.setOnItemClickListener(this);

        homePageListAdapter.getData().add(homeAboutJiWoBean);
        RefreshUtil.enableRefresh(srl_refresh,true,false);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Jzvd.releaseAllVideos();
                initData();
                refreshlayout.finishRefresh(2000);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
        ll_footer_jiwo_introduce.setOnClickListener(this);
        ll_footer_company_introduce.setOnClickListener(this);
        ll_footer_plaform_news.setOnClickListener(this);
        ll_footer_help_center.setOnClickListener(this);
        ll_my_jiwo.setOnClickListener(this);
        tv_call_service_phone.setOnClickListener(this);
        registerLocalBoradcast();
    }

    @Override
    protected void initData() {
        reqHomeBanners();
        reqMyJiWo();
        reqAboutJiWo();

        reqHaveUnreadMsg();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        reqHaveUnreadMsg();
    }

    @OnClick({R.id.iv_left_img, R.id.iv_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                PermissionUtil.getInstance();
                if(!PermissionUtil.checkCameraPermission(parentAct)){
                    requestPermissions(PermissionUtil.PERMISSION,19);
                    return;
                }
                IntentUtil.showIntent(parentAct, WeChatCaptureActivity.class);

                break;
            case R.id.iv_right_img:
                if (!isLogin(true)) {
                    return;
                }
                IntentUtil.showIntent(parentAct, MessageListActivity.class);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_footer_jiwo_introduce:
                IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, "http://www.app-host.example/nestH5/about_jiwo.html", ResUtil.getResString(parentAct, R.string.jiwo_introduce));
                break;
            case R.id.ll_footer_company_introduce:
                IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, "http://www.app-host.example/nestH5/about_jinhu.html", ResUtil.getResString(parentAct, R.string.enterprise_introduce));
                break;
            case R.id.ll_footer_plaform_news:
                IntentUtil.showIntent(parentAct, PlatformNewsActivity.class);
                break;
            case R.id.ll_footer_help_center:
                IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, "http://www.app-host.example/nestH5/bangzhu.html", ResUtil.getResString(parentAct, R.string.help_center));
                break;
            case R.id.ll_my_jiwo:
                ll_my_jiwo.setEnabled(false);
                if (!isLogin(true)) {
                    mFragmentHandlerEx.sendEmptyMessage(519);
                    return;
                }
                sendUpdateBroadcast(ActionConst.ACTION_HOME_GO_CATCH_JI);
                mFragmentHandlerEx.sendEmptyMessage(519);
                break;
            case R.id.ll_shifan_jiwo:
                ll_shifan_jiwo.setEnabled(false);
                IntentUtil.showIntentForWeb(parentAct, ShiFanWebActivity.class, "http://www.app-host.example/nestH5/shifan.html", ResUtil.getResString(parentAct, R.string.examle_jiwo));
                mFragmentHandlerEx.sendEmptyMessage(519);
                break;
            case R.id.tv_call_service_phone:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                dialIntent.setData(data);
                startActivity(dialIntent);
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = homePageListAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_catch_ji:
                if (selectItem.getType() == 0) {
                    if (!isLogin(true)) {
                        return;
                    }
                    IntentUtil.showIntent(parentAct, CustomJiwoActivity.class);

                } else if (selectItem.getType() == 1) {
                    if (!isLogin(true)) {
                        return;
                    }
                    //跳捕集Tab
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_GO_CATCH_JI);
                } else if (selectItem.getType() == 2) {

                    if (!isLogin(true)) {
                        return;
                    }
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_GO_CATCH_JI);
                }
                break;
            case R.id.rl_top_title:
                if(selectItem.getItemType()==6){
                    IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, "http://www.app-host.example/nestH5/about_jiwo.html", ResUtil.getResString(parentAct, R.string.jiwo_introduce));
                }else if(selectItem.getItemType()==10){
                    IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, "http://www.app-host.example/nestH5/about_jiwo.html", ResUtil.getResString(parentAct, R.string.jiwo_introduce));
                }
                break;

            case R.id.iv_controll_img:
                if(selectItem.getItemType()==10){
                    Bundle liveBundle = new Bundle();
                    liveBundle.putString("live", selectItem.getVedioUrl());
                    IntentUtil.showIntent(parentAct, JiaoZiMediaPlayActivity.class,liveBundle);
                }
                break;

        }

    }

    public void pushData() {
        for (int i = 0; i < 2; i++) {
            mDatas.add(new HomeJiWoBean());
        }
    }


    @Override
    public void onSuccess(BaseBean data) {
        if (data instanceof HomeBannerBean) {
            if (data.isState()) {
                HomeBannerBean homeBannerBean = (HomeBannerBean) data;
                bannerItems = homeBannerBean.getImgList();
                if (bannerItems != null && bannerItems.size() > 0) {
                    adBannerImgUrls.clear();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        adBannerImgUrls.add(bannerItems.get(i).getImageUrl());
                    }
                    initADBanner();
                }

            }
        } else if (data instanceof SystemContentBean) {
            if (data.isState()) {
                SystemContentBean systemContentBean = (SystemContentBean) data;
                if(systemContentBean!=null){
                    homeAboutJiWoBean.setItemType(6);
                    homeAboutJiWoBean.setImageOne(systemContentBean.getImageUrl());
                    homeAboutJiWoBean.setVedioUrl(systemContentBean.getSysContent());
                    homePageListAdapter.notifyDataSetChanged();
                }
            }
        } else if (data instanceof HomeJiWoBean) {
            if (data.isState()) {
                myJiWoBean = (HomeJiWoBean) data;
                if (myJiWoBean != null) {
                    if(homePageListAdapter.getData().size()>1){
                        homePageListAdapter.getData().remove(1);
                    }
                    myJiWoBean.setItemType(10);
                    homePageListAdapter.getData().add(myJiWoBean);
                    homePageListAdapter.notifyDataSetChanged();
                }
            }else{
                if(homePageListAdapter.getData().size()>1){
                    homePageListAdapter.getData().remove(1);
                }
                 myJiWoBean = new HomeJiWoBean();
                 myJiWoBean.setItemType(10);
                 myJiWoBean.setType(0);
                 homePageListAdapter.getData().add(myJiWoBean);
                 homePageListAdapter.notifyDataSetChanged();
            }
        }else if (data instanceof HomeHaveUnreadMsgBean) {
            if (data.isState()) {
                HomeHaveUnreadMsgBean unreadMsgBean = (HomeHaveUnreadMsgBean) data;
                if(unreadMsgBean.getIsRead()==1){
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_HAVE_UN_READ);
                }else{
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_HAVE_READ);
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

    //轮播广告图获取
    private void reqHomeBanners() {
        HashMap<String, String> paramsMap = new HashMap();
        NetworkHelper<HomeBannerBean> networkHelper = new NetworkHelper(getActivity(), HomeBannerBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.app-host.example/api/image/getByType?imageType=2", paramsMap, this, true);
    }

    //我的记获取
    private void reqMyJiWo() {
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put("userId", PreferenceUtil.getString(parentAct, PreferenceConstant.KEY_USER_ID));
        NetworkHelper<HomeJiWoBean> networkHelper = new NetworkHelper(getActivity(), HomeJiWoBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.app-host.example/api/userNest/getNestData", paramsMap, this, true);
    }

    //关于记获取
    private void reqAboutJiWo() {
        HashMap<String, String> paramsMap = new HashMap();
        NetworkHelper<SystemContentBean> networkHelper = new NetworkHelper(getActivity(), SystemContentBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.app-host.example/api/sysContent/getByType?sysContentType=6", paramsMap, this, true);
    }


     //获取未读消息
    private  void reqHaveUnreadMsg(){
        HashMap<String, String> paramsMap = new HashMap();
        NetworkHelper<HomeHaveUnreadMsgBean> networkHelper = new NetworkHelper(getActivity(), HomeHaveUnreadMsgBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.app-host.example/api/message/getUnReadMessage", paramsMap, this, true);
    }

    /**
     * 设置数据
     */
    private void initADBanner() {
        //设置网络图片网络地址源
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, adBannerImgUrls).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        //设置点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bannerItems != null && bannerItems.size() > 0) {
                    String url = bannerItems.get(position).getPageUrl();
                    if (!TextUtil.isEmpty(url)) {
                        IntentUtil.showIntentForWeb(parentAct, WebViewActivity.class, url, "详情");
                    }
                }
            }
        });
        //设置是否可以自动轮播，true是可以，false是不可以
        convenientBanner.setCanLoop(true);
        //设置轮播时间
        convenientBanner.startTurning(3000);
    }


    /**
     * 更新主页
     */
    private void registerLocalBoradcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(parentAct);
        // 创建IntentFilter实例
        IntentFilter filter = new IntentFilter();
        // 添加监听的action
        filter.addAction(ActionConst.ACTION_HOME_RERESH_UI);//刷新首页业务
        filter.addAction(ActionConst.ACTION_HOME_HIDE_LIST_LIVE);
        filter.addAction(ActionConst.ACTION_HOME_HIDE_JIWO_LIVE);
        filter.addAction(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        filter.addAction(ActionConst.ACTION_HOME_HAVE_UN_READ);
        filter.addAction(ActionConst.ACTION_HOME_HAVE_READ);
        // 动态注册广播接收器
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    if (intent.getAction().equals(ActionConst.ACTION_HOME_RERESH_UI) || intent.getAction().equals(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX)) {
                        //刷新首页
                        initData();
                    } else if (intent.getAction().equals(ActionConst.ACTION_HOME_HIDE_LIST_LIVE)) {
                        homePageListAdapter.setStartLive(false);
                        homePageListAdapter.notifyDataSetChanged();
                    }else if (intent.getAction().equals(ActionConst.ACTION_HOME_HAVE_UN_READ)) {
                       setMsgDot(true);
                    }else if (intent.getAction().equals(ActionConst.ACTION_HOME_HAVE_READ)) {
                        setMsgDot(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, filter);
    }

    /**
     * 发送去捕集的广播
     */
    private void sendCatchJiBroadcast() {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(parentAct);
        broadIntent.setAction(ActionConst.ACTION_HOME_GO_CATCH_JI);
        mLocalBroadcastManager.sendBroadcast(broadIntent);
    }

    /**
     * 请求相机之后的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 19) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                IntentUtil.showIntent(parentAct, WeChatCaptureActivity.class);
            } else if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastHelper.getInstance()._toast("相机权限已被禁止");
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    ToastHelper.getInstance()._toast("读写权限已被禁止");
                } else  {
                    ToastHelper.getInstance()._toast("权限已被禁止");
                }
            } else {
                ToastHelper.getInstance()._toast("权限已被禁止");
            }
        }
    }
    private void setMsgDot(boolean isHave){
       if(isHave){
           ((BGABadgeImageView)iv_right_img).showCirclePointBadge();
       }else{
           ((BGABadgeImageView)iv_right_img).hiddenBadge();
       }
    }
    public void refreshUnRead(){
        if(isLogin(false)){
            reqHaveUnreadMsg();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }

}
