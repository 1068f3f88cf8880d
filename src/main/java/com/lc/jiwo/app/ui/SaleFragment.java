/*
 * Shows a paged goods list whose page number, pageIndex, is shared by the pull-to-refresh and
 * load-more listeners, the list request and the success handler. A refresh resets pageIndex to 1
 * before requesting, and onSuccess treats page 1 as a replacement and later pages as appends.
 * pageIndex advances only when a page comes back with items. Tapping an item opens its detail
 * screen, and tapping the add-to-cart child view of an item sends a request to add one unit, whose
 * reply message is shown as a toast.
 */
package com.lc.jiwo.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.sale.SaleListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.SaleListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.GoodsDetailActivity;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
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

public class SaleFragment extends BaseFragment implements ICallbackLisener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private SaleListAdapter mAdapter;
    private List<SaleListBean.GoodsItem> mDatas;

    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set by both click handlers before any use; reqAddShopCart reads its product id, so it must
     * be assigned before that request is sent.
     */
    private SaleListBean.GoodsItem selectItem;

    /**
     * Next page to request; it starts at 1, goes up by one after each non-empty page and goes back
     * to 1 on pull-to-refresh.
     */
    int pageIndex = 1;

    public SaleFragment() {
        super(R.layout.fragment_sale, true, false);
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
        super.onActivityCreated(savedInstanceState);

        initUI();
        // initData sends the first page request, so the adapter and refresh listeners must exist
        // first, which is why initUI runs before it.
        initData();
    }

    @Override
    protected void initData() {
        reqGoodsList();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(parentAct, R.string.tab_sale));

        iv_left_img.setVisibility(View.VISIBLE);
        iv_left_img.setImageResource(R.mipmap.iconshopping_cart);

        mDatas = new ArrayList<>();
        mAdapter = new SaleListAdapter(parentAct, R.layout.item_lv_sale_list, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        // tv_empty_view and mEmptyView come from BaseFragment; the adapter shows this view while
        // its data list is empty.
        tv_empty_view.setText("暂无商品");
        mAdapter.setEmptyView(mEmptyView);

        RefreshUtil.enableRefresh(
                srl_refresh,
                true,
                false);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before the request makes onSuccess clear the old items instead of
                // appending to them.
                pageIndex = 1;
                initData();
                // Also schedules the header to close after 2000 ms, so it closes even when no
                // success callback comes, since onErrorHappened does nothing.
                refreshlayout.finishRefresh(2000);
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current pageIndex, which after a full page 1 is 2.
                initData();
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Adds ten empty GoodsItem objects to mDatas without notifying the adapter.
     */
    private void pushData() {
        for (int i = 0; i < 10; i++) {
            mDatas.add(new SaleListBean.GoodsItem());
        }
    }

    @OnClick(R.id.iv_left_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                if (!isLogin(true))
                    return;
                IntentUtil.showIntent(parentAct, ShopCartActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The whole item goes under "obj" through putSerializable, so GoodsItem must be
        // Serializable, and its product id also goes separately under "id".
        bundle.putSerializable("obj", mAdapter.getData().get(position));
        bundle.putString("id", mAdapter.getData().get(position).getProductId());

        IntentUtil.showIntent(parentAct, GoodsDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // selectItem is set before the login check, so it holds the tapped item when
        // reqAddShopCart runs.
        selectItem = mAdapter.getData().get(position);

        switch (view.getId()){
            case R.id.iv_item_add_cart:
                if (!isLogin(true))
                    return;
                reqAddShopCart();
                break;
        }
    }

    @Override
    public void onSuccess(BaseBean data) {

        if (data instanceof SaleListBean){
            if (data.isState()){

                SaleListBean listBean = (SaleListBean) data;

                // A null or empty product list counts as no data: pageIndex stays unchanged and a
                // toast appears, "no data" on page 1 and "no more data" after that.
                if (listBean.getProductList() != null && listBean.getProductList().size() > 0){
                    // Example: after a refresh pageIndex is 1, so the list is cleared, the page is
                    // appended and pageIndex becomes 2; a later empty reply at page 2 keeps it at
                    // 2, so the next load-more asks for page 2 again.
                    if (pageIndex == 1){
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    }
                    else {
                        srl_refresh.finishLoadMore();
                    }

                    mAdapter.getData().addAll(listBean.getProductList());
                    // Items are added directly to the adapter's data list, so notifyDataSetChanged
                    // is needed for the RecyclerView to show them.
                    mAdapter.notifyDataSetChanged();
                    pageIndex++;
                }
                else {
                    if (pageIndex == 1){
                        ToastHelper.getInstance()._toast(ResUtil.getResString(parentAct, R.string.alert_no_data));
                        srl_refresh.finishRefresh();
                    }
                    else {
                        ToastHelper.getInstance()._toast(ResUtil.getResString(parentAct, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            }
        }
        else if (data instanceof AddShopCartBean){
            // The server message is shown whatever isState() returns, unlike the list branch,
            // which checks it.
            ToastHelper.getInstance()._toast(data.getMsg());
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    private void reqGoodsList() {

        HashMap<String, String> paramsMap = new HashMap();
        // The page number is sent as a decimal string parameter.
        paramsMap.put("pageIndex", pageIndex + "");

        NetworkHelper<SaleListBean> networkHelper;
        networkHelper = new NetworkHelper(getActivity(), SaleListBean.class);

        networkHelper.sendHttpGet(
                parentAct,
                "http://www.shop.example/api/product/getProductList",
                paramsMap,
                this,
                true);
    }

    private void reqAddShopCart() {

        HashMap<String, String> paramsMap = new HashMap();
        // Sends the selected product's id with fixed "type" and "num" values of "1"; the reply
        // comes back as an AddShopCartBean in onSuccess.
        paramsMap.put("productId", selectItem.getProductId() + "");
        paramsMap.put("type", "1");
        paramsMap.put("num", "1");

        NetworkHelper<AddShopCartBean> networkHelper;
        networkHelper = new NetworkHelper(parentAct, AddShopCartBean.class);

        networkHelper.sendHttpGet(
                parentAct,
                "http://www.shop.example/api/cartProductMapping/addOrDeleteProduct",
                paramsMap,
                this,
                true);
    }
}
