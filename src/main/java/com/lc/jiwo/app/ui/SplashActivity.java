/*
 * Shows the splash layout, then after a one-second delay decides where to go next. initUI posts
 * message 516 to the base class handler. When that message arrives, onHandleMessage calls
 * jumpToLogin, which reads a stored boolean flag to open either the guide page or the home screen
 * and then finishes this activity.
 */
package com.lc.jiwo.app.ui;

import android.os.Bundle;
import android.os.Message;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;

/**
 * @Description: SplashActivity app启动页
 */
public class SplashActivity extends BaseActivity {

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    //------------------------------------------ life cycle start ----------------------------------------//

    /**
     * 业务处理回调Handle Msg自定义消息id
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Must match the id posted in initUI, or the delayed jump never runs.
            case 516:
                jumpToLogin();
                break;
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setStatusBar(R.color.white);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initUI() {
        // The delay is 1000 ms, so the splash stays visible for one second before message 516 is
        // handled.
        mHandlerEx.sendEmptyMessageDelayed(516,1000);
    }

    /**
     * 初始化Data
     */
    @Override
    protected void initData() {

    }

    /**
     * @Title: onResume
     * @Description: 重载Resume
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * @Title: onPause
     * @Description: 重载暂停
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    //----------------------------------------- life cycle end ----------------------------------------//

    //------------------------------------------ jump method start ----------------------------------------//

    /**
     * 进入首页
     */
    private void jumpToHomeMain() {
        IntentUtil.showIntent(currentAct, HomeActivity.class);
        // Finishing removes the splash from the back stack, so Back from home does not return
        // here.
        finish();
    }

    /**
     * 首次进入时进入引导页，否则进入首页
     */
    private void jumpToLogin() {
        // A false flag opens the guide page; a true flag goes straight to the home screen.
        if(!PreferenceUtil.getBoolean(this, PreferenceConstant.KEY_FIRST_IN_APP)){
            IntentUtil.showIntent(currentAct, GuidePageActivity.class);
        }else {
            IntentUtil.showIntent(currentAct, HomeActivity.class);
        }
        finish();
    }

    //----------------------------------------- jump method end ----------------------------------------//
}
