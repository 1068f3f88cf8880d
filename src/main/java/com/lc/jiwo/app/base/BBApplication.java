/*
 * Application subclass that runs one-time SDK setup when the process starts and keeps a registry
 * of live activities. onCreate publishes the instance and application context through static
 * fields and initialises the toast, resource, xUtils, analytics and social, WeChat and
 * crash-report helpers. It then replaces the VM strict-mode policy. BaseActivity registers each
 * activity with pushActiviy in onCreate and removes it with popActiviy in onDestroy, and the
 * finish and search methods walk that stack from the top, the newest activity, downward.
 */
package com.lc.jiwo.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.lc.jiwo.app.constant.Constant;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.library.lecheng.LeChengUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.Stack;

import org.xutils.x;

public class BBApplication extends MultiDexApplication {

    public static Context context;
    /**
     * Assigned in onCreate, so this field and context are null until the Application has been
     * created; getmInstance only returns it.
     */
    public static BBApplication mInstance = null;
    public static String cachePath = "";
    public static boolean isLogin = false;
    private boolean need2Exit;
    private String url;
    /**
     * Activities in creation order: index 0 is the oldest, and the top is the newest one not yet
     * destroyed.
     */
    private Stack<Activity> stack = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = this.getApplicationContext();
        ToastHelper.getInstance().init(getApplicationContext());
        ResUtil.getInstance().init(getApplicationContext());
        x.Ext.init(this);
        x.Ext.setDebug(Constant.IS_DEBUG); // 输出debug日志
        initUmeng();
        // registerWXPay reads the static context field, so it must run after context is assigned
        // above.
        registerWXPay();
        CrashReport.initCrashReport(getApplicationContext(), Constant.BUGLY_ID, true);
        LeChengUtil.initLoginInfo();
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, installs a VM policy built from an empty builder, so no VM-level
            // checks or penalties are active.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

        }
    }

    private void initUmeng() {
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret (可选)
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        //qq空间
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void registerWXPay() {
        //实例化并注册appId
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, null);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    public synchronized static BBApplication getmInstance() {
        return mInstance;
    }

    void setNeed2Exit(boolean need2Exit) {
        this.need2Exit = need2Exit;
    }

    boolean need2Exit() {
        return this.need2Exit;
    }

    /**
     * add Activity 添加Activity到栈
     */
    public void pushActiviy(Activity activity) {
        stack.push(activity);
    }

    /**
     * remove Activity从栈中移除Activity
     */
    public void popActiviy(Activity activity) {
        stack.remove(activity);
    }

    public void finishAll() {
        // Finishes every tracked activity from the top down; the stack is not cleared here,
        // because entries leave it when each activity's onDestroy calls popActiviy.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            activity.finish();
        }
    }

    /**
     * 查找activity栈中是否存在HomeActivity(主界面)
     */
    public boolean findMainAct() {
        boolean isFind = false;
        // Searches newest to oldest and stops at the first HomeActivity; an empty stack returns
        // false.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity instanceof HomeActivity) {
                isFind = true;
                break;
            }
        }
        return isFind;
    }

    //关闭除了最上层Activity的其他所有Activity
    public void finishOthers() {
        // Starts one below the top, so the newest activity survives; with fewer than two entries
        // nothing is finished.
        for (int i = stack.size() - 2; i >= 0; i--) {
            Activity activity = stack.get(i);
            activity.finish();
        }
    }

    /**
     * finish多个activity
     *
     * @param num 要关闭的activity的个数
     */
    void finishMultiple(int num) {
        // Finishes at most num activities from the top; e.g. with five tracked and num 2 it
        // finishes indices 4 and 3, while num 0 or less finishes none.
        for (int i = stack.size() - 1; i >= 0 && num > 0; i--, num--) {
            Activity activity = stack.get(i);
            activity.finish();
        }
    }
}
