/*
 * Shows the user's catch-ji records as a paged list, fed by GET requests that carry a pageIndex
 * parameter. onCreateView builds the list and sends the first request. Pull-to-refresh resets
 * pageIndex to 1 and requests again, while load-more requests the current pageIndex. onSuccess
 * replaces the rows on page 1 or appends them on later pages and then advances pageIndex; both
 * onSuccess and onErrorHappened end the running spinner. Tapping an item's function button on a
 * record with status 2 opens a logistics detail screen filled with that record's carrier data.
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
import com.lc.jiwo.app.adapter.mine.JiWoLogsticsListCatchJiFragmentListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.UserCatchJiListBean;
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

public class JiWoLogsticsCatchJiListFragment extends BaseFragment implements ICallbackLisener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The next page to request. It starts at 1, and only an onSuccess with a non-empty list moves
     * it forward, so a failed or empty load-more leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    int pageIndex = 1;
    /**
     * Read from the "status" argument in initUI and passed to the adapter. onItemChildClick later
     * overwrites it with the tapped record's status, which does not reach the adapter because the
     * int was passed by value.
     */
    private int orderStatus;
    /**
     * The record behind the most recently tapped child view.
     */
    private UserCatchJiListBean.CatchJi selectItem;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;


    private JiWoLogsticsListCatchJiFragmentListAdapter mAdapter;
    private List<UserCatchJiListBean.CatchJi> mDatas;

    public JiWoLogsticsCatchJiListFragment() {
        super(R.layout.include_common_list_layout, true, false);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initUI uses the bound fields and the shared empty view, so it runs after
        // super.onCreateView. initData then requests the current pageIndex, so every creation of
        // this view starts a load.
        initUI();
        initData();
        return view;
    }


    @Override
    protected void initData() {
        // Always requests the page held in pageIndex. A caller that wants a full reload must set
        // it to 1 first, as onRefresh does.
        reqUserCatchJiList();
    }

    @Override
    protected void initUI() {

        mDatas = new ArrayList<>();
        pushData();

        // Without arguments orderStatus keeps its default 0, which is the case when
        // JiWoLogisticsListActivity creates this fragment.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("status");
        }

        mAdapter = new JiWoLogsticsListCatchJiFragmentListAdapter(parentAct, R.layout.item_fragment_jiwo_logistics_catch_ji_list, mDatas, orderStatus);
        tv_empty_view.setText("暂无物流信息");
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
                // Resetting pageIndex before the request makes the reply replace the list instead
                // of being appended to it.
                pageIndex = 1;
                initData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses pageIndex as the last successful reply left it, for example 2 after page 1
                // has loaded.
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
        this.selectItem = this.mAdapter.getData().get(position);
        // The tapped record's status replaces orderStatus and decides which action the button
        // takes.
        this.orderStatus = this.selectItem.getStatus();
        switch (view.getId()) {
            case R.id.tv_item_function_btn:
                // Only records with status 2 open the detail screen; taps on records with any
                // other status do nothing.
                if (orderStatus == 2) {
                    // 查看物流
                    String url = "https://m.kuaidi100.com/index_all.html?type=" + selectItem.getExpressCode() + "&postid=" + selectItem.getExpressNo() + "&callbackurl=";
                    // The url carries the record's carrier code and tracking number as query
                    // values. Each extra below is built with "" + value, so a null field arrives
                    // as the text "null" rather than as null.
                    Bundle bd = new Bundle();
                    bd.putString("url", url);
                    bd.putString("name", "" + selectItem.getExpressCompany());
                    bd.putString("phone", "" + selectItem.getExpressTel());
                    bd.putString("orderNum", "" + selectItem.getSystemNo());
                    bd.putString("logo", "" + selectItem.getExpressLogo());
                    bd.putString("address", "" + selectItem.getAddress());

                    // Starts OrderLogisticsDetailActivity from the host activity with these
                    // extras.
                    IntentUtil.showIntent(parentAct, OrderLogisticsDetailActivity.class, bd);
                }
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Override
    public void onSuccess(BaseBean bean) {
        // Any other reply, such as one with a false state, only stops the spinners.
        if (bean instanceof UserCatchJiListBean && bean.isState()) {
            UserCatchJiListBean orderListBean = (UserCatchJiListBean) bean;
            // Example: a reply with 10 rows on pageIndex 1 clears the list, adds the 10 rows and
            // sets pageIndex to 2, so the next load-more asks for page 2.
            if (orderListBean != null && orderListBean.getNestList() != null && orderListBean.getNestList().size() > 0) {
                if (pageIndex == 1) {
                    // The list is cleared only when rows arrive, so a refresh that returns no rows
                    // keeps the old rows on screen.
                    mAdapter.getData().clear();
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
                mAdapter.getData().addAll(orderListBean.getNestList());
                // Needed because the adapter's list was changed directly rather than through
                // adapter methods, so the view would not otherwise redraw.
                mAdapter.notifyDataSetChanged();
                pageIndex++;


            } else {
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    // An empty later page tells the user there is no more data, and pageIndex
                    // stays where it was.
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
        // Both spinners are stopped because an error does not say whether a refresh or a load-more
        // was running. pageIndex is left unchanged.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }

    private void reqUserCatchJiList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The page number is sent as a string parameter. The helper is given UserCatchJiListBean
        // as the reply type, and the reply comes back through this fragment's onSuccess or
        // onErrorHappened.
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        NetworkHelper<UserCatchJiListBean> networkHelper = new NetworkHelper<>(parentAct, UserCatchJiListBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/nestOrderHistory/nestOrderHistoryListData", paramsMap, this, false);
    }
}
