/*
 * Lets the user change the login password. The button handler reads the old, new and confirm
 * fields and checks them in order. Only when every check passes does it send the old and confirmed
 * passwords, each passed through MD5Util.crypt, to the server. The reply comes back through
 * onSuccess, which shows the server's message and closes the screen on success.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.ModifyLoginPwdBean;
import com.lc.jiwo.app.entity.bean.SendMessageBean;
import com.lc.jiwo.app.net.encrypt.MD5Util;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.TimeCountForTxt;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

public class ModifyLoginPwdActivity extends BaseActivity implements ICallbackLisener {

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_origin_pwd)
    EditText et_origin_pwd;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;

    private TimeCountForTxt timeCountForTxt;

    /**
     * Filled from the inputs on each click and read later by the request methods, so a request
     * always uses the values from the most recent click.
     */
    private String originPwd;
    private String pwd;
    private String confirmPwd;

    public ModifyLoginPwdActivity() {
        super(R.layout.activity_modify_login_pwd, true, true);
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
        tv_title.setText("修改登录密码");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_login})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                originPwd = et_origin_pwd.getText().toString();
                pwd = et_pwd.getText().toString();
                confirmPwd = et_confirm_pwd.getText().toString();
                // The checks run in order, and the first failure shows its toast and returns
                // without sending a request. For example, filled old and new fields with an empty
                // confirm field stop at the third check, and "abc" against "abd" stops at the
                // equality check.
                if (TextUtil.isEmpty(originPwd)) {
                    ToastHelper.getInstance()._toast("登录原密码不能为空!");
                    return;
                } else if (TextUtil.isEmpty(pwd)) {
                    ToastHelper.getInstance()._toast("登录密码不能为空!");
                    return;
                } else if (TextUtil.isEmpty(confirmPwd)) {
                    ToastHelper.getInstance()._toast("登录密码不能为空!");
                    return;
                } else if (!pwd.equals(confirmPwd)) {
                    ToastHelper.getInstance()._toast("两次登录密码不一致!");
                    return;
                } else {
                    reqModifyLoginPwd();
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
        if (data instanceof ModifyLoginPwdBean) {
            // Only a true state closes the screen. The toast shows the server's message either
            // way, so a rejected old password leaves the user on the form with the reason.
            if (data.isState()) {
                finish();
            }
            ToastHelper.getInstance()._toast(data.getMsg());
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorType, String errorMsg) {

    }

    private void reqSendMsg() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNo", originPwd);
        NetworkHelper<SendMessageBean> networkHelper = new NetworkHelper<>(this, SendMessageBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/addre/sendMessage", paramsMap, this, true);
    }

    private void reqModifyLoginPwd() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("oldPassWord", MD5Util.crypt(originPwd));
        // confirmPwd is sent as the new password; after validation it equals pwd.
        paramsMap.put("newPassWord", MD5Util.crypt(confirmPwd));
        NetworkHelper<ModifyLoginPwdBean> networkHelper = new NetworkHelper<>(this, ModifyLoginPwdBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/user/updatePassWord", paramsMap, this, true);
    }
}
