/*
 * Shows the user's nests. It fetches the nest list over HTTP, puts the nest names in a drop-down
 * selector and builds one detail page per nest, then swaps the chosen page into the child
 * container. Data moves from reqNestList to onSuccess, which either calls initSpinner and
 * initFragment or shows the no-nest page. nestItems, mListType and switchFragments keep the same
 * index order, so one spinner position picks both the nest and its page. A local broadcast
 * receiver lets other screens reload the list or turn pull-to-refresh on or off.
 */
package com.lc.jiwo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.JiWoNestBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.jiwo.CustomJiwoActivity;
import com.lc.jiwo.app.ui.jiwo.JiWoDetailFragment;
import com.lc.jiwo.app.ui.jiwo.JiWoInfoListFragment;
import com.lc.jiwo.app.ui.jiwo.JiWoNoCustomFragment;
import com.lc.jiwo.app.ui.jiwo.ShareNestActivity;
import com.lc.jiwo.app.ui.mine.CustomJiWoOrderListActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.spinner.SpinerAdapter;
import com.lc.jiwo.app.view.spinner.SpinerPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 鸡窝
 */
public class JiWoFragment extends BaseFragment implements ICallbackLisener, View.OnClickListener, SpinerAdapter.IOnItemSelectListener {


    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.tv_jiwo_name)
    TextView tv_jiwo_name;

    @BindView(R.id.rl_top_select)
    RelativeLayout rl_top_select;
    @BindView(R.id.iv_switch_jiwo)
    ImageView iv_switch_jiwo;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private SpinerAdapter mAdapter;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Nest names in the same order as nestItems, so adapter positions line up with nest indexes.
     */
    private List<String> mListType = new ArrayList<>();

    /**
     * Replaced by the server's list on each successful response, and that list may be null, so
     * readers check for null as well as empty.
     */
    private List<JiWoNestBean.NestItem> nestItems = new ArrayList<>();
    private JiWoNestBean.NestItem selectNestItem;
    private JiWoNoCustomFragment noCustomFragment;
    private JiWoInfoListFragment jiWoInfoListFragment;

    /**
     * One detail page per nest, built in initFragment at the same index as its nest; it is cleared
     * and rebuilt on every non-empty response.
     */
    private List<BaseFragment> switchFragments;

    private Fragment mContent;
    private FragmentManager mFragmentManager;
    private int currentIndex;
    private BroadcastReceiver mItemViewListClickReceiver;

    public JiWoFragment() {
        super(R.layout.fragment_jiwo, true, false);
    }


    @Override
    protected void onHandleMessage(Message message) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run before initData because the response handler uses noCustomFragment and
        // switchFragments, which initUI creates.
        initUI();
        initData();
    }


    @Override
    protected void initData() {
        reqNestList();


    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(parentAct, R.string.tab_jiwo));
        iv_left_img.setVisibility(View.VISIBLE);
        iv_left_img.setImageResource(R.mipmap.tianjia);

        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("历史");

        // Created once and reused whenever the server reports no nests or a failed state.
        noCustomFragment=new JiWoNoCustomFragment();

        switchFragments = new ArrayList<>();
        RefreshUtil.enableRefresh(srl_refresh, true, false);
        // Pull-down runs the same nest-list request as the first load, so onSuccess rebuilds the
        // spinner and pages from fresh data.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reqNestList();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more fetches nothing: it only ends the footer animation after a 2000 ms
                // delay.
                refreshlayout.finishLoadMore(2000);
            }
        });
        registerLocalBoradcast();

    }

    /**
     * Rebuilds the spinner source from the current nestItems and sets this fragment as the
     * listener, so a picked row reaches onSpinnerItemClick with its index.
     */
    private void initSpinner() {
        mListType.clear();
        for (int i = 0; i < nestItems.size(); i++) {
            mListType.add(nestItems.get(i).getUserNestName());
        }
        mAdapter = new SpinerAdapter(parentAct, mListType);
        // Index 0 matches the first nest, which onSuccess has just selected.
        mAdapter.refreshData(mListType, 0);
        mSpinerPopWindow = new SpinerPopWindow(parentAct);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * 初始化子页面
     */
    private void initFragment() {
        // Precondition: nestItems is non-empty, or get(0) below throws; onSuccess calls this only
        // after its size check.
        switchFragments.clear();
        for (int i = 0; i < nestItems.size(); i++) {
            JiWoDetailFragment detailFragment = new JiWoDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", nestItems.get(i).getUserNestId() + "");
            bundle.putInt("status", nestItems.get(i).getNestStatus());
            bundle.putInt("from", nestItems.get(i).getViewType());
            bundle.putString("phone", nestItems.get(i).getViewPhone());
            // The whole nest item also goes in as a Serializable, next to the single fields, so
            // the detail page can read any property.
            bundle.putSerializable("obj",nestItems.get(i));
            bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE,nestItems.get(i).getViewType());
            detailFragment.setArguments(bundle);

            switchFragments.add(detailFragment);
        }
        mFragmentManager = getChildFragmentManager();
        // Shows the first nest's page, matching selectNestItem and the name label that onSuccess
        // set to index 0.
        switchContent(switchFragments.get(0), false);
        mContent = switchFragments.get(0);

    }

    /**
     * 下拉选中鸡窝布局
     *
     */
    private void showSpinWindow() {
        // nestItems can be null after a response with no list, so both null and empty lead to the
        // toast.
        if (nestItems == null || nestItems.size() <= 0) {
            ToastHelper.getInstance()._toast("该用户没有任何鸡窝!");
            return;
        }
        if (mSpinerPopWindow != null) {
            // The popup takes the header row's current width each time it opens, so it lines up
            // under the row even after a layout change.
            mSpinerPopWindow.setWidth(rl_top_select.getWidth());
            mSpinerPopWindow.showAsDropDown(rl_top_select);
        }
    }

    private void pushData() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @OnClick({R.id.iv_left_img, R.id.iv_switch_jiwo, R.id.ll_select_title, R.id.tv_jiwo_name, R.id.tv_title_right, R.id.btn_share_jiwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                //增加nest
                if (!isLogin(true)) return;
                IntentUtil.showIntent(parentAct, CustomJiwoActivity.class);
                break;
            case R.id.tv_title_right:
                IntentUtil.showIntent(parentAct, CustomJiWoOrderListActivity.class);
                break;
            case R.id.tv_jiwo_name:
            case R.id.iv_switch_jiwo:
            case R.id.ll_select_title:
                showSpinWindow();
                break;
            case R.id.btn_share_jiwo:
                if (selectNestItem != null) {
                    // viewType 0 marks a nest that another user shared, which can't be passed on.
                    // Any other value opens the share screen with the nest id as a string.
                    if(selectNestItem.getViewType() == 0)  {//非0为自己
                        ToastHelper.getInstance()._toast("其他用户共享的鸡窝,不能共享给别人!");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id",selectNestItem.getUserNestId()+"");
                    IntentUtil.showIntent(parentAct, ShareNestActivity.class, bundle);
                } else {
                    ToastHelper.getInstance()._toast("当前没有任何鸡窝可以分享!");
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSpinnerItemClick(int pos) {
        // pos indexes nestItems and switchFragments in parallel. For example, pos 2 selects the
        // third nest, puts its name in the label and shows the third detail page.
        selectNestItem = nestItems.get(pos);
        String selectTitle = nestItems.get(pos).getUserNestName();
        tv_jiwo_name.setText(selectTitle.toString());
        switchContent(switchFragments.get(pos), false);

    }

    @Override
    public void onSuccess(BaseBean data) {
        // This callback also receives other request types, such as the cart response from
        // reqAddShopCart. Beans that are not JiWoNestBean pass through with no effect.
        if (data instanceof JiWoNestBean) {
            if (data.isState()) {
                JiWoNestBean jiWoNestBean = (JiWoNestBean) data;
                nestItems = jiWoNestBean.getUserNestList();
                // With nests, the header row is shown, pull-to-refresh is turned back on and the
                // spinner and pages are rebuilt, first nest selected.
                if (nestItems!=null&&nestItems.size()>0) {
                    rl_top_select.setVisibility(View.VISIBLE);
                    selectNestItem = nestItems.get(0);
                    tv_jiwo_name.setText(selectNestItem.getUserNestName());
                    RefreshUtil.enableRefresh(srl_refresh, true, false);
                    initSpinner();
                    initFragment();
                } else {//当前用户未创建nest.
                    // With no nests, pull-to-refresh is turned off and selectNestItem is cleared,
                    // so the share button shows its nothing-to-share toast.
                    RefreshUtil.enableRefresh(srl_refresh, false, false);
                    rl_top_select.setVisibility(View.GONE);
                    selectNestItem = null;
                    switchContent(noCustomFragment,false);
                }
            } else {
                // A failed state shows the no-nest page and the server's message, but leaves
                // nestItems and selectNestItem as they were.
                rl_top_select.setVisibility(View.GONE);
                switchContent(noCustomFragment,false);
                ToastHelper.getInstance()._toast(data.getMsg());
            }
            // Reached for every nest-list response, successful or not, so the pull-down spinner
            // always stops.
            srl_refresh.finishRefresh();
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {
        // Network errors only stop the refresh animation; the current nests and pages stay on
        // screen.
        srl_refresh.finishRefresh();
    }

    /**
     * 请求nest列表
     */
    private void reqNestList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // GET with no parameters; the response is parsed as JiWoNestBean and handed to this
        // fragment's onSuccess.
        NetworkHelper<JiWoNestBean> networkHelper = new NetworkHelper<>(getActivity(), JiWoNestBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.nest-app.example/api/userNest/getUserNestList", paramsMap, this, true);
    }

    /**
     * 添加或删除商品 缓存购物车
     */
    private void reqAddShopCart() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("num", "1");//数量增加或减少

        // The response is parsed as AddShopCartBean, and onSuccess(BaseBean) ignores that type.
        NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<>(parentAct, AddShopCartBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.nest-app.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, true);
    }


    /**
     * Replacing removes the current page from the container; with isAddToStack true, back
     * navigation can undo the swap. commitAllowingStateLoss lets a swap go through even after the
     * fragment state has been saved, at the cost of that change not being kept in the saved state.
     */
    public void switchContent(Fragment targetFragment, boolean isAddToStack) {
        if (isAddToStack) {
            getChildFragmentManager().beginTransaction().replace(R.id.main_show_fragment_layout, targetFragment).
                    addToBackStack(null).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.main_show_fragment_layout, targetFragment).commitAllowingStateLoss();
        }
    }


    //注册本地自定义广播
    private void registerLocalBoradcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(parentAct);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        intentFilter.addAction(ActionConst.ACTION_JIWO_CAN_PULL_REFRESH);
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    // The refresh-index action reruns initData, which requests the nest list again
                    // and rebuilds everything in onSuccess.
                    if (intent.getAction().equals(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX)) {
                        initData();
                    } else if (intent.getAction().equals(ActionConst.ACTION_JIWO_CAN_PULL_REFRESH)) {
                        if (intent != null && intent.getExtras() != null) {
                            // A missing "refresh" extra reads as false, which turns
                            // pull-to-refresh off.
                            boolean isCanRefresh = intent.getExtras().getBoolean("refresh");
                            RefreshUtil.enableRefresh(srl_refresh, isCanRefresh, false);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception in the handler, for example from an intent with a null action,
                    // is caught and printed, so a bad broadcast can't crash the app.
                    ex.printStackTrace();
                }
            }
        };
        // This is registered from initUI on each onActivityCreated and unregistered in onDestroyView.
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initUI, so each view lifetime holds one registered receiver.
        LocalBroadcastManager.getInstance(parentAct).unregisterReceiver(mItemViewListClickReceiver);
    }



}
