/*
 * Lets the user pick one entry from a list of labels that the caller supplies, and returns the
 * tapped row's index. initUI reads the "count", "unit" and "obj" extras and shows the "obj"
 * strings through SelectCountAdapter. Tapping a row sets RESULT_OK with the position under "obj"
 * and finishes the activity. Child-view taps only record the chosen label, and the network
 * callbacks act on nothing.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.app.Activity;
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
import com.lc.jiwo.app.adapter.jiwo.SelectCountAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddressListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCountListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private View mHeadView;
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
    private SelectCountAdapter mAdapter;
    private int maxCount; //最大数量
    private String unit;//单位分/本 等
    private List<String> mDatas;

    private String selectItem;

    public SelectCountListActivity() {
        super(R.layout.acitivity_select_count_list, true, true);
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
        tv_title.setText("选择数量");
        // Without extras, maxCount stays 0 and unit stays null. The check below still gives the
        // adapter a non-null, empty list.
        if (getIntent().getExtras() != null) {
            maxCount = getIntent().getExtras().getInt("count");
            unit = getIntent().getExtras().getString("unit");
            // The caller must put a serializable List of strings under "obj", or the cast or the
            // adapter's reads will fail.
            mDatas = (List<String>) getIntent().getExtras().getSerializable("obj");
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new SelectCountAdapter(this, R.layout.item_lv_select_count_list, mDatas);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mHeadView = View.inflate(this, R.layout.item_lv_logistics_header, null);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        RefreshUtil.enableRefresh(srl_refresh, false, false);
    }

    @Override
    protected void initData() {
    }

    private void pushData() {
        // Appends the labels 1 through maxCount, each followed by unit. With maxCount 3 and unit
        // "本", it appends 1本, 2本 and 3本, and with maxCount 0 it appends nothing.
        for (int i = 1; i <= maxCount; i++) {
            mDatas.add(i + unit);
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result carries the row index, not the label, so the caller maps it back to its own
        // list. Tapping the third row returns 2.
        bundle.putSerializable("obj", position);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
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
    public void onSuccess(BaseBean entity) {
        if (entity instanceof AddressListBean) {
        }
    }

    @Override
    public void onSuccess(String responseString) {

    }

    @Override
    public void onErrorHappened(int errCode, String errMessage) {

    }

    private void reqCountList() {
        HashMap<String, String> httpParams = new HashMap<>();
        // Requests the user's address list as AddressListBean. onSuccess only checks the bean's
        // type and changes nothing.
        NetworkHelper<AddressListBean> httpRequest = new NetworkHelper<>(this, AddressListBean.class);
        httpRequest.sendHttpGet(currentAct, "http://www.app.example/api/addre/getAddressByUserId", httpParams, this, false);
    }
}
