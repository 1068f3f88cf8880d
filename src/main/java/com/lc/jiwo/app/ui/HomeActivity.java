/*
 * Hosts the main screen, where five bottom tabs each put a fragment in main_show_fragment_layout.
 * Fragments are made the first time their tab is chosen, then switched by hiding the current one
 * and adding or showing the target, with mContent recording which is visible. onCreate runs
 * initUI, which finds views, wires clicks and registers a local receiver, before initData, which
 * commits the home fragment and starts a version request. That request's onSuccess builds the
 * UpdateAppManager that the permission results (19, 20) and activity result (1001) then drive.
 * Moving between the home and JiWo tabs sends local broadcasts, and a received local action can
 * open the JiWo tab as if it were tapped.
 */
package com.lc.jiwo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BBApplication;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.VersionUpdateBean;
import com.lc.jiwo.app.manager.UpdateAppManager;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.library.jiaozi.medio_core.JZExoPlayer;
import com.lc.jiwo.library.lecheng.fragment.MediaPlayFragment;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, MediaPlayFragment.BackHandlerInterface {
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    long exitTime = 0L;
    private FragmentManager mFragmentManager;
    /**
     * Fragment now visible in the container; switchContent compares the target against it and
     * hides it.
     */
    private Fragment mContent;
    public static boolean isForeground = false;
    private HomeFragment homeFragment;
    private CircleFragment circleFragment;
    private SaleFragment saleFragment;
    private MineFragment mineFragment;


    private LinearLayout ll_home_page;
    private LinearLayout ll_project_circle;
    private LinearLayout ll_project_search;
    private LinearLayout ll_mine;
    private ImageView iv_home_page;
    private ImageView iv_project_log;
    private ImageView iv_project_search;
    private ImageView iv_mine;
    private TextView tv_home_page;
    private TextView tv_project_log;
    private TextView tv_project_search;
    private TextView tv_mine;
    /**
     * Set through the MediaPlayFragment.BackHandlerInterface callback setSelectedFragment.
     */
    private MediaPlayFragment mMediaPlayFragment;

    private FrameLayout fl_jiwo;
    private ImageView iv_jiwo;
    private TextView tv_jiwo;
    private JiWoFragment jiWoFragment;

    /**
     * Stays null until onSuccess gets an update bean with state true and app type 1; the
     * permission and activity-result handlers call it, so they depend on that having happened.
     */
    private UpdateAppManager updateAppManager;
    /**
     * Kept as a field so onDestroy unregisters the same instance that registerLocalBoradcast
     * registered.
     */
    private BroadcastReceiver mItemViewListClickReceiver;


    public HomeActivity() {
        super(R.layout.activity_main);
    }

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 24 and up, replaces the process VM policy with one built without any detections,
        // so no VM-level StrictMode checks apply.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // initUI must run first: initData calls initBottomView, which reads the tab views that
        // initUI finds.
        initUI();
        initData();

        // Static setter, so every Jzvd player created after this uses the JZExoPlayer media
        // engine.
        Jzvd.setMediaInterface(new JZExoPlayer());
    }

    @Override
    protected void initUI() {
        ll_home_page = findViewById(R.id.ll_home_page);
        ll_project_circle = findViewById(R.id.ll_project_circle);
        ll_project_search = findViewById(R.id.ll_project_search);
        ll_mine = findViewById(R.id.ll_mine);
        fl_jiwo = findViewById(R.id.fl_jiwo);

        iv_home_page = findViewById(R.id.iv_home_page);
        iv_project_log = findViewById(R.id.iv_project_log);
        iv_project_search = findViewById(R.id.iv_project_search);
        iv_mine = findViewById(R.id.iv_mine);
        iv_jiwo = findViewById(R.id.iv_jiwo);

        tv_home_page = findViewById(R.id.tv_home_page);
        tv_project_log = findViewById(R.id.tv_project_log);
        tv_project_search = findViewById(R.id.tv_project_search);
        tv_mine = findViewById(R.id.tv_mine);
        tv_jiwo = findViewById(R.id.tv_jiwo);

        ll_home_page.setOnClickListener(this);
        ll_project_circle.setOnClickListener(this);
        ll_project_search.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
        fl_jiwo.setOnClickListener(this);

        // Registered once per activity instance and removed in onDestroy, so the receiver lives
        // exactly as long as this screen.
        registerLocalBoradcast();
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        // Home is the first content, so it becomes mContent and is what the first switchContent
        // call hides.
        transaction.replace(R.id.main_show_fragment_layout, homeFragment, "LLHomeFragment");
        initBottomView(iv_home_page, tv_home_page);
        transaction.commit();
        mContent = homeFragment;

        // Asynchronous; the answer arrives in onSuccess(BaseBean).
        reqAppUpdate();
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
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
    }


    /**
     * Fragment切换用
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_jiwo:
                // The hide-list broadcast is sent before the login check, so it still goes out
                // when isLogin(true) returns false and the tab does not change.
                if (mContent == homeFragment)
                    sendHideListBroadcast();
                // On a false result the method returns early, leaving mContent and the bottom
                // selection as they were.
                if (!isLogin(true))
                    return;
                if (jiWoFragment == null)
                    jiWoFragment = new JiWoFragment();

                initBottomView(iv_jiwo, tv_jiwo);
                switchContent(mContent, jiWoFragment);

                break;
            case R.id.ll_home_page:
                // Leaving JiWo for home tells JiWo to hide its live content, the mirror of the
                // broadcast sent in the fl_jiwo case.
                if (mContent == jiWoFragment)
                    sendHideJiWoBroadcast();

                // A newly made home fragment is not refreshed; only an existing one gets
                // refreshUnRead, and the mine tab follows the same rule.
                if (homeFragment == null)
                    homeFragment = new HomeFragment();
                else
                    homeFragment.refreshUnRead();

                initBottomView(iv_home_page, tv_home_page);
                switchContent(mContent, homeFragment);
                break;
            case R.id.ll_project_circle:
                // The circle fragment is built once with page type 1 in its arguments, so later
                // taps reuse it without resetting the arguments.
                if (circleFragment == null) {
                    Bundle data = new Bundle();
                    data.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                    circleFragment = new CircleFragment();
                    circleFragment.setArguments(data);
                }
                initBottomView(iv_project_log, tv_project_log);
                switchContent(mContent, circleFragment);
                break;
            case R.id.ll_project_search:
                if (saleFragment == null) {
                    saleFragment = new SaleFragment();
                }
                initBottomView(iv_project_search, tv_project_search);
                switchContent(mContent, saleFragment);
                break;
            case R.id.ll_mine:
                if (mineFragment == null)
                    mineFragment = new MineFragment();
                else
                    mineFragment.refreshUnRead();
                initBottomView(iv_mine, tv_mine);
                switchContent(mContent, mineFragment);
                break;
        }
    }

    @Override
    public void setSelectedFragment(MediaPlayFragment selectedFragment) {
        this.mMediaPlayFragment = selectedFragment;
    }


    /**
     * 切换布局选中状态
     */
    public void initBottomView(ImageView mImageView, TextView mTextView) {
        // All five tabs are cleared before the given pair is selected.
        tv_home_page.setSelected(false);
        tv_jiwo.setSelected(false);
        tv_project_search.setSelected(false);
        tv_project_log.setSelected(false);
        tv_mine.setSelected(false);
        iv_home_page.setSelected(false);
        iv_project_log.setSelected(false);
        iv_project_search.setSelected(false);
        iv_mine.setSelected(false);
        iv_jiwo.setSelected(false);
        mImageView.setSelected(true);
        mTextView.setSelected(true);

    }

    /**
     * 切换Fragment用
     */
    public void switchContent(Fragment from, Fragment to) {
        // Selecting the tab that is already showing commits no transaction; for example, tapping
        // Mine twice only re-marks the bottom view.
        if (mContent != to) {
            mContent = to;
            // A fragment not yet added is added into the container the first time. After that it
            // is only shown, and hidden fragments stay added, so their views and state survive tab
            // changes.
            if (!to.isAdded()) {
                mFragmentManager.beginTransaction().hide(from)
                        .add(R.id.main_show_fragment_layout, to).setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).commit();
            } else {
                mFragmentManager.beginTransaction().hide(from).show(to)
                        .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).commit();
            }
            mContent = to;
        }
    }


    /**
     * 实现连续按返回键退出应用功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked case: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the toast
            // shows and exitTime becomes 10000. A press at 11500 gives 1500, so all activities
            // finish and the process exits; a press at 12500 instead would show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastHelper.getInstance()._toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                BBApplication.getmInstance().finishAll();
                System.exit(0);
            }
            // Back is always consumed here, so super never handles KEYCODE_BACK.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void toggleTitle(boolean show) {

    }

    private boolean isCanStoare;
    private boolean isCanInstall;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Storage result: a grant records isCanStoare but opens the download dialog only if
            // isCanInstall is already true.
            case 19:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isCanStoare = true;
                    if (isCanInstall) {
                        updateAppManager.showDownloadDialog();
                    }
                } else {
                    ToastHelper.getInstance()._toast("没有文件读写权限,请去设置中打开!");
                }
                break;
            // Both the first and second results must be granted; otherwise the unknown-sources
            // settings screen opens under request 1001.
            case 20:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    updateAppManager.showDownloadDialog();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 1001);
                    ToastHelper.getInstance()._toast("没有文件安装权限,请去设置中打开!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen opened for request 1001 runs checkUpdateInfo again,
        // so the update flow restarts with whatever the user changed.
        if (requestCode == 1001) {
            updateAppManager.checkUpdateInfo();
        }
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Other bean types, a false state, or an app type other than 1 are ignored, and
        // updateAppManager is not created.
        if (data instanceof VersionUpdateBean) {
            if (data.isState()) {
                VersionUpdateBean updateBean = (VersionUpdateBean) data;
                if (updateBean.getApk().getAppType() == 1) {
                    updateAppManager = new UpdateAppManager(currentAct, updateBean);
                    updateAppManager.checkUpdateInfo();
                }
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    private void reqAppUpdate() {
        // No query parameters are sent.
        HashMap<String, String> params = new HashMap<>();
        NetworkHelper<VersionUpdateBean> request = new NetworkHelper<>(this, VersionUpdateBean.class);
        request.sendHttpGet(this, "https://www.app-server.example/api/user/getMaxAppVersion", params, this, true);
    }

    /**
     * 注册本地广播
     */
    private void registerLocalBoradcast() {
        LocalBroadcastManager myBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ActionConst.ACTION_HOME_GO_CATCH_JI);
        // Anonymous receiver; it holds a reference to this activity, which is one reason it must
        // be unregistered in onDestroy.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception in handling, including a null action, is caught and printed so the
                // broadcast does not crash the activity.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    if (intent.getAction().equals(ActionConst.ACTION_HOME_GO_CATCH_JI)) {
                        // A throwaway View carrying the fl_jiwo id sends the broadcast through
                        // onClick, so it gets the same login check, bottom-bar update and fragment
                        // switch as a real tap.
                        View view = new View(HomeActivity.this);
                        view.setId(R.id.fl_jiwo);
                        onClick(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        myBroadcastManager.registerReceiver(mItemViewListClickReceiver, myIntentFilter);
    }

    /**
     * Sends ACTION_HOME_HIDE_JIWO_LIVE with an empty extras bundle through LocalBroadcastManager,
     * so only receivers in this process get it.
     */
    private void sendHideJiWoBroadcast() {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction(ActionConst.ACTION_HOME_HIDE_JIWO_LIVE);
        localBroadcastManager.sendBroadcast(broadIntent);
    }

    /**
     * Same pattern as sendHideJiWoBroadcast, with ACTION_HOME_HIDE_LIST_LIVE; onClick sends it
     * when moving from home to the JiWo tab.
     */
    private void sendHideListBroadcast() {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction(ActionConst.ACTION_HOME_HIDE_LIST_LIVE);
        localBroadcastManager.sendBroadcast(broadIntent);
    }
}
