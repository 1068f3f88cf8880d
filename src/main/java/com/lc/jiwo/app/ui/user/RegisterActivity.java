/*
 * Drives the first step of registration, password recovery and password setting, and also offers
 * WeChat and QQ login through UMShareAPI. The inherited pageType (1, 2 or 3) picks the title.
 * Pages 2 and 3 hide the third-party and have-account sections, and page 3 fills in and locks the
 * saved phone. The register button checks the phone and the on-screen code, then passes phone and
 * pageType on to RegisterConfrimActivity. Third-party login runs getPlatformInfo, then
 * authListener.onComplete, then reqOtherLogin, then onSuccess. openId and mPlatform are stored in
 * the callback before the request so that onSuccess can use them.
 */
package com.lc.jiwo.app.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lc.jiwo.app.entity.bean.UserOtherLoginBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.utils.Validator;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements ICallbackLisener {

    /**
     * phone and validateCode are read from the inputs on each press of tv_login;
     * originValidateCode is generated once, in initUI.
     */
    private String phone,validateCode, originValidateCode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_validate_code)
    TextView tv_validate_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_validate_code)
    EditText et_validate_code;
    @BindView(R.id.rl_have_account)
    RelativeLayout rl_have_account;
    @BindView(R.id.ll_three_part)
    LinearLayout ll_three_part;
    @BindView(R.id.rl_three_part_label)
    RelativeLayout rl_three_part_label;
    @BindView(R.id.tv_wexin_login)
    TextView tv_wexin_login;
    @BindView(R.id.tv_qq_login)
    TextView tv_qq_login;
    /**
     * Obtained in initUI and used by the WeChat and QQ click handlers to start authorization.
     */
    private UMShareAPI mShareAPI;
    /**
     * Both are written by authListener.onComplete and read later by onSuccess when it calls
     * jumpBindPhone.
     */
    private String openId;
    private SHARE_MEDIA mPlatform;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * The layout given here must contain every bound view id, because the generated binding throws
     * when a required view is missing.
     */
    public RegisterActivity() {
        super(R.layout.activity_register, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI uses the bound views and tv_title, so it relies on super.onCreate having set up
        // the layout first.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        mShareAPI = UMShareAPI.get( this );
        // Page 1 is registration, page 2 password recovery, and page 3 setting a password; any
        // other value leaves the layout and title as inflated.
        if(pageType==1){
            tv_title.setText("注册");
        }else if(pageType==2){
            tv_title.setText("找回密码");
            ll_three_part.setVisibility(View.GONE);
            rl_have_account.setVisibility(View.GONE);
            rl_three_part_label.setVisibility(View.GONE);
        }else if(pageType==3){
            tv_title.setText("设置密码");
            ll_three_part.setVisibility(View.GONE);
            rl_have_account.setVisibility(View.GONE);
            rl_three_part_label.setVisibility(View.GONE);
            //手机号不能修改
            String phone = PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_PHONE);
            if(!TextUtil.isEmpty(phone)){
                et_phone.setText(phone);
                et_phone.setEnabled(false);
            }
        }
        // A new code is generated each time initUI runs and is shown in tv_validate_code; the user
        // must retype it exactly.
        originValidateCode = TextUtil.randomNumberString(4);
        tv_validate_code.setText(originValidateCode + "");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_login,R.id.rl_have_account,R.id.tv_wexin_login,R.id.tv_qq_login})
    public void onViewClicked(View view) {
        switch(view.getId()){
            // The checks run in order and stop at the first failure with a toast: empty phone, bad
            // phone format, empty code, then a code that differs from the one shown.
            case R.id.tv_login://注册
                phone = et_phone.getText().toString();
                validateCode = et_validate_code.getText().toString();
                if(TextUtil.isEmpty(phone)){
                    ToastHelper.getInstance()._toast("手机号码不能为空!");
                    return;
                }
                if(!Validator.isMobile(phone)){
                    ToastHelper.getInstance()._toast("手机号码格式不正确!");
                    return;
                }
                if(TextUtil.isEmpty(validateCode)){
                    ToastHelper.getInstance()._toast("校验码不能为空!");
                    return;
                }
                // The comparison is exact, so a value such as the shown code plus a trailing space
                // is rejected.
                if(!originValidateCode.equals(validateCode)){
                    ToastHelper.getInstance()._toast("校验码码不正确!");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone",phone);
                // The next screen gets the same pageType, so the register, recover or set mode
                // carries over to the second step.
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE,pageType);
                IntentUtil.showIntent(this, RegisterConfrimActivity.class,bundle);
                break;
            case R.id.rl_have_account:
                IntentUtil.showIntent(this, LoginActivity.class);
                break;
            case R.id.tv_wexin_login:
                // Starts platform authorization; the result arrives asynchronously in
                // authListener.
                mShareAPI.getPlatformInfo( this, SHARE_MEDIA.WEIXIN, authListener );
                break;
            case R.id.tv_qq_login:
                mShareAPI.getPlatformInfo( this, SHARE_MEDIA.QQ, authListener );
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState( outState );
        // Lets UMShareAPI save its own state together with the activity's state.
        UMShareAPI.get( this ).onSaveInstanceState( outState );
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
        // Releases the UMShareAPI instance obtained for this activity once the screen is gone.
        UMShareAPI.get( this ).release();
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The platform's "uid" value becomes the openId sent to the server; nickname and
            // avatar are saved to preferences before the request is made.
            openId  = data.get( "uid" );
            mPlatform = platform;
            //保存微信，qq的信息
            PreferenceUtil.putString(RegisterActivity.this, PreferenceConstant.KEY_USER_NICK_NAME,data.get("name"));
            PreferenceUtil.putString(RegisterActivity.this, PreferenceConstant.KEY_USER_AVATAR,data.get("iconurl"));
            //请求其他登陆
            reqOtherLogin();
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // If the Throwable has no message, string concatenation shows the text "null".
            Toast.makeText( RegisterActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG ).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText( RegisterActivity.this, "授权取消了", Toast.LENGTH_LONG ).show();
        }
    };

    /**
     * 请求成功的回调
     * @param data
     */
    @Override
    public void onSuccess(BaseBean data) {
        // Only UserOtherLoginBean is handled. A failed state with code 2 leads to phone binding,
        // any other failed code does nothing, and a success stores the login.
        if(data instanceof UserOtherLoginBean){
            UserOtherLoginBean userOtherLoginBean = (UserOtherLoginBean)data;
            if(!data.isState()){
                if(userOtherLoginBean.getCode()==2){//需要绑定手机号
                    jumpBindPhone(mPlatform,openId);
                }
            }else{
                loginSuccess(userOtherLoginBean.getUserId());
            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    /**
     * Request errors are not shown to the user by this method.
     */
    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    /**
     * 请求其他登陆
     */
    private void reqOtherLogin() {
        HashMap<String,String> paramsMap = new HashMap<>();
        // openId is the only parameter; the response is delivered to this activity's onSuccess.
        paramsMap.put("openId",openId);
        NetworkHelper<UserOtherLoginBean> networkHelper = new NetworkHelper<>(this,UserOtherLoginBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.app-server.example/api/user/otherLogin",paramsMap,this,true);
    }

    /**
     * 登陆成功之后保持登陆信息
     * @param userid
     */
    private void loginSuccess(String userid) {
        // Stores the user id, login flag and phone first. It then broadcasts three refresh actions
        // so that other screens reload, and finally opens HomeActivity.
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_ID,userid);
        PreferenceUtil.putBoolean(this, PreferenceConstant.KEY_USER_LOGIN_STATUS,true);
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_PHONE,phone);
        sendUpdateBroadcast(ActionConst.ACTION_HOME_RERESH_UI);
        sendUpdateBroadcast(ActionConst.ACTION_MINE_RERESH_UI);
        sendUpdateBroadcast(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        IntentUtil.showIntent(this, HomeActivity.class);
    }

    /**
     * type 1 marks WeChat and type 2 marks QQ; any other platform sends an empty bundle to
     * BindPhoneActivity.
     */
    public void jumpBindPhone(SHARE_MEDIA platform,String openid){
        Bundle bundle = new Bundle();
        if(platform== SHARE_MEDIA.WEIXIN){
            bundle.putInt("type",1);
            bundle.putString("openId",openid);
        }else if(platform==SHARE_MEDIA.QQ){
            bundle.putInt("type",2);
            bundle.putString("openId",openid);
        }
        IntentUtil.showIntent(this, BindPhoneActivity.class,bundle);
    }

}
