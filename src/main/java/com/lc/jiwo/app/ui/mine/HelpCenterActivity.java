/*
 * Shows a help screen as a list with one header view above one row per entry in mDatas, all built
 * once in initUI. On every resume it sends a GET for the user's data, with this activity as the
 * callback. A reply whose state is true is checked for in onSuccess, but the screen is not changed
 * by it.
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
import com.lc.jiwo.app.adapter.mine.HelpCenterListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    private HelpCenterListAdapter adapter;
    /**
     * Backing list handed to the adapter. pushData fills it before the adapter is created, so the
     * adapter starts with its rows already in place.
     */
    private List<String> mDatas;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;

    public HelpCenterActivity() {
        super(R.layout.activity_common_recyclerview, true, true);

    }

    /**
     * Inflated without a parent in initUI and added to the adapter as its header.
     */
    private View mHeaderView;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI reads the bound view fields, so it must not run before they are set. initData
        // follows it but does nothing in this activity.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.help_center));

        mDatas = new ArrayList<>();
        // Adds two empty strings, which gives the adapter two rows below the header.
        pushData();
        adapter = new HelpCenterListAdapter(this, R.layout.item_lv_help_center, mDatas);

        mHeaderView= View.inflate(this, R.layout.item_lv_help_center_header, null);
        // The header is added before the adapter is attached, so it sits above the two rows from
        // the first layout.
        adapter.addHeaderView(mHeaderView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        rcl_list.setAdapter(adapter);
        rcl_list.setLayoutManager(mLayoutManager);

        RefreshUtil.enableRefresh(srl_refresh, false, false);
    }

    @Override
    protected void initData() {

    }

    public void pushData() {
        // Each call appends exactly two entries, so calling it again would add two more rows.
        for (int i = 0; i < 2; i++) {
            mDatas.add("");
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
        // This runs on every resume, including the first one right after onCreate, so the request
        // is sent again each time the screen comes back to the front.
        reqUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onSuccess(BaseBean bean) {
        if (bean instanceof MineUserInfoBean) {
            if (bean.isState()) {
            }
        }
    }

    @Override
    public void onSuccess(String jsonStr) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    private void reqUserInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<MineUserInfoBean> networkHelper = new NetworkHelper<>(this, MineUserInfoBean.class);
        // The parameter map is empty. The reply comes back through this activity's onSuccess or
        // onErrorHappened.
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/user/userData", paramsMap, this, false);
    }
}
