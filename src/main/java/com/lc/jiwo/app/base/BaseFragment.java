/*
 * Abstract base for the app's fragments, following the same pattern as the activity base. onCreate
 * points the dialog and toast helpers at the host activity, keeps it in parentAct, prepares a
 * detached empty-state view and reads a page type from the arguments. onCreateView then inflates
 * the constructor's layout, optionally sets up the title bar and binds views. setUserVisibleHint
 * drives onVisible, onInvisible and lazyLoad for subclasses that load data when shown, and
 * mFragmentHandlerEx forwards messages to onHandleMessage. Helpers send global or local broadcasts
 * and check the stored login flag.
 */
package com.lc.jiwo.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ToastHelper;

public abstract class BaseFragment extends Fragment {
    protected static final String TAG = "BaseFragment";
    protected RelativeLayout rl_top_container;
    protected LinearLayout ll_left_img;
    protected TextView tv_title;
    protected TextView tv_title_right;
    protected ImageView iv_left_img;
    protected ImageView iv_right_img;
    protected boolean isVisible;
    protected int pageType;
    protected View mEmptyView;// 显示 数据不存在
    protected TextView tv_empty_view;
    protected Activity parentAct;

    /**
     * 布局文件
     */
    private int layoutResId;
    /**
     * Defaults to true, so the two- and three-argument constructors set up the title; only the
     * one-argument constructor clears it, which skips initTitle even though it passes isHasTitle
     * as true.
     */
    private boolean isHasTopLayout = true;
    /**
     * 是否有标题
     */
    private boolean isHasTitle;
    /**
     * 是否有返回按钮
     */
    private boolean isHasBack;
    protected Context currentContext;
    public View baseView;

    /**
     * No layout id is set, so onCreateView returns a null baseView unless a subclass overrides it.
     */
    public BaseFragment() {
    }

    public BaseFragment(int layoutResId) {
        this(layoutResId, true, false);
        isHasTopLayout = false;
    }

    public BaseFragment(int layoutResId, boolean isHasTitle) {
        this(layoutResId, isHasTitle, false);
    }

    public BaseFragment(int layoutResId, boolean isHasTitle, boolean isHasBack) {
        this.layoutResId = layoutResId;
        this.isHasTitle = isHasTitle;
        this.isHasBack = isHasBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.getInstance().init(getActivity());
        ToastHelper.getInstance().init(getActivity());
        // parentAct is captured here; the login and broadcast helpers use it, so they depend on
        // onCreate having run.
        parentAct = getActivity();
        mEmptyView = View.inflate(parentAct, R.layout.include_empty_view, null);
        tv_empty_view = mEmptyView.findViewById(R.id.tv_empty_view);
        if (getArguments() != null) {
            // pageType stays 0 when there are no arguments or no such key.
            pageType = getArguments().getInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutResId > 0) {
            // Inflated with no parent; the fragment manager attaches the returned view to the
            // container.
            baseView = inflater.inflate(layoutResId, null);
            if (isHasTopLayout) {
            // initTitle searches baseView, so it must follow inflation; the layout needs
            // rl_top_container when the title is hidden and ll_left_img when a back button is
            // wanted.
            initTitle();}
            ButterKnife.bind(this, baseView);
        }
        return baseView;
    }

    protected abstract void initUI();

    protected abstract void initData();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        rl_top_container = baseView.findViewById(R.id.rl_top_container);
        ll_left_img = baseView.findViewById(R.id.ll_left_img);
        tv_title = baseView.findViewById(R.id.tv_title);
        iv_left_img = baseView.findViewById(R.id.iv_left_img);
        iv_right_img = baseView.findViewById(R.id.iv_right_img);
        tv_title_right = baseView.findViewById(R.id.tv_title_right);
        if (!isHasTitle) {
            rl_top_container.setVisibility(View.GONE);
        }
        if (isHasBack) {
            ll_left_img.setVisibility(View.VISIBLE);
            ll_left_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is null once the fragment is detached, and then the back click
                    // does nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps isVisible in step with the hint; pagers can call this before the view exists, so
        // overrides of onVisible or lazyLoad should not assume bound views.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 如果可见则走lazyLoad（）
     */
    protected void onVisible() {
        // Visibility rather than creation triggers lazyLoad, so it runs again each time the
        // fragment becomes visible.
        lazyLoad();
    }

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 需要子类去重写这个方法 去请求数据
     */
    protected void lazyLoad() {
    }

    /**
     * 抽象方法，需要子类重写
     */
    protected abstract void onHandleMessage(Message msg);

    /**
     * Built with the looper of the constructing thread, normally the main thread, and forwards
     * every message to onHandleMessage.
     */
    public final Handler mFragmentHandlerEx = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onHandleMessage(msg);
        }
    };

    /**
     * 获取string 资源
     */
    protected String getResString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * @param what 消息
     * @param arg  附加数据
     */
    protected void sendMessageWithArg(int what, int arg) {
        Message msg = mFragmentHandlerEx.obtainMessage(what);
        msg.what = what;
        msg.arg1 = arg;
        mFragmentHandlerEx.sendMessage(msg);
    }

    /**
     * @param what 消息
     * @param obj  附加数据
     */
    protected void sendMessageWithObj(int what, Object obj) {
        Message msg = mFragmentHandlerEx.obtainMessage(what);
        msg.what = what;
        msg.obj = obj;
        mFragmentHandlerEx.sendMessage(msg);
    }

    /**
     * 发通知
     */
    protected void sendBroadcast(Context context, String action) {
        // Global broadcast through the given context, unlike sendUpdateBroadcast, which stays
        // inside the process.
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * 发通知,需要传递实体
     */
    protected void sendBroadcast(Context context, String action, BaseBean data) {
        Intent intent = new Intent(action);
        // Receivers read the payload under the key "bean".
        intent.putExtra("bean", data);
        context.sendBroadcast(intent);
    }


    /**
     * 是否登录
     */
    public boolean isLogin(boolean isJumptLogin) {
        boolean isLogin = PreferenceUtil.getBoolean(parentAct, PreferenceConstant.KEY_USER_LOGIN_STATUS);
        if (isLogin) {
            return true;
        } else {
            if (isJumptLogin) {
                IntentUtil.showIntent(parentAct, LoginActivity.class);
            }
            return false;
        }
    }
    /**
     * 发送本地广播
     */
    public void sendUpdateBroadcast(String actionName, Bundle bundle) {
        Intent broadIntent = new Intent();
        // The bundle's entries are copied into the intent's extras before sending.
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        broadIntent.setAction(actionName);
        broadcastManager.sendBroadcast(broadIntent);
    }

    public void sendUpdateBroadcast(String actionName) {
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        // An empty bundle is still attached, so receivers get non-null extras.
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(parentAct);
        broadIntent.setAction(actionName);
        broadcastManager.sendBroadcast(broadIntent);
    }
}
