/*
 * Shows a nest's activity items in a list that does not scroll by itself, with a footer holding a
 * notice. The host pushes the items in through refreshUI. The notice is fetched as a
 * SystemContentBean each time the view is created, and its HTML content is rendered into a footer
 * view. refreshUI can run before the view exists: it then only stores the list, and initUI hands
 * that stored list to the adapter.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.jiwo.JiWoInfoListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.JiWoInfoItemBean;
import com.lc.jiwo.app.entity.bean.SaleListBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.utils.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:鸡窝中心动态列表
 */

public class JiWoInfoListFragment extends BaseFragment implements ICallbackLisener {

    /**
     * Filled in by JiWoInfoListFragment_ViewBinding from the layout's view with this id.
     */
    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;

    private JiWoInfoListAdapter mAdapter;

    /**
     * May already hold items from an earlier refreshUI call by the time initUI runs.
     */
    private List<JiWoInfoItemBean> jiWoInfoList;

    public JiWoInfoListFragment() {
        super(R.layout.fragment_jiwo_info_list, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // initUI needs the views set up by the super call. initData then requests the footer
        // notice.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        initUI();
        initData();
        return mView;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void initData() {
        reqAlertInfo();
    }

    @Override
    protected void initUI() {
        // Keeps a list that refreshUI stored before the view existed, so those items appear as
        // soon as the adapter is built.
        if (jiWoInfoList == null) {
            jiWoInfoList = new ArrayList<>();
        }
        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        mAdapter = new JiWoInfoListAdapter(parentAct, R.layout.item_jiwo_info_list,
                jiWoInfoList);
        rcv_circle_list.setAdapter(mAdapter);
        // Replaces the manager set above with one whose canScrollVertically returns false, so the
        // RecyclerView does no vertical scrolling itself.
        rcv_circle_list.setLayoutManager(new LinearLayoutManager(parentAct) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        tv_empty_view.setText("暂无数据");
        mAdapter.setEmptyView(mEmptyView);
    }


    private void pushData() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If isLogin(true) returns false, the method returns and the cart screen is not
            // opened.
            case R.id.iv_left_img:
                //购物车
                if (!isLogin(true)) {
                    return;
                }
                IntentUtil.showIntent(parentAct, ShopCartActivity.class);
                break;
        }
    }


    /**
     * 当页面可见时候的回调
     */
    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Only SystemContentBean responses are handled. A response with a false state flag changes
        // nothing.
        if (data instanceof SystemContentBean) {
            if (data.isState()) {
                SystemContentBean systemContentBean = (SystemContentBean) data;
                if (systemContentBean != null){
                    View view = View.inflate(parentAct, R.layout.item_lv_jiwo_info_list_footer,
                            null);
                    TextView tv_jiwo_alert = view.findViewById(R.id.tv_jiwo_alert);
                    // Html.fromHtml turns the notice's HTML markup into styled text for the
                    // TextView.
                    tv_jiwo_alert.setText(Html.fromHtml(systemContentBean.getSysContent()));
                    // A new footer view is inflated and added for each successful notice response.
                    mAdapter.addFooterView(view);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }


    /**
     * 商品列表
     */
    private void reqGoodsList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<SaleListBean> networkHelper = new NetworkHelper<>(getActivity(),
                SaleListBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/product/getProductList",
                paramsMap, this, true);

    }

    /**
     * 获取提示信息
     */
    private void reqAlertInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<SystemContentBean> networkHelper = new NetworkHelper<>(parentAct,
                SystemContentBean.class);
        // The content type is passed in the query string, so the parameter map stays empty.
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/sysContent/getByType?sysContentType=1",
                paramsMap, this, false);

    }

    /**
     * Before the adapter exists, the list is only stored for initUI. After that, its items are
     * copied into the adapter's data. infoList must not be null once the adapter exists, because
     * addAll(null) throws NullPointerException.
     */
    public void refreshUI(List<JiWoInfoItemBean> infoList) {
        jiWoInfoList = infoList;
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.getData().addAll(infoList);
            mAdapter.notifyDataSetChanged();
        }
    }

}
