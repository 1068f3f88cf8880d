/*
 * Hosts a two-page tabbed screen: a ViewPager holds the catch-ji list fragment and the egg-send
 * list fragment, its tab titles come from a string array, and a TabStrip is attached to the pager.
 * Each fragment requests and shows its own data. This activity's network callbacks and click
 * handlers only check a reply's type and state and change nothing.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.SaleOrderMenuPagerAdapter;
import com.lc.jiwo.app.adapter.sale.ShopCartAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JiWoLogisticsListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {


    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<BaseFragment> mFragments;
    private FragmentManager mFragmentManager;
    private SaleOrderMenuPagerAdapter mAdapter;

    private ShopCartAdapter adapter;
    /**
     * mDatas gets three empty strings from pushData. mTopMenuList holds the tab titles passed to
     * the pager adapter.
     */
    private List<String> mDatas, mTopMenuList;


    public JiWoLogisticsListActivity() {
        super(R.layout.activity_ji_wo_logistics_list, true, true);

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
        tv_title.setText(ResUtil.getResString(this, R.string.jiwo_logsitics_info));

        mDatas = new ArrayList<>();
        pushData();

        // Arrays.asList returns a fixed-size list, so adding or removing titles later would throw
        // UnsupportedOperationException.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.tab_jiwo_logistics_info));
        mFragments = new ArrayList<>();
        // Neither fragment is given arguments here, so each keeps its orderStatus at the default
        // 0.
        mFragments.add(new JiWoLogsticsCatchJiListFragment());
        mFragments.add(new JiWoLogsticsEggSendListFragment());
        mAdapter = new SaleOrderMenuPagerAdapter(getSupportFragmentManager(), this.mFragments, this.mTopMenuList);

        viewpager.setAdapter(this.mAdapter);
        // The limit equals the page count, 2, so the pager keeps both pages alive. Swiping
        // therefore does not recreate a fragment's view, and recreating the view would re-run that
        // fragment's initUI and list request.
        viewpager.setOffscreenPageLimit(this.mFragments.size());

        tabStrip.setViewPager(viewpager);
        // The activity itself is registered as the click listener, but its onClick is empty.
        tabStrip.setOnClickListener(this);

        // Opens on the first tab, the catch-ji list.
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }


    private void pushData() {
        // Appends three empty strings to mDatas each time it is called.
        for (int i = 0; i < 3; i++) {
            mDatas.add("");
        }
    }


    @OnClick({R.id.iv_left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onClick(View v) {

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

    /**
     * Builds an egg-send list fragment with type stored under the "status" key, which the fragment
     * reads into orderStatus in its initUI. The fragment is appended after the existing pages in
     * mFragments.
     */
    private void addFragment(int type) {
        JiWoLogsticsEggSendListFragment fragment = new JiWoLogsticsEggSendListFragment();

        Bundle mBundle = new Bundle();
        mBundle.putInt("status", type);
        fragment.setArguments(mBundle);
        mFragments.add(fragment);

    }
}
