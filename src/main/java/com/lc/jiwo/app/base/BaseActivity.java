/*
 * Abstract base for the app's activities that wires common setup into the lifecycle. onCreate
 * registers the activity on the application's activity stack and reads a page type and a
 * serializable payload from the launching intent. It then sets the layout and optional title bar
 * from constructor flags, binds views with ButterKnife and registers a broadcast receiver, and
 * onDestroy undoes the stack entry and the receiver. Subclasses supply initUI, initData and
 * onHandleMessage, the last fed by mHandlerEx through the sendMessage helpers. The class also
 * hides the soft keyboard on taps outside a focused EditText and offers login-check and
 * local-broadcast helpers.
 */
package com.lc.jiwo.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PhoneDeviceUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ToastHelper;

public abstract class BaseActivity extends AppCompatActivity {
    public static String TAG = "BaseActivity";
    protected RelativeLayout rl_top_container;
    protected LinearLayout ll_left_img;
    protected TextView tv_title;
    protected TextView tv_right;
    /**
     * Read from the KEY_BUNDLE_PAGE_TYPE extra; it is 0 when that key or all extras are missing.
     */
    protected int pageType;
    /**
     * Serializable extra under KEY_BUNDLE_DATA; it stays null when the intent has no extras.
     */
    protected Object objData;
    protected View mEmptyView;// 显示 数据不存在
    protected TextView tv_empty_view;
    protected Activity currentAct;
    /**
     * 布局文件
     */
    private int layoutResId;
    /**
     * 是否有标题
     */
    private boolean isHasTitle;
    /**
     * 是否有返回按钮
     */
    private boolean isHasBack;
    /**
     * True when the constructor asked for a title or a back button; only then does initTitle
     * change visibility or attach the back handler.
     */
    private boolean isHasTopLayout;

    /**
     * Leaves layoutResId at 0, so onCreate sets no content view and skips initTitle.
     */
    public BaseActivity() {
    }

    public BaseActivity(int layoutResId) {
        this(layoutResId, false, false);
        this.isHasTopLayout = false;
    }

    public BaseActivity(int layoutResId, boolean isHasTitle) {
        this(layoutResId, isHasTitle, false);
        // Ends with isHasTopLayout equal to isHasTitle, the same value the three-argument
        // constructor computed, since isHasBack is false here.
        this.isHasTopLayout = isHasTitle;
    }

    public BaseActivity(int layoutResId, boolean isHasTitle, boolean isHasBack) {
        this.layoutResId = layoutResId;
        this.isHasTitle = isHasTitle;
        this.isHasBack = isHasBack;
        isHasTopLayout = isHasTitle || isHasBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAct = this;
        ((BBApplication) getApplication()).pushActiviy(this);
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE);
            objData = getIntent().getExtras().getSerializable(IntentKeyConstant.KEY_BUNDLE_DATA);
        }
        // requestWindowFeature only takes effect before setContentView, which is why it comes
        // ahead of the layout step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layoutResId > 0) {
            setContentView(layoutResId);
            // initTitle looks views up by id, so it must follow setContentView; when a top layout
            // is requested, the layout needs rl_top_container and ll_left_img.
            initTitle();
        }
        setStatusBar();
        // The empty-state view is inflated with no parent and is not attached here; subclasses
        // decide where to show it.
        mEmptyView = View.inflate(this, R.layout.include_empty_view, null);
        tv_empty_view = mEmptyView.findViewById(R.id.tv_empty_view);
        // Binding after setContentView lets ButterKnife find the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_CLOSE_DIALOG);// 关闭dialog
        intentFilter.addAction(ActionConst.ACTION_LOGIN_OTHER_PLACE);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_top_title_bar), 0);
    }

    protected void setStatusBar(int res) {
        StatusBarUtil.setColor(this, getResources().getColor(res), 0);
    }

    protected abstract void initUI();

    protected abstract void initData();

    /**
     * Built with the looper of the thread that constructs the activity, normally the main thread,
     * so onHandleMessage runs there.
     */
    public final Handler mHandlerEx = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onHandleMessage(msg);
        }
    };

    protected abstract void onHandleMessage(Message msg);

    /**
     * @param what 消息
     * @param arg  附加数据
     */
    protected void sendMessageWithArg(int what, int arg) {
        // obtainMessage takes a pooled Message with what already set; arg1 carries the extra
        // integer.
        Message msg = mHandlerEx.obtainMessage(what);
        msg.what = what;
        msg.arg1 = arg;
        mHandlerEx.sendMessage(msg);
    }

    /**
     * @param what 消息
     * @param obj  附加数据
     */
    protected void sendMessageWithObj(int what, Object obj) {
        Message msg = mHandlerEx.obtainMessage(what);
        msg.what = what;
        msg.obj = obj;
        mHandlerEx.sendMessage(msg);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        rl_top_container = findViewById(R.id.rl_top_container);
        ll_left_img = findViewById(R.id.ll_left_img);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_title_right);
        if (isHasTopLayout) {
            if (!isHasTitle) {
                rl_top_container.setVisibility(View.GONE);
            }
            if (isHasBack) {
                ll_left_img.setVisibility(View.VISIBLE);
                ll_left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 动作检测
            if (TextUtils.equals(intent.getAction(), ActionConst.ACTION_CLOSE_DIALOG)) {
            } else if (ActionConst.ACTION_LOGIN_OTHER_PLACE.equals(intent.getAction())) {
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each time the activity comes to the foreground, the shared dialog and toast helpers are
        // re-initialised with this activity as their context.
        DialogUtil.getInstance().init(this);
        ToastHelper.getInstance().init(this);
        DialogUtil.getInstance().init(this);

        // Requests portrait only when another orientation is currently requested, so an activity
        // already in portrait makes no extra request.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BBApplication) getApplication()).popActiviy(this);
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 点击屏幕的时候 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //如果不是落在EditText区域，则需要关闭键盘
            if (isShouldHideKeyboard(v, ev)) {
                PhoneDeviceUtil.hideInputMethod(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies strictly outside its
        // window bounds; e.g. an EditText at (100, 200) sized 300x50 spans x 100–400 and y
        // 200–250, so a touch at (50, 220) hides the keyboard, (150, 220) keeps it, and an exact
        // edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText 则忽略
        return false;
    }

    /**
     * 退出登录
     */
    public void logout() {
        ((BBApplication) getApplication()).finishAll();
    }

    /**
     * 是否登录
     */
    public boolean isLogin(boolean isJumptLogin) {
        // Login state comes only from the stored preference flag, not from the static
        // BBApplication.isLogin field.
        boolean isLogin = PreferenceUtil.getBoolean(this, PreferenceConstant.KEY_USER_LOGIN_STATUS);
        if (isLogin) {
            return true;
        } else {
            if (isJumptLogin) {
                // Opening LoginActivity does not change the result; a missing login still returns
                // false.
                IntentUtil.showIntent(this, LoginActivity.class);
            }
            return false;
        }
    }

    /**
     * 发送本地广播
     */
    public void sendUpdateBroadcast(String actionName) {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);
        // Sent through LocalBroadcastManager, so it reaches only receivers registered with that
        // manager in this process, not mBroadcastReceiver, which onCreate registered globally; the
        // attached bundle is empty.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction(actionName);
        broadcastManager.sendBroadcast(broadIntent);
    }
}
