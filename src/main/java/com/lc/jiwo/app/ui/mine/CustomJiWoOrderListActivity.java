/*
 * Lists the user's orders page by page. Pull-to-refresh resets pageIndex to 1, and load-more
 * requests the page pageIndex now names. pageIndex moves forward only when a page with rows
 * arrives. Row buttons act on the order's nest status, stored in selectItem and orderStatus.
 * Status 0 can be paid, through ConfrimPayActivity for a result, or cancelled after confirmation.
 * Status 2 opens a video player. The list and cancel replies both come back to
 * onSuccess(BaseBean), which picks its branch by bean type.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.CustomJiWoOrderListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CancelOrderBean;
import com.lc.jiwo.app.entity.bean.JiWoCustomOrderListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.ConfrimPayActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomJiWoOrderListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Initial list handed to the adapter; later reads and edits go through mAdapter.getData().
     */
    private List<JiWoCustomOrderListBean.OrderItem> mDatas;
    private CustomJiWoOrderListAdapter mAdapter;

    private View mHeadView;

    /**
     * 当前页索引
     */
    int pageIndex = 1;
    /**
     * Status of the last tapped row, from getNestStatus(); only 0 and 2 trigger an action.
     */
    private int orderStatus;

    /**
     * Row whose button was last tapped; reqCancelOrder, the cancel reply and the payment result
     * all act on it.
     */
    private JiWoCustomOrderListBean.OrderItem selectItem;
    /**
     * Request code for ConfrimPayActivity, matched again in onActivityResult.
     */
    private static final int REQ_CODE_COUTINUE_PAY = 1001;

    public CustomJiWoOrderListActivity() {
        // Uses the shared list layout; the two flags go to BaseActivity.
        super(R.layout.acitivity_common_recyclerview, true, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // Fetches the first page once; onResume does not reload, so the list changes only through
        // refresh, load-more or local edits.
        initData();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.custom_jiwo_order));
        mDatas = new ArrayList<>();
        //测试数据
        pushData();

        mAdapter = new CustomJiWoOrderListAdapter(this, R.layout.item_lv_custom_jiwo_order_list, mDatas);
        // Empty-view text reads "No order information yet".
        tv_empty_view.setText("暂无订单信息");
        mAdapter.setEmptyView(mEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mHeadView = View.inflate(this, R.layout.item_lv_logistics_header, null);

        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Both gestures are turned on. Each listener below only sets up pageIndex and calls
        // initData; onSuccess and onErrorHappened stop the spinners.
        RefreshUtil.enableRefresh(srl_refresh, true, true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before the fetch makes onSuccess clear the old rows instead of
                // appending.
                pageIndex = 1;
                initData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex already points past the last loaded page, so this asks for the next
                // one.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Sends pageIndex as it stands.
        reqOrderList();
    }

    private void pushData() {
        for (int i = 0; i < 2; i++) {
        }
    }

    @OnClick({R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_user_name:
                Bundle userNameBundle = new Bundle();
                userNameBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, userNameBundle);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        // Read from the tapped row each time, so one field serves both buttons.
        orderStatus = selectItem.getNestStatus();
        switch (view.getId()) {
            case R.id.tv_item_function_btn:
                // Unpaid order: passes its id, fee, number and userNestId with page type 3, and
                // waits for the result under REQ_CODE_COUTINUE_PAY.
                if (orderStatus == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectItem.getOrderId());
                    bundle.putFloat("fee", selectItem.getTotalFee());
                    bundle.putString("no", selectItem.getSystemNo());
                    bundle.putInt("userNestId", selectItem.getUserNestId());
                    bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 3);
                    IntentUtil.showIntentForResult(this, ConfrimPayActivity.class, bundle, REQ_CODE_COUTINUE_PAY);

                } else if (orderStatus == 2) {
                    // Status 2 plays the order's video URL, passed under the key "live".
                    Bundle bundle = new Bundle();
                    bundle.putString("live", selectItem.getVideoUrl());
                    IntentUtil.showIntent(this, JiaoZiMediaPlayActivity.class, bundle);
                }
                break;
            case R.id.tv_item_pay_status:
                 // Cancelling is offered only for status 0; for any other status this tap does
                 // nothing.
                 if (orderStatus == 0) {
                    DialogUtil.showCommonDialog("提示", "是否确认取消订单?", null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.hint_dialog_cancel_btn:
                                    DialogUtil.closeCommmonDialog();
                                    break;
                                case R.id.hint_dialog_ok_btn:
                                    reqCancelOrder();
                                    DialogUtil.closeCommmonDialog();
                                    break;
                            }
                        }
                    }, true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changes a row only on RESULT_OK with an "isSuccess" extra set to true, and only when
        // pageType is 0. The row's status becomes 1 locally, without a new fetch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_COUTINUE_PAY:
                    if (data != null && data.getExtras() != null) {
                        boolean isSuccess = data.getExtras().getBoolean("isSuccess");
                        if (isSuccess) {
                            if (pageType == 0) {
                                selectItem.setNestStatus(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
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
        if (data instanceof JiWoCustomOrderListBean) {
            if (data.isState()) {
                JiWoCustomOrderListBean orderListBean = (JiWoCustomOrderListBean) data;
                if (orderListBean.getUserNestList() != null && orderListBean.getUserNestList().size() > 0) {
                    // Page 1 replaces the rows and ends the refresh; later pages are appended and
                    // end load-more. For example, after page 1 arrives pageIndex is 2, so the next
                    // load-more asks for page 2.
                    if (pageIndex == 1) {
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        srl_refresh.finishLoadMore();
                    }
                    mAdapter.getData().addAll(orderListBean.getUserNestList());
                    mAdapter.notifyDataSetChanged();
                    pageIndex++;
                } else {
                    // No rows: page 1 just stops the refresh spinner and leaves the rows as they
                    // were. Later pages show a no-more-data toast and leave pageIndex unchanged.
                    if(pageIndex == 1) {
                        srl_refresh.finishRefresh();
                    } else {
                        ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            } else {
                // On a failed reply both spinners are stopped, since the caller's mode is not
                // known here.
                srl_refresh.finishRefresh();
                srl_refresh.finishLoadMore();
            }
        } else if (data instanceof CancelOrderBean) {
            if (data.isState()) {
                // The cancelled order disappears locally; pageIndex is not changed.
                mAdapter.getData().remove(selectItem);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {
        // Stops both indicators so neither keeps spinning after a network error.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }

    /**
     * @description 订单列表
     **/
    private void reqOrderList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The server is asked for the page number held in pageIndex, sent as text.
        paramsMap.put("pageIndex", pageIndex + "");
        NetworkHelper<JiWoCustomOrderListBean> network = new NetworkHelper<JiWoCustomOrderListBean>(this, JiWoCustomOrderListBean.class);
        network.sendHttpGet(currentAct, "http://www.shop-api.example/api/userNest/userNestListData", paramsMap, this, false);
    }

    private void reqCancelOrder() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // selectItem must be the row confirmed in the cancel dialog; its orderId is sent as text.
        paramsMap.put("orderId", selectItem.getOrderId() + "");
        NetworkHelper<CancelOrderBean> network = new NetworkHelper<CancelOrderBean>(this, CancelOrderBean.class);
        network.sendHttpGet(this, "http://www.shop-api.example/api/order/deleteOrder", paramsMap, this, true);
    }


}
