/*
 * Shows one status tab of the user's sale orders as a paged list with pull-to-refresh and
 * load-more, and carries out the row actions for that status. The status comes from the "status"
 * argument and is sent with each list request, while pageIndex holds the next page to fetch and
 * goes back to 1 on refresh or on a matching broadcast. A row button tap stores that row in
 * selectItem and then either opens another screen or, after a confirm dialog, sends a
 * confirm-receipt or cancel request. All three requests pass this fragment as their callback, and
 * onSuccess tells the replies apart by bean class and edits the adapter's list in place.
 */
package com.lc.jiwo.app.ui.mine;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.SaleOrderListFragmentListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CancelOrderBean;
import com.lc.jiwo.app.entity.bean.SaleConfirmGetGoodsBean;
import com.lc.jiwo.app.entity.bean.SaleOrderListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.ConfrimPayActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own network callback and as the adapter's item and child-click listener, so one
 * instance handles requests, replies and row taps.
 */
public class SaleOrderListFragment extends BaseFragment implements ICallbackLisener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    /**
     * Starts empty and is handed to the adapter; later changes to the rows go through
     * mAdapter.getData().
     */
    private List<SaleOrderListBean.OrderItem> mDatas;

    private SaleOrderListFragmentListAdapter mAdapter;

    public SaleOrderListFragment() {
        super(R.layout.include_common_list_layout, true, false);
    }

    /**
     * Advanced only in onSuccess after a non-empty page, so an empty page leaves it unchanged and
     * the next load-more asks for the same page again.
     */
    int pageIndex = 1;//列表加载页码 默认第一页
    //0 代付款 1待发货 2待收货 3已收货
    private int orderStatus;
    /**
     * Lets onActivityResult pick out the reply from the payment screen.
     */
    private static final int REQ_CODE_COUTINUE_PAY = 1001;
    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initUI must run before initData: it reads orderStatus, which the first request sends,
        // and creates the adapter that the reply fills.
        initUI();
        initData();
        return view;
    }

    @Override
    protected void initData() {
        reqOrderList();
    }

    @Override
    protected void initUI() {
        mDatas = new ArrayList<>();
        // Without arguments orderStatus keeps its default of 0, so the fragment behaves as the
        // awaiting-payment tab.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("status");
        }

        tv_empty_view.setText("暂无订单数据!");
        mAdapter = new SaleOrderListFragmentListAdapter(parentAct, R.layout.item_fragment_sale_order_list, mDatas, orderStatus);
        mAdapter.setEmptyView(mEmptyView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        RefreshUtil.enableRefresh(srl_refresh, true, true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so onSuccess treats the reply as page 1 and clears the
                // old rows first.
                pageIndex = 1;
                initData();
                // Closes the header after 2000 ms whatever the request does; a reply can close it
                // sooner through onSuccess.
                refreshlayout.finishRefresh(2000);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is left as is here, because onSuccess already moved it past the last
                // page shown.
                initData();
                refreshlayout.finishLoadMore(2000);
            }
        });

        registerLocalBoradcast();
    }

    private void pushData() {
        for (int i = 0; i < 1; i++) {
            mDatas.add(new SaleOrderListBean.OrderItem());
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Row whose button was tapped last; the request builders read its order id, and onSuccess and
     * onActivityResult remove it from the list.
     */
    private SaleOrderListBean.OrderItem selectItem;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_function_btn://查看物流,去付款
                // On the awaiting-payment tab this button opens the payment screen with the
                // order's id, amount and order number, plus a page type of 2 under the shared key.
                if (orderStatus == 0) {//去付款
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectItem.getOrderId());
                    bundle.putFloat("fee", selectItem.getAmount());
                    bundle.putString("no", selectItem.getSystemNo());
                    bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);
                    // Started for a result so onActivityResult can drop the row once payment
                    // succeeds.
                    IntentUtil.showIntentForResultByFragmentF(parentAct, this, ConfrimPayActivity.class, bundle, REQ_CODE_COUTINUE_PAY);
                } else if (orderStatus == 2) {//确认收货
                    // On the awaiting-receipt tab the same button asks for confirmation; only the
                    // OK button sends the confirm-receipt request, and either button closes the
                    // dialog.
                    DialogUtil.showCommonDialog("提示",
                            "是否确认收货?",
                            null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.hint_dialog_cancel_btn:
                                            DialogUtil.closeCommmonDialog();
                                            break;
                                        case R.id.hint_dialog_ok_btn:
                                            reqConfrimGetGoods();
                                            DialogUtil.closeCommmonDialog();
                                            break;

                                    }
                                }
                            }, true);
                }
                break;
            // Status 1 matches no branch under either button, so on that tab these taps do
            // nothing.
            case R.id.tv_item_pay_status://物流信息,取消订单
                // Tabs 2 and 3 open the logistics page, with a tracking URL built from the row's
                // express code and express number.
                if (orderStatus == 3 || orderStatus == 2) {
                    //#物流信息
                    String webUrl = "https://m.kuaidi100.com/index_all.html?type=" + selectItem.getExpressCode() +
                            "&postid=" + selectItem.getExpressNo() +
                            "&callbackurl=";
                    Bundle bundle = new Bundle();
                    bundle.putString("url", webUrl);
                    // Appending "" turns a null value into the text "null", so these extras are
                    // never null strings.
                    bundle.putString("name", selectItem.getExpressCompany() + "");
                    bundle.putString("phone", selectItem.getExpressTel() + "");
                    bundle.putString("orderNum", selectItem.getSystemNo() + "");
                    bundle.putString("logo", selectItem.getExpressLogo() + "");
                    bundle.putString("address", selectItem.getAddress() + "");
                    IntentUtil.showIntent(parentAct, OrderLogisticsDetailActivity.class, bundle);
                } else if (orderStatus == 0) {
                    //#取消订单
                    DialogUtil.showCommonDialog("提示",
                            "是否确认取消订单?",
                            null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same two-button dialog as confirm receipt; OK sends the
                                    // cancel request for selectItem.
                                    switch (view.getId()) {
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
        // A successful payment removes the row locally without reloading; a cancelled or failed
        // payment, or missing extras, leave the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //继续支付的返回
                case REQ_CODE_COUTINUE_PAY:
                    if (data != null && data.getExtras() != null) {
                        boolean isSuccess = data.getExtras().getBoolean("isSuccess");
                        if (isSuccess) {
                            if (pageType == 0) {
                                mAdapter.getData().remove(selectItem);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Replies are told apart by bean class; a list reply with a false state changes nothing,
        // while the two actions show a failure toast.
        if (data instanceof SaleOrderListBean) {
            if (data.isState()) {
                SaleOrderListBean orderListBean = (SaleOrderListBean) data;
                // Example: with pageIndex 1 and 10 orders returned, the old rows are cleared, 10
                // are added and pageIndex becomes 2; a later load-more that returns an empty list
                // leaves pageIndex at 2 and shows the no-more-data toast.
                if (orderListBean.getOrderList() != null && orderListBean.getOrderList().size() > 0) {
                    if (pageIndex == 1) {
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        srl_refresh.finishLoadMore();
                    }
                    mAdapter.getData()
                            .addAll(orderListBean.getOrderList());
                    mAdapter.notifyDataSetChanged();
                    pageIndex++;
                } else {
                    if (pageIndex == 1) {
                        srl_refresh.finishRefresh();
                    } else {
                        ToastHelper.getInstance()._toast(ResUtil.getResString(parentAct, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            }
        } else if (data instanceof SaleConfirmGetGoodsBean) {
            //成功确认收货
            if (data.isState()) {
                // Removes the received row here, then broadcasts type 3 so the received-orders
                // tab, whose orderStatus is 3, reloads from page 1.
                mAdapter.getData().remove(selectItem);
                mAdapter.notifyDataSetChanged();
                ToastHelper.getInstance()._toast("收货成功!");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                sendUpdateBroadcast(ActionConst.ACTION_MINE_SALE_ORDER_LIST, bundle);
            } else {
                ToastHelper.getInstance()._toast("收货失败!");
            }
        } else if (data instanceof CancelOrderBean) {
            if (data.isState()) {
                // A successful cancel only removes the row locally; on failure the server's own
                // message is shown.
                mAdapter.getData().remove(selectItem);
                mAdapter.notifyDataSetChanged();
                ToastHelper.getInstance()._toast("取消成功!");
            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    /**
     * Errors change nothing here; the refresh and load-more headers still close on their 2000 ms
     * timers.
     */
    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    /**
     * Sends pageIndex and orderStatus as strings; pageIndex is advanced only when the reply comes
     * back, not here.
     */
    private void reqOrderList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("orderStatus", orderStatus + "");
        NetworkHelper<SaleOrderListBean> networkHelper = new NetworkHelper<>(getActivity(), SaleOrderListBean.class);
        networkHelper.sendHttpGet(parentAct, "https://www.shop.example/api/order/productOrderList", paramsMap, this, true);
    }

    /**
     * Reads selectItem, so a row tap must have set it first; the confirm dialog's OK button is the
     * only caller.
     */
    private void reqConfrimGetGoods() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", selectItem.getOrderId() + "");
        NetworkHelper<SaleConfirmGetGoodsBean> networkHelper = new NetworkHelper<>(getActivity(), SaleConfirmGetGoodsBean.class);
        networkHelper.sendHttpGet(parentAct, "https://www.shop.example/api/order/updateExpressStatus", paramsMap, this, true);
    }

    /**
     * Also keyed on selectItem's order id; the reply lands in the CancelOrderBean branch of
     * onSuccess.
     */
    private void reqCancelOrder() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", selectItem.getOrderId() + "");
        NetworkHelper<CancelOrderBean> networkHelper = new NetworkHelper<>(getActivity(), CancelOrderBean.class);
        networkHelper.sendHttpGet(parentAct, "https://www.shop.example/api/order/deleteOrder", paramsMap, this, true);
    }

    private void registerLocalBoradcast() {
        // A local broadcast manager delivers only within this app's process.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_MINE_SALE_ORDER_LIST);
        // A broadcast with this action whose "type" equals orderStatus sets pageIndex back to 1 and
        // calls initData, so the reload replaces the rows.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Exceptions are caught and printed so a malformed broadcast cannot crash the
                // fragment.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    if (intent.getAction().equals(ActionConst.ACTION_MINE_SALE_ORDER_LIST)) {
                        if (intent.getExtras() != null) {
                            // A missing "type" reads as 0, so such a broadcast reloads the
                            // awaiting-payment tab.
                            int orderType = intent.getExtras().getInt("type", 0);
                            //确认收货之后
                            if (orderType == orderStatus) {
                                pageIndex = 1;
                                initData();
                            }
                        }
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
        // Registered in onCreateView (through initUI), so each view's receiver goes with it.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }
}
