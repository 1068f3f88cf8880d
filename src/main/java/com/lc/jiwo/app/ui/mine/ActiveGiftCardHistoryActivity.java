/*
 * Lists the gift cards the user has already activated, in a RecyclerView inside a
 * SmartRefreshLayout. Every onResume resets pageIndex to 1 and requests the list again. onSuccess
 * replaces the adapter's data when pageIndex is 1 and appends to it otherwise, then closes
 * whichever refresh or load-more state is open. When the list is empty, a "no activation records"
 * empty view is shown.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.ActiveGiftCardHistoryListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CouponListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ICallbackLisener so the list request reports to this activity's onSuccess.
 */
public class ActiveGiftCardHistoryActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;//下拉刷新

    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;


    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ActiveGiftCardHistoryListAdapter mAdapter;
    private List<CouponListBean.Coupon> mDatas;

    /**
     * Decides whether the next successful response replaces or extends the list. For example,
     * onResume sets it to 1, and a response with 3 coupons clears the list, adds 3 and raises it
     * to 2. A later empty response then shows the no-more-data toast.
     */
    int pageIndex = 1;

    public ActiveGiftCardHistoryActivity() {
        super(R.layout.activity_common_recyclerview, true, true);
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
        tv_title.setText(ResUtil.getResString(this,R.string.gift_card_active_history));

        // A fresh list is created on each initUI call and handed to the adapter; later responses
        // modify the data through mAdapter.getData().
        mDatas = new ArrayList<>();
        pushData();
        mAdapter = new ActiveGiftCardHistoryListAdapter(this, R.layout.item_lv_active_gift_card_list, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        // tv_empty_view and mEmptyView are inherited from BaseActivity; their text is set here
        // before the empty view is attached to the adapter.
        tv_empty_view.setText("暂无激活记录");
        mAdapter.setEmptyView(mEmptyView);

        // RefreshUtil.enableRefresh is called with both flags false, so the refresh layout's
        // gestures are configured by that helper rather than here.
        RefreshUtil.enableRefresh(srl_refresh, false, false);
    }

    @Override
    protected void initData() {

    }

    public void pushData() {
        for (int i = 0 ; i < 10;i++) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 1 before the request makes each return to the screen reload the list from
        // the start instead of appending duplicates.
        pageIndex = 1;
        reqActiveCardHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(BaseBean object) {
        if (object instanceof CouponListBean) {
            if (object.isState()) {
                CouponListBean couponListBean = (CouponListBean) object;
                // A null list and an empty list are handled alike: neither touches the adapter
                // data.
                if (couponListBean.getCouponList() != null && couponListBean.getCouponList().size() > 0) {
                    if (pageIndex == 1) {
                        // The old items are cleared before the new ones are added, so a first-page
                        // response replaces the list rather than extending it.
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        srl_refresh.finishLoadMore();
                    }

                    mAdapter.getData().addAll(couponListBean.getCouponList());
                    mAdapter.notifyDataSetChanged();
                    // pageIndex advances only after a non-empty page, so an empty response leaves
                    // it unchanged.
                    pageIndex ++;
                } else {
                    if (pageIndex == 1) {
                        srl_refresh.finishRefresh();
                    }else {
                        // A no-more-data toast appears only on a later page; an empty first page
                        // just ends the refresh and leaves the empty view in place.
                        ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int code, String msg) {

    }

    private void reqActiveCardHistory() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<CouponListBean> networkHelper = new NetworkHelper<>(this, CouponListBean.class);
        // No parameters are sent, and the final flag is false here, whereas the activation screen
        // passes true.
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/couponUser/getActiveCouponList",paramsMap,this,false);
    }
}
