/*
 * Builds the "mine" tab: a RecyclerView whose only content is an inflated header holding the
 * avatar, name, gift card balance, order status shortcuts and menu rows. On each onResume it
 * either requests the user's profile or shows logged-out placeholders, and the ICallbackLisener
 * onSuccess sorts responses by bean type to fill the header or pick a read/unread action to
 * broadcast. A local receiver, registered at the end of initUI and removed in onDestroyView,
 * reruns onResume on a refresh action and toggles the badge on the message icon for the
 * read/unread actions. refreshUnRead lets other code start the unread check.
 */
package com.lc.jiwo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.MineListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.HomeHaveUnreadMsgBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.ActiveGiftCardActivity;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.mine.CustomJiWoOrderListActivity;
import com.lc.jiwo.app.ui.mine.JiWoLogisticsListActivity;
import com.lc.jiwo.app.ui.mine.MessageListActivity;
import com.lc.jiwo.app.ui.mine.SaleOrderListActivity;
import com.lc.jiwo.app.ui.mine.SettingActivity;
import com.lc.jiwo.app.ui.mine.SuggestionCallbackActivity;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.view.CircleImage;
import com.lc.jiwo.app.view.badgeview.BGABadgeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment implements ICallbackLisener, View.OnClickListener {

    /**
     * Created in initUI with layout id 0 and the empty mDatas list, so the header view added to it
     * is what the screen shows.
     */
    private MineListAdapter mineListAdapter;
    /**
     * Backing list handed to the adapter; it stays empty unless pushData fills it.
     */
    List<String> mDatas;
    List<String> adBannerImgUrls;
    /**
     * Header inflated in initUI; every header widget below is looked up from it, not bound by
     * ButterKnife, because they live in this inflated view and not in the fragment layout.
     */
    View mHeadView;
    ConvenientBanner convenientBanner;


    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Header widgets assigned in initUI through mHeadView.findViewById; they are null until initUI
     * has run.
     */
    ImageView rl_active_gift_card;
    CircleImage iv_avatar;
    TextView tv_user_name;
    TextView tv_gift_card_left_money;

    RelativeLayout rl_sale_order_list;
    RelativeLayout rl_logistics_info;
    RelativeLayout rl_custom_jiwo_order;
    RelativeLayout rl_address_manage;
    RelativeLayout rl_help_center;
    RelativeLayout rl_suggestion_callbak;

    TextView tv_have_finish;
    TextView tv_wait_sending;
    TextView tv_wait_send;
    TextView tv_wait_pay;

    int pageIndex = 1;
    /**
     * Same instance must be passed to unregisterReceiver in onDestroyView, so it is kept as a
     * field rather than a local.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    public MineFragment() {
        super(R.layout.fragment_mine, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initUI runs before initData because it needs the ButterKnife-bound views; initData is
        // empty here, and data loads in onResume instead.
        super.onActivityCreated(savedInstanceState);

        initUI();
        initData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(parentAct, R.string.tab_mine));

        iv_left_img.setImageResource(R.mipmap.iconshopping_cart);
        iv_right_img.setImageResource(R.mipmap.icon_message_1);

        iv_left_img.setVisibility(View.VISIBLE);
        iv_right_img.setVisibility(View.VISIBLE);

        mDatas = new ArrayList<>();
        // Inflated with a null parent; the adapter attaches it as a header.
        mHeadView = View.inflate(parentAct, R.layout.item_lv_mine_head, null);
        mineListAdapter = new MineListAdapter(parentAct, 0, mDatas);

        mineListAdapter.addHeaderView(mHeadView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(mineListAdapter);
        rcl_list.setLayoutManager(mLayoutManager);

        rl_active_gift_card = mHeadView.findViewById(R.id.rl_active_gift_card);
        iv_avatar = mHeadView.findViewById(R.id.iv_avatar);
        tv_user_name = mHeadView.findViewById(R.id.tv_user_name);
        tv_gift_card_left_money = mHeadView.findViewById(R.id.tv_gift_card_left_money);

        rl_sale_order_list = mHeadView.findViewById(R.id.rl_sale_order_list);
        rl_custom_jiwo_order = mHeadView.findViewById(R.id.rl_custom_jiwo_order);
        rl_logistics_info = mHeadView.findViewById(R.id.rl_logistics_info);
        rl_address_manage = mHeadView.findViewById(R.id.rl_address_manage);
        rl_help_center = mHeadView.findViewById(R.id.rl_help_center);
        rl_suggestion_callbak = mHeadView.findViewById(R.id.rl_suggestion_callbak);

        tv_wait_pay = mHeadView.findViewById(R.id.tv_wait_pay);
        tv_wait_send = mHeadView.findViewById(R.id.tv_wait_send);
        tv_wait_sending = mHeadView.findViewById(R.id.tv_wait_sending);
        tv_have_finish = mHeadView.findViewById(R.id.tv_have_finish);

        // No refresh or load-more listener is set on this layout; the header is updated by
        // onResume and the local broadcasts instead.
        RefreshUtil.enableRefresh(
                srl_refresh,
                false,
                false);

        // Every header row and order status label shares this fragment's onClick, which checks
        // login before dispatching by view id.
        iv_setting.setOnClickListener(this);
        rl_active_gift_card.setOnClickListener(this);
        rl_sale_order_list.setOnClickListener(this);
        rl_custom_jiwo_order.setOnClickListener(this);
        rl_logistics_info.setOnClickListener(this);
        rl_address_manage.setOnClickListener(this);
        rl_help_center.setOnClickListener(this);
        rl_suggestion_callbak.setOnClickListener(this);

        tv_wait_pay.setOnClickListener(this);
        tv_wait_send.setOnClickListener(this);
        tv_wait_sending.setOnClickListener(this);
        tv_have_finish.setOnClickListener(this);

        iv_avatar.setImageResource(R.mipmap.img_1);
        // Clears the view background so only the image resource shows.
        iv_avatar.setBackground(null);

        // Runs once per view creation; onDestroyView undoes it, so each view has exactly one
        // registered receiver.
        registerLocalBoradcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the instance created in registerLocalBoradcast, so broadcasts stop reaching
        // a fragment whose header views are gone.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also reached from the receiver on ACTION_MINE_RERESH_UI, so a login or logout elsewhere
        // can redraw the header without a real resume.
        if (isLogin(false)){
            reqUserInfo();
        }
        else {
            tv_user_name.setText("未登录");
            tv_gift_card_left_money.setText("暂无");
            iv_avatar.setImageResource(R.mipmap.img_1);
            // This listener stays attached after a later login, because the logged-in branch does
            // not remove it; the re-check at click time makes it do nothing once the user is
            // logged in.
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLogin(false)){
                        IntentUtil.showIntent(parentAct, LoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * ButterKnife binds these two top-bar icons; both need login and return early without
     * navigating otherwise.
     */
    @OnClick({R.id.iv_left_img, R.id.iv_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                if (!isLogin(true))
                    return;
                IntentUtil.showIntent(parentAct, ShopCartActivity.class);
                break;
            case R.id.iv_right_img:
                if (!isLogin(true))
                    return;
                IntentUtil.showIntent(parentAct, MessageListActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The login check comes before the switch, so every header target, including settings and
        // help center, needs a logged-in user.
        if (!isLogin(true))
            return;

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_sale_order_list:
                IntentUtil.showIntent(parentAct, SaleOrderListActivity.class);
                break;
            case R.id.rl_logistics_info:
                IntentUtil.showIntent(parentAct, JiWoLogisticsListActivity.class);
                break;
            case R.id.rl_custom_jiwo_order:
                IntentUtil.showIntent(parentAct, CustomJiWoOrderListActivity.class);
                break;
            case R.id.rl_address_manage:
                IntentUtil.showIntent(parentAct, AddressManageListActivity.class);
                break;
            case R.id.rl_help_center:
                IntentUtil.showIntentForWeb(parentAct,
                        WebViewActivity.class,
                        "http://www.shop.example/nestH5/bangzhu.html",
                        ResUtil.getResString(parentAct, R.string.help_center));
                break;
            case R.id.rl_suggestion_callbak:
                IntentUtil.showIntent(parentAct, SuggestionCallbackActivity.class);
                break;

            case R.id.rl_active_gift_card:
                IntentUtil.showIntent(parentAct, ActiveGiftCardActivity.class);
                break;

            case R.id.tv_wait_pay:
                // The order status labels open SaleOrderListActivity with "index" set to 0, 1, 2
                // or 3 in the order pay, send, sending, finished, while rl_sale_order_list opens
                // it with no bundle.
                bundle.putInt("index", 0);
                IntentUtil.showIntent(parentAct, SaleOrderListActivity.class, bundle);
                break;
            case R.id.tv_wait_send:
                bundle.putInt("index", 1);
                IntentUtil.showIntent(parentAct, SaleOrderListActivity.class, bundle);
                break;
            case R.id.tv_wait_sending:
                bundle.putInt("index", 2);
                IntentUtil.showIntent(parentAct, SaleOrderListActivity.class, bundle);
                break;
            case R.id.tv_have_finish:
                bundle.putInt("index", 3);
                IntentUtil.showIntent(parentAct, SaleOrderListActivity.class, bundle);
                break;

            case R.id.iv_setting:
                IntentUtil.showIntent(parentAct, SettingActivity.class);
                break;
        }
    }

    /**
     * Appends ten strings, "index0" through "index9", to mDatas and does not notify the adapter.
     */
    public void pushData() {
        for (int i = 0; i < 10; i++) {
            mDatas.add("index" + i);
        }
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Responses are told apart by runtime type; a bean whose isState() is false is dropped
        // with no UI change.
        if (data instanceof MineUserInfoBean){
            if (data.isState()){
                updateUI((MineUserInfoBean) data);
            }
        }
        else if (data instanceof HomeHaveUnreadMsgBean){
            if (data.isState()){
                HomeHaveUnreadMsgBean unreadMsgBean = (HomeHaveUnreadMsgBean) data;
                // A value of 1 maps to ACTION_HOME_HAVE_UN_READ and any other value to
                // ACTION_HOME_HAVE_READ; the receiver registered here filters for both and turns
                // them into setMsgDot(true) and setMsgDot(false).
                if (unreadMsgBean.getIsRead() == 1){
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_HAVE_UN_READ);
                }
                else {
                    sendUpdateBroadcast(ActionConst.ACTION_HOME_HAVE_READ);
                }
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    private void reqUserInfo() {

        // The profile request sends no parameters and passes this fragment as the callback, so the
        // result arrives in onSuccess(BaseBean) as a MineUserInfoBean.
        HashMap<String, String> paramsMap = new HashMap();
        NetworkHelper<MineUserInfoBean> networkHelper;
        networkHelper = new NetworkHelper(parentAct, MineUserInfoBean.class);

        networkHelper.sendHttpGet(
                parentAct,
                "https://www.shop.example/api/user/userData",
                paramsMap,
                this,
                false);
    }

    private void reqHaveUnreadMsg() {

        HashMap<String, String> paramsMap = new HashMap();
        NetworkHelper<HomeHaveUnreadMsgBean> networkHelper;
        // Uses getActivity() for the helper but parentAct for the send call; the response arrives
        // in onSuccess as a HomeHaveUnreadMsgBean.
        networkHelper = new NetworkHelper(getActivity(), HomeHaveUnreadMsgBean.class);

        networkHelper.sendHttpGet(
                parentAct,
                "https://www.shop.example/api/message/getUnReadMessage",
                paramsMap,
                this,
                true);
    }

    private void updateUI(MineUserInfoBean info) {

        if (info != null){
            // The avatar is replaced only when the response has an image URL; otherwise the image
            // already set stays, with R.mipmap.img_1 as the placeholder for the load.
            if (!TextUtil.isEmpty(info.getUserImage())) {
                ImageUtil.displayXutil3(iv_avatar, info.getUserImage(), R.mipmap.img_1);
            }
            tv_user_name.setText(info.getNickName());
            // Built by string concatenation, so a couponFee of 50 shows the label, a space, then
            // 50 and the unit.
            tv_gift_card_left_money.setText("礼品卡余额: " + " " + info.getCouponFee() + "元");

            // The phone number is saved to preferences only when non-empty, so a response without
            // one keeps any stored value.
            if (!TextUtil.isEmpty(info.getPhoneNo())){
                PreferenceUtil.putString(parentAct, PreferenceConstant.KEY_USER_PHONE, info.getPhoneNo());
            }
        }
    }

    /**
     * 注册某一广播
     *
     */
    private void registerLocalBoradcast() {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        // All three actions go to one receiver and are told apart by getAction() in onReceive.
        intentFilter.addAction(ActionConst.ACTION_MINE_RERESH_UI);
        intentFilter.addAction(ActionConst.ACTION_HOME_HAVE_UN_READ);
        intentFilter.addAction(ActionConst.ACTION_HOME_HAVE_READ);

        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The try/catch keeps a failure from escaping onReceive, such as a null action
                // throwing in equals or the badge cast in setMsgDot failing.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());

                    if (intent.getAction().equals(ActionConst.ACTION_MINE_RERESH_UI)) {
                        onResume();
                    } else if (intent.getAction().equals(ActionConst.ACTION_HOME_HAVE_UN_READ)) {
                        setMsgDot(true);
                    } else if (intent.getAction().equals(ActionConst.ACTION_HOME_HAVE_READ)) {
                        setMsgDot(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    //显示小圆点
    private void setMsgDot(boolean isHave){

        // Casts iv_right_img to BGABadgeImageView, so the layout must declare that view with this
        // type or the cast throws.
        if (isHave) {
            ((BGABadgeImageView) iv_right_img).showCirclePointBadge();
        }
        else {
            ((BGABadgeImageView) iv_right_img).hiddenBadge();
        }
    }

    /**
     * 外部主动请求更新状态
     *
     */
    public void refreshUnRead(){
        // Does nothing when the user is not logged in, leaving the badge as it is.
        if (isLogin(false)){
            reqHaveUnreadMsg();
        }
    }
}
