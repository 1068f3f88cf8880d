/*
 * Runs the second step of registration, password recovery or password setting for the phone passed
 * in the "phone" extra. The user requests an SMS code, which starts a 60-second countdown on
 * success, and then enters the code and the password twice. Submitting sends either a registration
 * or a password-reset request, depending on pageType. Every response returns to
 * onSuccess(BaseBean), which branches on the bean type. On page 1 the user agreement is fetched at
 * start-up and kept so it can be opened in a web view.
 */
package com.lc.jiwo.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.RegisterBean;
import com.lc.jiwo.app.entity.bean.SendMessageBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.entity.bean.UserForgetPwdBean;
import com.lc.jiwo.app.net.encrypt.MD5Util;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.SettingActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.TimeCountForTxt;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

public class RegisterConfrimActivity extends BaseActivity implements ICallbackLisener {

    /**
     * Created only after a successful SMS send, so it stays null until then.
     */
    private TimeCountForTxt timeCountForTxt;
    /**
     * phone is read once in initUI; the other three fields are reread from the inputs on each
     * submit.
     */
    private String phone, phoneCode, pwd, confirmPwd;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @BindView(R.id.ll_register_protocol)
    LinearLayout ll_register_protocol;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    /**
     * Stays null until the agreement response arrives; until then, tapping tv_protocol does
     * nothing.
     */
    private String userProtocolContent;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    public RegisterConfrimActivity() {
        super(R.layout.activity_register_confirm, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        // Only page 1 shows the agreement section and starts fetching its text right away.
        if(pageType==1){
            tv_title.setText("注册");
            ll_register_protocol.setVisibility(View.VISIBLE);
            reqUserProtocol();
        }else if (pageType==2){
            tv_title.setText("设置登录密码");
            tv_login.setText("确认设置");
        }else if(pageType==3){
            tv_title.setText("设置登录密码");
            tv_login.setText("确认设置");
        }
        // With extras present but no "phone" key, phone becomes ""; with no extras it stays null.
        // In both cases tv_send_msg only shows a toast.
        if(getIntent().getExtras()!=null){
            phone = getIntent().getExtras().getString("phone", "");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_login,R.id.tv_send_msg,R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch(view.getId()){
            // Checks the code, the password, the confirmation and whether the two passwords match,
            // stopping at the first failure.
            case R.id.tv_login:
                phoneCode = et_phone_code.getText().toString();
                pwd = et_pwd.getText().toString();
                confirmPwd = et_confirm_pwd.getText().toString();
                if(TextUtil.isEmpty(phoneCode)){
                    ToastHelper.getInstance()._toast("手机验证码不能为空!");
                    return;
                }
                if(TextUtil.isEmpty(pwd)){
                    ToastHelper.getInstance()._toast("登录密码不能为空!");
                    return;
                }
                if(TextUtil.isEmpty(confirmPwd)){
                    ToastHelper.getInstance()._toast("登录密码不能为空!");
                    return;
                }
                if(!pwd.equals(confirmPwd)){
                    ToastHelper.getInstance()._toast("两次登录密码不一致!");
                    return;
                }
                // Pages 2 and 3 both send the reset request, while page 1 registers only when the
                // agreement box is checked.
                if(pageType==2){//用户忘记密码，进行密码重置操作
                    reqForgetPwd();
                }
                if(pageType==3){//设置
                    reqForgetPwd();
                }else if(pageType==1){//用户注册
                    if(!cb_agree.isChecked()){
                        ToastHelper.getInstance()._toast("请阅读并同意《用户协议》!");
                        return;
                    }
                    reqRegister();
                }
                break;
            case R.id.tv_send_msg:
                if(!TextUtil.isEmpty(phone)){
                    reqSendMsg();
                }else{
                    ToastHelper.getInstance()._toast("手机号不能为空!");
                }
                break;
            case R.id.tv_protocol:
                if(!TextUtil.isEmpty(userProtocolContent)){
                    IntentUtil.showIntentForWeb(this, WebViewActivity.class,userProtocolContent,"用户协议");
                }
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
    public void onSuccess(BaseBean data) {
        if(data instanceof SendMessageBean){
            if(data.isState()){
                // A 60000 ms total with 1000 ms ticks gives 60 ticks on the send button.
                timeCountForTxt = new TimeCountForTxt(tv_send_msg, 60000, 1000);
                timeCountForTxt.start();
            }else{
                ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_send_msg_limit));
            }
        }else if(data instanceof RegisterBean){
            if(data.isState()){
                ToastHelper.getInstance()._toast("注册成功!");
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginActivity in
                // the task, returning the user to it.
                IntentUtil.showIntent(this, LoginActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else{
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }else if(data instanceof UserForgetPwdBean){
            if(data.isState()){
                ToastHelper.getInstance()._toast("设置成功!");
                // After a successful reset, page 2 returns to login and page 3 returns to
                // settings.
                if(pageType==2){
                    IntentUtil.showIntent(this, LoginActivity.class,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                if(pageType==3){
                    IntentUtil.showIntent(this, SettingActivity.class,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }else{
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }else if(data instanceof SystemContentBean){
            // The agreement text is stored only when the server reports success.
            if(data.isState()){
                SystemContentBean systemContentBean = (SystemContentBean)data;
                if(systemContentBean!=null){
                    userProtocolContent = systemContentBean.getSysContent();
                }
            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    /**
     * 发送验证码
     */
    private void reqSendMsg() {
        HashMap<String,String> paramsMap = new HashMap<>();
        // The SMS code is requested for the phone received from the previous screen.
        paramsMap.put("phoneNo",phone);
        NetworkHelper<SendMessageBean> networkHelper = new NetworkHelper<>(this,SendMessageBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.app-server.example/api/addre/sendMessage",paramsMap,this,true);
    }

    /**
     * 用户注册
     */
    private void reqRegister() {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNo",phone);
        paramsMap.put("code",phoneCode);
        // confirmPwd equals pwd at this point, and it is sent as its MD5Util.crypt digest rather
        // than as entered.
        paramsMap.put("password", MD5Util.crypt(confirmPwd));
        NetworkHelper<RegisterBean> networkHelper = new NetworkHelper<>(this,RegisterBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.app-server.example/api/user/userSaveSubmit",paramsMap,this,true);
    }

    /**
     * 用户设置密码
     */
    private void reqForgetPwd() {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNo",phone);
        paramsMap.put("code",phoneCode);
        // Uses the same parameters as registration; only the endpoint and the response bean
        // differ.
        paramsMap.put("password",MD5Util.crypt(confirmPwd));
        NetworkHelper<UserForgetPwdBean> networkHelper = new NetworkHelper<>(this,UserForgetPwdBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.app-server.example/api/user/findPassword",paramsMap,this,true);
    }

    /**
     * 获取注册协议
     */
    private void reqUserProtocol() {
        // The map is empty because the content type is given in the query string.
        HashMap<String,String> paramsMap = new HashMap<>();
        NetworkHelper<SystemContentBean> networkHelper = new NetworkHelper<>(this,SystemContentBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.app-server.example/api/sysContent/getByType?sysContentType=8",paramsMap,this,false);
    }


}
