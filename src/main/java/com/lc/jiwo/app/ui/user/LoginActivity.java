/*
 * Signs a user in, either with a phone number and password or through WeChat or QQ authorization
 * via the Umeng share SDK, and opens registration or password recovery. Password login runs from
 * onViewClicked to reqLogin and back through onSuccess. Third-party login runs from
 * getPlatformInfo to authListener.onComplete, then reqOtherLogin, then onSuccess. The fields
 * openId and mPlatform are written in onComplete and read later when the server answers with code
 * 2, which opens phone binding. Both login paths end in loginSuccess, which writes the user into
 * preferences, passes refresh actions on and opens the home screen.
 */
package com.lc.jiwo.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.LoginBean;
import com.lc.jiwo.app.entity.bean.UserOtherLoginBean;
import com.lc.jiwo.app.net.encrypt.MD5Util;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request here passes this activity as its listener, so all replies arrive in
 * onSuccess(BaseBean) and are told apart by bean class.
 */
public class LoginActivity extends BaseActivity implements ICallbackLisener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_wexin_login)
    TextView tv_wexin_login;
    @BindView(R.id.tv_qq_login)
    TextView tv_qq_login;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Read on the login click; phone is also the value loginSuccess stores, whichever login path
     * succeeded.
     */
    private String phone;
    private String pwd;
    private UMShareAPI mShareAPI;
    /**
     * openId comes from the "uid" entry and mPlatform from the platform in
     * authListener.onComplete, so both describe the most recent authorization.
     */
    private String openId;
    private SHARE_MEDIA mPlatform;

    public LoginActivity() {
        // Hands this screen's layout resource to the base activity.
        super(R.layout.activity_login1);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before initData; it fetches the share SDK handle that the WeChat and QQ
        // buttons use.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_register, R.id.tv_login, R.id.tv_find_pwd, R.id.tv_wexin_login, R.id.tv_qq_login})
    public void onViewClicked(View view) {
        // Register and find-password both open RegisterActivity and are told apart by
        // KEY_BUNDLE_PAGE_TYPE: 1 means registration, 2 means password recovery.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_register:
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(LoginActivity.this, RegisterActivity.class, bundle);
                break;
            case R.id.tv_find_pwd:
                Bundle pwdbundle = new Bundle();
                pwdbundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);
                IntentUtil.showIntent(LoginActivity.this, RegisterActivity.class, pwdbundle);
                break;
            case R.id.tv_login:
                phone = et_phone.getText().toString();
                pwd = et_pwd.getText().toString();
                // Only emptiness is checked; the number's format is not checked before the
                // request.
                if (TextUtil.isEmpty(phone)) {
                    ToastHelper.getInstance()._toast("手机号码不能为空!");
                    return;
                }
                if (TextUtil.isEmpty(pwd)) {
                    ToastHelper.getInstance()._toast("密码不能为空!");
                    return;
                }
                reqLogin();
                break;
            case R.id.tv_wexin_login:
                // The authorization outcome for this button and for QQ comes back through
                // authListener, whose onComplete goes on to reqOtherLogin.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_qq_login:
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the share SDK holds for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gives the outgoing state bundle to the share SDK so it can add its own entries to it.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onSuccess(BaseBean requestBean) {
        // Password login: a true state carries the user id into loginSuccess; otherwise the
        // server's message is shown.
        if (requestBean instanceof LoginBean) {
            if (requestBean.isState()) {
                loginSuccess(((LoginBean) requestBean).getUserId());
            } else {
                ToastHelper.getInstance()._toast(requestBean.getMsg());
            }
        } else if (requestBean instanceof UserOtherLoginBean) {
            UserOtherLoginBean userOtherLoginBean = (UserOtherLoginBean) requestBean;

            if (requestBean.isState()) {
                loginSuccess(userOtherLoginBean.getUserId());
            } else {
                // A failed third-party login with code 2 opens phone binding using the platform
                // and openId saved in onComplete; other codes give no feedback here.
                if (userOtherLoginBean.getCode() == 2) {
                    jumpBindPhone(mPlatform, openId);
                }
            }
        }
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    private void reqLogin() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userName", phone);
        // The phone goes under key userName, and the password goes through MD5Util.crypt rather
        // than as typed.
        paramsMap.put("passWord", MD5Util.crypt(pwd));

        // LoginBean.class is given to the helper, and onSuccess expects a LoginBean back for this
        // request.
        NetworkHelper<LoginBean> networkHelper = new NetworkHelper<>(this, LoginBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/user/login", paramsMap, this, true);
    }


    private void reqOtherLogin() {

        HashMap<String, String> paramsMap = new HashMap<>();
        // Only the openId from the last authorization is sent; the platform is not part of this
        // request.
        paramsMap.put("openId", openId);

        NetworkHelper<UserOtherLoginBean> networkHelper = new NetworkHelper<>(this, UserOtherLoginBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/user/otherLogin", paramsMap, this, true);
    }

    /**
     * 发送广播
     */
    private void sendUpdateBroadcast() {
        Intent broadIntent1 = new Intent();
        Intent broadIntent2 = new Intent();
        Bundle bundle = new Bundle();
        broadIntent1.putExtras(bundle);
        broadIntent2.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        broadIntent1.setAction(ActionConst.ACTION_HOME_RERESH_UI);
        broadIntent2.setAction(ActionConst.ACTION_MINE_RERESH_UI);
        broadcastManager.sendBroadcast(broadIntent1);
        broadcastManager.sendBroadcast(broadIntent2);

    }


    private void loginSuccess(String userid) {
        // Stores the user id, a login flag set to true and the phone last read by the login
        // button, which is still null if that button was never pressed.
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_ID, userid);
        PreferenceUtil.putBoolean(this, PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_PHONE, phone);
        // Each of three refresh actions (home, mine and the index screen) is passed to
        // sendUpdateBroadcast in turn.
        sendUpdateBroadcast(ActionConst.ACTION_HOME_RERESH_UI);
        sendUpdateBroadcast(ActionConst.ACTION_MINE_RERESH_UI);
        sendUpdateBroadcast(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        // The home screen opens last, after preferences are written, so it starts with the login
        // state already stored.
        IntentUtil.showIntent(LoginActivity.this, HomeActivity.class);

    }

    /**
     * Receives the share SDK's authorization outcome for both WeChat and QQ.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // openId and mPlatform must be set before reqOtherLogin, because that request and the
            // later code 2 branch read them. The nickname and avatar are saved from the "name" and
            // "iconurl" entries before the server has accepted the login.
            openId = data.get("uid");
            mPlatform = platform;
            PreferenceUtil.putString(LoginActivity.this, PreferenceConstant.KEY_USER_NICK_NAME, data.get("name"));
            PreferenceUtil.putString(LoginActivity.this, PreferenceConstant.KEY_USER_AVATAR, data.get("iconurl"));

            reqOtherLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the throwable's message after a fixed prefix.
            Toast.makeText(LoginActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "授权取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which is how the WeChat or QQ authorization
        // reply reaches authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转至绑定手机界面
     */
    public void jumpBindPhone(SHARE_MEDIA type, String openid) {
        // WeChat maps to type 1 and QQ to type 2 under key "type", with openId stored beside it.
        // For any other platform the bundle stays empty, but BindPhoneActivity still opens.
        Bundle bundle = new Bundle();
        if (type == SHARE_MEDIA.WEIXIN) {//微信
            bundle.putInt("type", 1);
            bundle.putString("openId", openid);
        } else if (type == SHARE_MEDIA.QQ) {//QQ
            bundle.putInt("type", 2);
            bundle.putString("openId", openid);
        }
        IntentUtil.showIntent(this, BindPhoneActivity.class, bundle);
    }

}
