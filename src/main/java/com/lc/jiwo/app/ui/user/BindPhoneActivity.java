/*
 * Binds a phone number to the user identified by the openId and platform type passed in the
 * starting intent. The user first requests an SMS code, then submits the phone number and the
 * code. Both requests go through NetworkHelper with this activity as the callback, and onSuccess
 * tells the replies apart by bean class. A confirmed send starts a countdown on the send button. A
 * confirmed bind saves the user id, login flag and phone number to preferences, broadcasts
 * refreshes for the home and mine screens, then opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lc.jiwo.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.BindPhoneBean;
import com.lc.jiwo.app.entity.bean.SendMessageBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.TimeCountForTxt;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

@SuppressWarnings("all")
public class BindPhoneActivity extends BaseActivity implements ICallbackLisener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.tv_login)
    TextView tv_login;
    private String  phone;
    private String  phoneCode;
    /**
     * Read from the "type" extra and sent as userSource in the bind request.
     */
    private int  platformType;
    private String openid;
    private TimeCountForTxt timeCountForTxt;
    public BindPhoneActivity() {
        super(R.layout.activity_bind_phone, true, true);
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
       tv_title.setText("绑定手机");
       if(getIntent().getExtras()!=null){
           // The extras value is replaced by the input field's text on every button click.
           phone =  getIntent().getExtras().getString("phone","");
           platformType = getIntent().getExtras().getInt("type");
           // Null if the extra is absent; the bind request then sends the text "null", because ""+
           // converts null to that string.
           openid =  getIntent().getExtras().getString("openId");
       }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_send_msg,R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_msg:
                // The current field text is read at click time, so the code goes to whatever
                // number the user typed last.
                phone=et_phone.getText().toString();
                if(!TextUtil.isEmpty(phone)){
                    reqSendMsg();
                }else{
                    ToastHelper.getInstance()._toast("手机号不能为空!");
                }
                break;
            case R.id.tv_login:
                phone=et_phone.getText().toString();
                phoneCode=et_phone_code.getText().toString();
                // Only emptiness is checked; the format of the number and the code is not
                // validated here.
                if(TextUtil.isEmpty(phone)){
                    ToastHelper.getInstance()._toast("手机号不能为空!");
                    return;
                }
                if(TextUtil.isEmpty(phoneCode)){
                    ToastHelper.getInstance()._toast("手机验证码不能为空!");
                    return;
                }
                reqBindPhone();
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
                // 60000 ms in total with a 1000 ms tick gives 60 ticks on the send button.
                timeCountForTxt = new TimeCountForTxt(tv_send_msg, 60000, 1000);
                timeCountForTxt.start();
            }else {
                // Every failed send shows the send-limit message, not the server's own msg.
                ToastHelper.getInstance()._toast( ResUtil.getResString(this, R.string.alert_send_msg_limit));
            }
        }else if(data instanceof  BindPhoneBean){
            if(data.isState()){
                ToastHelper.getInstance()._toast("绑定成功!");
                // Login state is saved and the refresh broadcasts are sent before HomeActivity
                // opens, so screens refreshing on the broadcast read the new preferences.
                loginSuccess(((BindPhoneBean) data).getUserId());
                IntentUtil.showIntent(this, HomeActivity.class,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else{
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onErrorHappened(int errorId, String errorMessage) {

    }




    private void reqSendMsg() {
        HashMap<String, String> paramsMap= new HashMap<>();
        paramsMap.put("phoneNo", phone);
        NetworkHelper<SendMessageBean> networkHelper = new NetworkHelper<>(BindPhoneActivity.this, SendMessageBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shopservice.example/api/addre/sendMessage", paramsMap, this, true);
    }
    private void reqBindPhone() {
        HashMap<String, String> paramsMap= new HashMap<>();
        paramsMap.put("phoneNo",""+ phone);
        paramsMap.put("code",""+ phoneCode);
        paramsMap.put("openId",""+ openid);
        paramsMap.put("userSource",""+ platformType);
        // Nickname and avatar come from preferences stored earlier, not from this screen.
        paramsMap.put("nickName",""+ PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_NICK_NAME));
        paramsMap.put("userImage",""+ PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_AVATAR));
        NetworkHelper<BindPhoneBean> networkHelper = new NetworkHelper<>(BindPhoneActivity.this, BindPhoneBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.shopservice.example/api/user/bindPhone", paramsMap, this, true);
    }
    private void loginSuccess(String userid){
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_ID,userid);
        PreferenceUtil.putBoolean(this, PreferenceConstant.KEY_USER_LOGIN_STATUS,true);
        // Saves the phone number as submitted in the bind request.
        PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_PHONE,phone);
        sendUpdateBroadcast();
    }
    private void sendUpdateBroadcast() {
        // Both intents share one empty bundle and differ only in their action.
        Intent broadIntent_Home = new Intent();
        Intent broadIntent_Mine = new Intent();
        Bundle bundle = new Bundle();
        broadIntent_Home.putExtras(bundle);
        broadIntent_Mine.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent_Home.setAction(ActionConst.ACTION_HOME_RERESH_UI);
        broadIntent_Mine.setAction(ActionConst.ACTION_MINE_RERESH_UI);
        broadcastManager.sendBroadcast(broadIntent_Home);
        broadcastManager.sendBroadcast(broadIntent_Mine);
    }

}
