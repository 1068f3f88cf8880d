/*
 * Shows sale orders in a ViewPager with a tab strip, one page per order status. initUI reads the
 * starting tab from the intent, builds four SaleOrderListFragment pages with statuses 0 to 3,
 * takes the tab titles from a string array and wires the pager to the strip before selecting the
 * starting page. The right title button only shows a toast, and the network callbacks do not
 * change the screen.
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
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.TabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleOrderListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabstrip)
    TabStrip tabStrip;
    private List<String> mDatas;
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mFragments;
    private SaleOrderMenuPagerAdapter mAdapter;
    private List<String> mTopMenuList;
    private ShopCartAdapter adapter;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Uses a layout that must contain the pager, the tab strip and the title bar views bound here.
     */
    public SaleOrderListActivity() {
        super(R.layout.activity_sale_order_list, true, true);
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
        // 设置 标题
        tv_title.setText(ResUtil.getResString(this, R.string.sale_order));

        // 获取 上个页面传来的 默认选中tab index
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when "index" is absent, and pageIndex already defaults to 0, so
            // without that extra the first tab opens.
            pageIndex = getIntent().getExtras().getInt("index");
        }


        // 构造数据
        mDatas = new ArrayList<>();
        pushData();

        // Tab titles come from the status_sale_order array and are handed to the adapter together
        // with the four fragments.
        mTopMenuList = Arrays.asList(ResUtil.getResStringArray(R.array.status_sale_order));
        mFragments = new ArrayList<>();
        // The status argument equals the list position, so the fragment at index 2 receives status
        // 2.
        addFragment(0);
        addFragment(1);
        addFragment(2);
        addFragment(3);

        mAdapter = new SaleOrderMenuPagerAdapter(getSupportFragmentManager(), mFragments, mTopMenuList);
        viewpager.setAdapter(mAdapter);
        // A limit equal to the page count, here 4, keeps every page's fragment alive once created,
        // so switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(mFragments.size());
        tabStrip.setViewPager(viewpager);
        tabStrip.setOnClickListener(this);

        // Runs after the adapter is set; ViewPager clamps the index into 0..3, so an out-of-range
        // index from the intent selects the nearest end tab.
        viewpager.setCurrentItem(pageIndex);


    }

    @Override
    protected void initData() {

    }

    private void pushData() {
        for (int i = 0; i < 3; i++) {
            mDatas.add("");
        }
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                ToastHelper.getInstance()._toast("删除");
                break;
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
        if (response instanceof MineUserInfoBean) {
            response.isState();
        }
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {


    }


    /**
     * Tab index to select on open, not a paging counter; as an int field it is 0 unless the intent
     * supplies "index".
     */
    int pageIndex;

    /**
     * （头部菜单）添加 Fragment
     */
    private void addFragment(int status) {
        // Each call appends one page whose only argument is "status", so the call order in initUI
        // fixes the page order.
        SaleOrderListFragment fragment = new SaleOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
    }

}
