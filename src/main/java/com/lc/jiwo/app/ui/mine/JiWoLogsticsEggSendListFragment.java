/*
 * Shows the user's egg-send records as a paged list, fed by GET requests that carry a pageIndex
 * parameter. onCreateView sets up the list and sends the first request. Pull-to-refresh resets
 * pageIndex to 1 and reloads, while load-more asks for the current pageIndex. onSuccess replaces
 * the rows on page 1 or appends them on later pages before advancing pageIndex, and it ends the
 * running spinner, as onErrorHappened also does. Tapping any item's function button opens a
 * logistics detail screen filled with that record's carrier data, whatever the record's status.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.JiWoLogsticsListEggSendFragmentListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.UserEggSendListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiWoLogsticsEggSendListFragment extends BaseFragment implements ICallbackLisener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The next page to request. It starts at 1 and advances only after a reply with at least one
     * row, so after a failed or empty load-more the same page is requested again.
     */
    int pageIndex = 1;
    /**
     * Taken from the "status" argument and passed to the adapter; no argument leaves it at 0.
     * Unlike the catch-ji list, a tap never changes it.
     */
    private int orderStatus;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;


    private JiWoLogsticsListEggSendFragmentListAdapter mAdapter;
    private List<UserEggSendListBean.EggSend> mDatas;
    /**
     * The record behind the most recently tapped child view.
     */
    private UserEggSendListBean.EggSend selectItem;

    public JiWoLogsticsEggSendListFragment() {
        super(R.layout.include_common_list_layout, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initUI needs the bound fields and the shared empty view, so it follows
        // super.onCreateView. initData then requests the current pageIndex, so each creation of
        // the view starts a load.
        initUI();
        initData();
        return view;
    }


    @Override
    protected void initData() {
        // Requests whatever page pageIndex holds, so a full reload depends on the caller setting
        // it to 1 first.
        reqUserEggSendList();
    }

    @Override
    protected void initUI() {

        mDatas = new ArrayList<>();
        pushData();

        if (getArguments() != null) {
            orderStatus = getArguments().getInt("status");
        }

        tv_empty_view.setText("暂无物流信息");
        mAdapter = new JiWoLogsticsListEggSendFragmentListAdapter(parentAct, R.layout.item_fragment_jiwo_logistics_egg_send_list, mDatas, orderStatus);
        // The adapter shows this empty view while its list has no rows, which holds until the
        // first non-empty reply arrives.
        mAdapter.setEmptyView(mEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        RefreshUtil.enableRefresh(srl_refresh, true, false);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set to 1 before the request so that onSuccess clears the old rows instead of
                // appending to them.
                pageIndex = 1;
                initData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is left as it is; after page 1 loads it is 2, so this asks for page 2.
                initData();
            }
        });
    }

    private void pushData() {
        for (int i = 0; i < 1; i++) {
        }
    }


    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped record from the adapter's list, which onSuccess fills.
        this.selectItem = this.mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_function_btn:
                    // 查看物流
                    String url = "https://m.kuaidi100.com/index_all.html?type=" + selectItem.getExpressCode() + "&postid=" + selectItem.getExpressNo() + "&callbackurl=";
                    // No status check is made here, so every record's button opens the detail
                    // screen. Each extra is built with "" + value, so a null field arrives as the
                    // text "null".
                    Bundle bd = new Bundle();
                    bd.putString("url", url);
                    bd.putString("name", "" + selectItem.getExpressCompany());
                    bd.putString("phone", "" + selectItem.getExpressTel());
                    bd.putString("orderNum", "" + selectItem.getSystemNo());
                    bd.putString("logo", "" + selectItem.getExpressLogo());
                    bd.putString("address", "" + selectItem.getAddress());

                    // Starts OrderLogisticsDetailActivity from the host activity with the url and
                    // these extras.
                    IntentUtil.showIntent(parentAct, OrderLogisticsDetailActivity.class, bd);
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Override
    public void onSuccess(BaseBean bean) {
        // Any other reply, such as one with a false state, only stops the spinners.
        if (bean instanceof UserEggSendListBean && bean.isState()) {
            UserEggSendListBean orderListBean = (UserEggSendListBean) bean;
            // Example: on a load-more with pageIndex 3, a reply of 5 rows appends them after the
            // current rows and moves pageIndex to 4.
            if (orderListBean != null && orderListBean.getEggList() != null && orderListBean.getEggList().size() > 0) {
                if (pageIndex == 1) {
                    // The list is cleared only when rows arrive, so a refresh that returns none
                    // leaves the old rows in place.
                    mAdapter.getData().clear();
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
                mAdapter.getData().addAll(orderListBean.getEggList());
                // The list was changed directly rather than through adapter methods, so this call
                // is what makes the view redraw.
                mAdapter.notifyDataSetChanged();
                pageIndex++;


            } else {
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    // An empty later page tells the user there is no more data, and pageIndex is
                    // not changed.
                    ToastHelper.getInstance()._toast(ResUtil.getResString(parentAct, R.string.alert_no_more_data));
                    srl_refresh.finishLoadMore();
                }
            }
        } else {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String jsonStr) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {
        // Both spinners are stopped because an error does not say which kind of load was running.
        // pageIndex is not changed, so a retry asks for the same page.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }

    private void reqUserEggSendList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The page number goes out as a string parameter. The helper is given UserEggSendListBean
        // as the reply type, and the reply returns through this fragment's callbacks.
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        NetworkHelper<UserEggSendListBean> networkHelper = new NetworkHelper<>(parentAct, UserEggSendListBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/eggOrderHistory/eggOrderHistoryListData" , paramsMap, this, false);
    }
}
