/*
 * Shows the details of one nest, identified by the "id" argument. On view creation it reads its
 * arguments, builds three tab pages over a view pager, registers a local broadcast receiver and
 * sends an HTTP request for the nest detail, with this fragment as the callback. When the detail
 * arrives, onSuccess fills the info tab, the preview image and the remaining-count text, then sets
 * the buttons by status: the full layout when "from" is 1, the shared layout when it is 0.
 * Separately, refreshUI() starts a LeChengUtil login whose handler messages load a channel list
 * and swap a MediaPlayOnlineFragment into frame_content. Touches on the scroll view broadcast
 * whether it sits at the top.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.SaleOrderMenuPagerAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.JiWoInfoItemBean;
import com.lc.jiwo.app.entity.bean.JiWoNestBean;
import com.lc.jiwo.app.entity.bean.JiWoNestDetailBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.TabStrip;
import com.lc.jiwo.app.view.ViewPagerForScrollView;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.lc.jiwo.library.lecheng.LeChengUtil;
import com.lc.jiwo.library.lecheng.business.entity.ChannelInfo;
import com.lc.jiwo.library.lecheng.fragment.MediaPlayOnlineFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JiWoDetailFragment extends BaseFragment implements ICallbackLisener, View.OnClickListener {


    @BindView(R.id.tv_left_catch_ji)
    TextView tv_left_catch_ji;
    @BindView(R.id.iv_live_play)
    ImageView iv_live_play;
    @BindView(R.id.iv_live_img)
    ImageView iv_live_img;
    @BindView(R.id.tv_item_status_alert)
    TextView tv_item_pay_status;
    @BindView(R.id.tv_catch_ji)
    TextView tv_catch_ji;
    @BindView(R.id.viewpager)
    ViewPagerForScrollView viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    @BindView(R.id.ll_home_recmend)
    LinearLayout ll_home_recmend;
    @BindView(R.id.view_no_custom)
    View view_no_custom;
    @BindView(R.id.scv_jiwo_detail)
    ScrollView scv_jiwo_detail;
    private FragmentManager mFragmentManager;
    private List<String> mTopMenuList;
    private List<BaseFragment> mFragments;
    private SaleOrderMenuPagerAdapter mAdapter;
    /**
     * Status from the "status" argument (0 paying, 1 building, 2 built, 3 ended, per the click
     * handler's comment); it drives both the catch-button toasts and updateUIByStatus.
     */
    private int nestStatus;
    /**
     * Value of the "from" argument; onSuccess uses 1 for the full layout and 0 for the shared
     * layout, and any other value leaves the layout as inflated.
     */
    private int fromType;
    private JiWoInfoListFragment jiWoInfoListFragment;
    private JiWoCatchJiListFragment jiWoCatchJiListFragment;
    private JiWoEggSendListFragment jiWoEggSendListFragment;
    private String nestId;
    private JiWoNestBean.NestItem nestItem;
    private List<JiWoInfoItemBean> jiWoInfoList;
    private JiWoNestDetailBean.NestDetail nestDetail;
    /**
     * Static, so it is shared by every instance; each channel-list message overwrites it.
     */
    public static List<ChannelInfo> mChannelInfoList;
    /**
     * Set only when an online channel is found and never cleared, so a later list with no online
     * channel keeps the earlier selection.
     */
    private ChannelInfo selectChannelInfo;
    MediaPlayOnlineFragment mediaPlayFragment;
    private String viewPhone;
    private BroadcastReceiver mItemViewListClickReceiver;
    /**
     * Remembers what was last broadcast, so that moving away from the top sends false once rather
     * than on every touch.
     */
    private boolean isRefresh = true;
    /**
     * Default resource id; it is replaced by the selected channel's uuid before being passed to
     * the player as "RESID".
     */
    private String resId = "cd8f2134-e78a-4faf-8468-e9537cdbef70";

    public JiWoDetailFragment() {
        super(R.layout.fragment_jiwo_detail, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // These messages come through mFragmentHandlerEx, which refreshUI() hands to the login
        // call: the login result (516) starts the channel-list load with the same handler, and
        // that load returns as 518, giving the chain login, list, play.
        switch (msg.what) {
            case 516://登录乐橙服务接口返回结果
                LeChengUtil.loadChannelList(parentAct, mFragmentHandlerEx);
                break;
            case 518:
                mChannelInfoList = (List<ChannelInfo>) msg.getData().getSerializable("obj");
                if (mChannelInfoList != null) {
                    // Picks the first channel whose state is Online; for states [Offline, Online,
                    // Online] it selects index 1.
                    for (int i = 0; i < mChannelInfoList.size(); i++) {
                        // 加载第一个“在线”的通道。
                        ChannelInfo cInfo = mChannelInfoList.get(i);
                        if (cInfo.getState() == ChannelInfo.ChannelState.Online) {
                            selectChannelInfo = mChannelInfoList.get(i);
                            break;
                        }
                    }
                }
                // If no online channel has ever been found, no player is created and
                // mediaPlayFragment stays null.
                if (selectChannelInfo != null) {
                    // 切换页面到通道预览播放界面
                    Bundle b = new Bundle();
                    mediaPlayFragment = new MediaPlayOnlineFragment();
                    resId = selectChannelInfo.getUuid();
                    b.putString("RESID", resId);
                    mediaPlayFragment.setArguments(b);
                    // Replaces without using the back stack, so a later channel list swaps the
                    // player rather than stacking another one.
                    changeFragment(mediaPlayFragment, false);
                }
                break;
        }
    }

    /***
     * 初始化布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initUI touches the bound views, so it runs only after super.onCreateView has produced
        // the view.
        initUI();
        // Only starts the request; the data is applied later, asynchronously, in onSuccess.
        initData();
        return view;
    }


    @Override
    protected void initData() {
        reqNestDetail();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void initUI() {
        // A missing key yields null for strings and 0 for ints, so a bundle without "from" falls
        // into the shared layout (fromType 0).
        if (getArguments() != null) {
            nestId = getArguments().getString("id");
            nestStatus = getArguments().getInt("status");
            fromType = getArguments().getInt("from");
            viewPhone = getArguments().getString("phone");
            nestItem = (JiWoNestBean.NestItem) getArguments().getSerializable("obj");
        }
        mFragments = new ArrayList<>();
        // Tab titles come from a string array and pair index by index with the three pages added
        // in initFragment.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.jiwo_detail_menu));
        initFragment();
        registerLocalBoradcast();
        // Returning false lets the ScrollView keep handling its own scrolling; the check runs on
        // every touch event.
        scv_jiwo_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // At the top, true is broadcast on every touch; away from the top, false is sent
                // only on the first touch after leaving.
                if (scv_jiwo_detail.getScrollY() == 0) {
                    // 这里是滚至顶部
                    isRefresh = true;
                    sendUpdateBroadcast(isRefresh);
                } else {
                    if (isRefresh) {
                        isRefresh = false;
                        sendUpdateBroadcast(isRefresh);
                    }
                    // 这里是还没滚至顶部

                }
                // 内容总高度 - 可视高度 == 已滚动高度 时即滚动到底部
                int contentHeight = scv_jiwo_detail.getChildAt(0).getHeight();
                int scrollHeight = scv_jiwo_detail.getHeight();
                int scrollYHeight = scv_jiwo_detail.getScrollY();
                if (contentHeight - scrollHeight == scrollYHeight) {
                    // 滚至底部
                }

                return false;
            }
        });
    }


    private void pushData() {
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * The three pages are created once and then reused; each call rebuilds the list and the
     * adapter and gives every page a bundle holding the current nestId.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("id", nestId);
        mFragments = new ArrayList<>();
        if (jiWoInfoListFragment == null) jiWoInfoListFragment = new JiWoInfoListFragment();
        if (jiWoCatchJiListFragment == null)
            jiWoCatchJiListFragment = new JiWoCatchJiListFragment();
        if (jiWoEggSendListFragment == null)
            jiWoEggSendListFragment = new JiWoEggSendListFragment();
        jiWoInfoListFragment.setArguments(bundle);
        jiWoCatchJiListFragment.setArguments(bundle);
        jiWoEggSendListFragment.setArguments(bundle);
        mFragments.add(jiWoInfoListFragment);
        mFragments.add(jiWoCatchJiListFragment);
        mFragments.add(jiWoEggSendListFragment);
        mAdapter = new SaleOrderMenuPagerAdapter(getChildFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // The limit equals the page count (3), so every page stays alive and onSuccess can refresh
        // the info page even when it is off screen.
        viewpager.setOffscreenPageLimit(mFragments.size());
        tabStrip.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }


    @OnClick({R.id.tv_catch_ji, R.id.iv_live_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                if (!isLogin(true)) return;
                IntentUtil.showIntent(parentAct, ShopCartActivity.class);
                break;
            case R.id.tv_catch_ji:
                //0 支付中1建设中 2建设完成 3鸡窝已结束。
                switch (nestStatus) {
                    case 0:
                        ToastHelper.getInstance()._toast("请先支付鸡窝费用!");
                        break;
                    case 1:
                        ToastHelper.getInstance()._toast("鸡窝搭建中!");
                        break;
                    case 2:
                        // Waits until the detail has loaded; nestId is copied into the detail so
                        // that CatchJiActivity receives it inside the serialized "obj".
                        if (nestDetail != null) {
                            nestDetail.setNestid(nestId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", nestDetail);
                            IntentUtil.showIntent(parentAct, CatchJiActivity.class, bundle);
                        }
                        break;
                    case 3:
                        ToastHelper.getInstance()._toast("鸡窝已结束!");
                        break;
                }
                break;
            case R.id.iv_live_play:
                // Plays the detail's video URL, passed under "live", in JiaoZiMediaPlayActivity;
                // nothing happens before the detail has arrived.
                if (nestDetail != null) {
                    Bundle liveBundle = new Bundle();
                    liveBundle.putString("live", nestDetail.getVideoUrl());
                    IntentUtil.showIntent(parentAct, JiaoZiMediaPlayActivity.class, liveBundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, shows a toast with the "index" argument (0 when
        // absent).
        if (getArguments() != null)
            ToastHelper.getInstance()._toast("onVisible" + getArguments().getInt("index"));
    }


    @Override
    public void onSuccess(BaseBean data) {
        // Responses of other types, such as the AddShopCartBean from reqAddShopCart, fall through
        // without effect.
        if (data instanceof JiWoNestDetailBean) {
            if (data.isState()) {
                final JiWoNestDetailBean jiWoNestDetailBean = ((JiWoNestDetailBean) data);
                // The list is rebuilt on every response: six rows in a fixed order, with the
                // chicken-age row taken from a string resource rather than the response.
                jiWoInfoList = new ArrayList<>();
                nestDetail = jiWoNestDetailBean.getUserNest();
                if (jiWoNestDetailBean.getUserNest() != null) {
                    jiWoInfoList.add(new JiWoInfoItemBean("鸡窝名称:", jiWoNestDetailBean.getUserNest().getNestName()));
                    jiWoInfoList.add(new JiWoInfoItemBean("创建时间:", jiWoNestDetailBean.getUserNest().getCreateDate()));
                    jiWoInfoList.add(new JiWoInfoItemBean("所在基地:", jiWoNestDetailBean.getUserNest().getAreaName()));
                    jiWoInfoList.add(new JiWoInfoItemBean("总投数量:", jiWoNestDetailBean.getUserNest().getNum() + ""));
                    jiWoInfoList.add(new JiWoInfoItemBean("投放鸡龄:", ResUtil.getResString(parentAct, R.string.default_ji_age)));
                    jiWoInfoList.add(new JiWoInfoItemBean("有效期至:", jiWoNestDetailBean.getUserNest().getExpireDate()));
                    jiWoInfoListFragment.refreshUI(jiWoInfoList);
                    ImageUtil.displayXutil3(iv_live_img, jiWoNestDetailBean.getUserNest().getOneImage(), R.mipmap.img_default_img_jiwo);
                    // For status 1, updateUIByStatus later overwrites this text with the expected
                    // build time.
                    tv_left_catch_ji.setText("剩余可捉数量:" + jiWoNestDetailBean.getUserNest().getsYCount() + "只");
                    // Runs only when the response contains a user nest, so a successful response
                    // without one changes nothing but nestDetail.
                    if (fromType == 1) {//全部鸡窝界面跳转过来
                        updateUIByStatus(nestStatus);
                    } else if (fromType == 0) {//共享鸡窝界面跳转过来
                        updateShareUIByStatus(nestStatus);
                    }

                }

            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {
    }

    //鸡窝详情。
    private void reqNestDetail() {
        // The nest is looked up by "userNestId"; the response is parsed as JiWoNestDetailBean and
        // delivered to onSuccess.
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put("userNestId", nestId);
        NetworkHelper<JiWoNestDetailBean> networkHelper = new NetworkHelper<>(getActivity(), JiWoNestDetailBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/userNest/getById", paramsMap, this, true);
    }

    //加入购物车。
    private void reqAddShopCart() {
        HashMap<String, String> paramsMap = new HashMap();
        // Sends a fixed type and num of "1"; its response reaches onSuccess, which does not handle
        // this type.
        paramsMap.put("type", "1");
        paramsMap.put("num", "1");
        NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<>(parentAct, AddShopCartBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, true);
    }

    /**
     * Appends an info page carrying a "status" argument to mFragments; the adapter built in
     * initFragment is not told of the change.
     */
    private void addFragment(int status) {
        JiWoInfoListFragment infoListFragment = new JiWoInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        infoListFragment.setArguments(bundle);
        mFragments.add(infoListFragment);
    }

    /**
     * Returns early on an empty id before rebuilding anything; otherwise it rebuilds the tabs for
     * the new id and requests the detail again.
     */
    public void refreshUI(String nestId, int pageType) {
        this.nestId = nestId;
        this.pageType = pageType;
        if (TextUtil.isEmpty(this.nestId)) return;
        initFragment();
        reqNestDetail();
    }

    /**
     * commitAllowingStateLoss lets the swap go ahead even after the state has been saved, at the
     * cost of the change possibly being lost on restore.
     */
    public void changeFragment(Fragment targetFragment, boolean isAddToStack) {
        if (isAddToStack) {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_content, targetFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void switchPlayFragment() {
    }

    /**
     * The outcome of the login comes back as message 516 in onHandleMessage.
     */
    public void refreshUI() {
        LeChengUtil.loginAdmin(parentAct, new View(parentAct), mFragmentHandlerEx);
    }

    /***
     * 更新按钮的点击状态。
     */
    public void updateUIByStatus(int orderStatus) {
//        0鸡窝支付中，
//        1 鸡窝建设中，
//        2 鸡窝已建设完成，
//        3 鸡窝过期，
        ll_home_recmend.setVisibility(View.VISIBLE);
        iv_live_play.setVisibility(View.VISIBLE);
        switch (orderStatus) {
            case 0://鸡窝支付中
                tv_item_pay_status.setVisibility(View.GONE);
                view_no_custom.setVisibility(View.VISIBLE);
                break;
            case 1://鸡窝搭建中
                tv_item_pay_status.setText("鸡窝正在搭建中");
                tv_item_pay_status.setVisibility(View.VISIBLE);
                // Renders the digit 3 in red inside the sentence.
                tv_left_catch_ji.setText(Html.fromHtml("预计<font  color=#d7000f>3</font>个工作日完成"));
                tv_left_catch_ji.setEnabled(false);
                tv_catch_ji.setBackgroundResource(R.drawable.rectangle_radius_border_jiwo_logistics_un);
                ll_home_recmend.setVisibility(View.GONE);
                iv_live_play.setVisibility(View.GONE);
                view_no_custom.setVisibility(View.VISIBLE);

                break;
            case 2://已搭建完成
                tv_item_pay_status.setText("已搭建完成");
                tv_item_pay_status.setVisibility(View.GONE);
                break;
            case 3://鸡窝过期。
                tv_item_pay_status.setText("鸡窝已结束");
                tv_item_pay_status.setVisibility(View.VISIBLE);
                tv_left_catch_ji.setEnabled(false);
                tv_catch_ji.setBackgroundResource(R.drawable.rectangle_radius_border_jiwo_logistics_un);
                ll_home_recmend.setVisibility(View.GONE);
                iv_live_play.setVisibility(View.GONE);
                view_no_custom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /***
     * 更新按钮的点击状态。
     */
    public void updateShareUIByStatus(int orderStatus) {
        tv_catch_ji.setVisibility(View.GONE);
        ll_home_recmend.setVisibility(View.GONE);
        tv_left_catch_ji.setText("来自" + viewPhone + "共享鸡窝");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered from initUI during onCreateView, so each view lifecycle pairs
        // one register with one unregister.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }

    private void registerLocalBoradcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_HOME_HIDE_LIST_LIVE);
        intentFilter.addAction(ActionConst.ACTION_HOME_HIDE_JIWO_LIVE);
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    // Only the hide-nest-live action is acted on; the list action is received and
                    // just logged.
                    if (intent.getAction().equals(ActionConst.ACTION_HOME_HIDE_JIWO_LIVE)) {
                        mediaPlayFragment.hidePlayWidget(true);
                        iv_live_play.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // Exceptions thrown while handling, for example when no player fragment has
                    // been created yet, are printed instead of propagating out of onReceive.
                    ex.printStackTrace();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    //通知订阅该广播的界面当前是否可以下拉刷新。
    private void sendUpdateBroadcast(Boolean isRefresh) {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", isRefresh);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        broadIntent.setAction(ActionConst.ACTION_JIWO_CAN_PULL_REFRESH);
        broadcastManager.sendBroadcast(broadIntent);
    }

}
