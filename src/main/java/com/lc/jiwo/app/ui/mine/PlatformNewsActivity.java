/*
 * Shows a paged list of platform news items and opens a detail page when one is tapped. onCreate
 * builds the title and the RecyclerView with its adapter in initUI, then initData sends a GET
 * request for the page held in pageIndex, with this activity as the callback. onSuccess receives
 * the PlatformNewsBean, replaces the list on page 1 or appends on later pages, and advances
 * pageIndex after each non-empty page. initUI has to run before the request, since the response
 * handler writes into mAdapter.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.PlatformNewsListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.PlatformNewsBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.web.NewsDetailWebActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlatformNewsActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    /**
     * Backing list handed to the adapter; it starts empty and is filled from server responses in
     * onSuccess.
     */
    private List<PlatformNewsBean.NewsItem> mDatas;
    private PlatformNewsListAdapter mAdapter;
    /**
     * Item last tapped, kept so its id can be read when the detail page extras are built.
     */
    private PlatformNewsBean.NewsItem selectItem;
    private View mHeaderView;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Uses the shared RecyclerView layout, which must contain the srl_refresh, rcl_list and title
     * bar views bound below.
     */
    public PlatformNewsActivity() {
        super(R.layout.activity_common_recyclerview, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI creates mAdapter, so it must come before initData, whose response handler uses
        // the adapter.
        initUI();
        initData();
    }


    @Override
    protected void initUI() {
        //=========================================//
        // 设置 标题
        tv_title.setText(ResUtil.getResString(this, R.string.platform_news));

        //=========================================//
        // 设置 Recyclerview
        // 构造数据
        mDatas = new ArrayList<>();
        mAdapter = new PlatformNewsListAdapter(this, R.layout.item_lv_platform_news, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // 刷新设置
        RefreshUtil.enableRefresh(srl_refresh, false, false);
    }

    @Override
    protected void initData() {
        reqNewsList();
    }

    public void pushData() {
        for (int i = 0; i < 5; i++) {
            mDatas.add(new PlatformNewsBean.NewsItem());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list.
        selectItem = mAdapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", selectItem.getNewId());
        bundle.putString("title", "资讯详情");
        IntentUtil.showIntent(PlatformNewsActivity.this, NewsDetailWebActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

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
    public void onSuccess(BaseBean response) {
        if (response == null) {
            return;
        }
        if (response instanceof PlatformNewsBean) {
            // Only responses whose state flag is true update the list or stop the refresh and
            // load-more indicators.
            if (response.isState()) {
                PlatformNewsBean bean = (PlatformNewsBean) response;
                if (bean.getDatas() != null && bean.getDatas().size() > 0) {
                    // pageIndex is still 1 only until the first non-empty page has been added, so
                    // this branch is a fresh load and old rows are dropped first. Example: a first
                    // response with 10 items clears the list, adds 10 and leaves pageIndex at 2.
                    if (pageIndex == 1) {
                        //刷新时，数据不为空，则清空该数据源，保持pageIndex == 2;
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        //加载更多时，功能不变
                        srl_refresh.finishLoadMore();
                    }
                    //累加数据源
                    mAdapter.getData().addAll(bean.getDatas());
                    mAdapter.notifyDataSetChanged();

                    //页码+1
                    pageIndex++;
                } else {
                    // An empty or null list leaves pageIndex unchanged, so the same page would be
                    // asked for again; page 1 shows the no-data toast, later pages the
                    // no-more-data toast.
                    if (pageIndex == 1) {
                        //刷新时，数据为空，功能不变
                        ToastHelper.getInstance()._toast(ResUtil.getResString(PlatformNewsActivity.this, R.string.alert_no_data));
                        srl_refresh.finishRefresh();
                    } else {
                        //加载更多时，数据为空，功能不变
                        ToastHelper.getInstance()._toast(ResUtil.getResString(PlatformNewsActivity.this, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {


    }

    /**
     * Next page number to request; it starts at 1 and grows by one after each non-empty page in
     * onSuccess.
     */
    int pageIndex = 1;

    /**
     * 新闻列表数据
     */
    private void reqNewsList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The params map holds only strings, so the page number is sent as text, e.g. "2" after
        // one successful page.
        paramsMap.put("pageIndex", pageIndex + "");
        NetworkHelper<PlatformNewsBean> networkHelper = new NetworkHelper<>(this, PlatformNewsBean.class);
        // The response comes back to this activity through onSuccess or onErrorHappened, typed as
        // PlatformNewsBean by the helper built above.
        networkHelper.sendHttpGet(currentAct, "http://www.news-host.example/api/news/newsListData", paramsMap, this, false);
    }

}
