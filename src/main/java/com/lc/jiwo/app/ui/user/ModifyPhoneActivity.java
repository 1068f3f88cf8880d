/*
 * Changes the user's phone number in two passes of the same screen, chosen by pageType. In
 * pageType 1 the stored number is prefilled, and the user must retype a code shown on screen and
 * enter the SMS code; reqCheckPhone then asks the server to confirm the old number, and on success
 * this screen reopens with page type 2. In pageType 2 the on-screen code row is hidden, and the
 * user enters a new number and its SMS code, which reqModifyPhone submits. On success the number
 * is stored and SettingActivity is shown. In both passes the send button requests an SMS code, and
 * every reply lands in onSuccess(BaseBean).
 */
package com.lc.jiwo.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CheckOldPhontBean;
import com.lc.jiwo.app.entity.bean.ModifyPhontBean;
import com.lc.jiwo.app.entity.bean.SendMessageBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.SettingActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.TimeCountForTxt;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.utils.Validator;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity implements ICallbackLisener {

    /**
     * Countdown on the send button; a new one is created for each successful SMS request, and
     * onDestroy cancels it.
     */
    TimeCountForTxt timeCountForTxt;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_validate_code)
    TextView tv_validate_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_validate_code)
    EditText et_validate_code;
    @BindView(R.id.view_divider)
    View view_divider;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.rl_validate_code)
    RelativeLayout rl_validate_code;
    private String phone;
    /**
     * originValidateCode is the code shown in tv_validate_code, and orginPhoneCode is the SMS code
     * the server returned, which stays null until a send succeeds. validateCode and phoneCode hold
     * what the user typed.
     */
    private String originValidateCode;
    private String validateCode;
    private String phoneCode;
    private String orginPhoneCode;

    public ModifyPhoneActivity() {
        // Gives the base activity the layout resource plus two flags.
        super(R.layout.activity_modify_phone, true, true);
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
        // In pageType 1 a stored number is shown and the field is disabled, so the SMS request and
        // the old-phone check both use the saved number; with none stored, the field stays
        // editable.
        if (pageType == 1) {
            tv_title.setText("修改手机号");
            phone = PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_PHONE);
            if(!TextUtil.isEmpty(phone)) {
                et_phone.setText(phone);
                et_phone.setEnabled(false);
            }
        } else if (pageType == 2) {
            tv_title.setText("验证新手机号");
            // pageType 2 hides the on-screen code row and its divider; a code is still generated
            // below but is not checked in this pass.
            view_divider.setVisibility(View.GONE);
            rl_validate_code.setVisibility(View.GONE);
        }
        // Generated on each creation, so every pass gets a fresh value from
        // TextUtil.randomNumberString(4).
        originValidateCode = TextUtil.randomNumberString(4);
        tv_validate_code.setText("" + originValidateCode);
    }

    @Override
    protected void initData() {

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
    public void onSuccess(BaseBean requestBean) {
        if (requestBean instanceof SendMessageBean) {
            if (requestBean.isState()) {
                // Keeps the returned mobile code for the pageType 1 comparison, then starts the
                // button countdown with 60 * 1000 and 1000.
                orginPhoneCode = ((SendMessageBean) requestBean).getMobileCode();
                timeCountForTxt = new TimeCountForTxt(tv_send_msg, 60 * 1000, 1000);
                timeCountForTxt.start();
            } else {
                // A failed send always shows the send-limit string resource rather than the
                // server's message.
                ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_send_msg_limit));
            }
        } else if (requestBean instanceof CheckOldPhontBean) {
            if (requestBean.isState()) {
                // Old number confirmed: this screen opens again with KEY_BUNDLE_PAGE_TYPE set to
                // 2, the value the new-number branches test for.
                Bundle bundle = new Bundle();
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);
                IntentUtil.showIntent(ModifyPhoneActivity.this, ModifyPhoneActivity.class, bundle);
            } else {
                ToastHelper.getInstance()._toast(requestBean.getMsg());
            }
        } else if (requestBean instanceof ModifyPhontBean) {
            if (requestBean.isState()) {
                ToastHelper.getInstance()._toast("修改成功!");
                // phone was last read from the field in pageType 2, so the new number is stored.
                // If SettingActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
                // activities above it, including both passes of this screen.
                PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_PHONE, phone);
                IntentUtil.showIntent(ModifyPhoneActivity.this, SettingActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                ToastHelper.getInstance()._toast(requestBean.getMsg());
            }
        }
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }


    private void reqSendMsg() {

        HashMap<String, String> paramsMap = new HashMap<>();
        // Sends the number the send click just read from et_phone, which is the old or the new
        // number depending on the pass.
        paramsMap.put("phoneNo", phone);

        NetworkHelper<SendMessageBean> networkHelper = new NetworkHelper<>(this, SendMessageBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/addre/sendMessage", paramsMap, this, true);
    }

    @OnClick({R.id.tv_login, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (pageType == 1) {
                    phone = et_phone.getText().toString();
                    phoneCode = et_phone_code.getText().toString();
                    validateCode = et_validate_code.getText().toString();

                    // Checks run in order: on-screen code present, on-screen code an exact match,
                    // SMS code present, SMS code equal to the server's. Example: if 4821 is shown
                    // and 4812 is typed, the second check fails and no request is sent.
                    if (TextUtil.isEmpty(validateCode)) {
                        ToastHelper.getInstance()._toast("校验码不能为空!");
                        return;
                    } else if (!originValidateCode.equals(validateCode)) {
                        ToastHelper.getInstance()._toast("校验码不正确!");
                        return;
                    } else if (TextUtil.isEmpty(phoneCode)) {
                        ToastHelper.getInstance()._toast("手机验证码不能为空!");
                        return;
                    } else if (!phoneCode.equals(orginPhoneCode)) {
                        // no SMS code received yet counts as a mismatch
                        ToastHelper.getInstance()._toast("手机验证码不正确!");
                        return;
                    }
                    reqCheckPhone();
                } else if (pageType == 2) {

                    // In pageType 2 only emptiness is checked here; the typed SMS code is not
                    // compared with orginPhoneCode and goes to the server as typed.
                    phoneCode = et_phone_code.getText().toString();
                    phone = et_phone.getText().toString();

                    if (TextUtil.isEmpty(phone)) {
                        ToastHelper.getInstance()._toast("手机号码不能为空!");
                        return;
                    } else if (TextUtil.isEmpty(phoneCode)) {
                        ToastHelper.getInstance()._toast("手机验证码不能为空!");
                        return;
                    }
                    reqModifyPhone();
                }

                break;
            case R.id.tv_send_msg:
                // Sending needs a non-empty number that passes Validator.isMobile; in pageType 1
                // the field is normally prefilled and disabled.
                phone = et_phone.getText().toString();
                if (TextUtil.isEmpty(phone)) {
                    ToastHelper.getInstance()._toast("手机号不能为空!");
                    return;
                } else if (!Validator.isMobile(phone)) {
                    ToastHelper.getInstance()._toast("手机号码格式不正确!");
                    return;
                }
                reqSendMsg();
                break;
        }
    }

    private void reqModifyPhone() {

        HashMap<String, String> paramsMap = new HashMap<>();
        // newPhone and code both come from the last pageType 2 click.
        paramsMap.put("newPhone", phone);
        paramsMap.put("code", phoneCode);

        NetworkHelper<ModifyPhontBean> networkHelper = new NetworkHelper<>(this, ModifyPhontBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/user/updatePhone", paramsMap, this, true);
    }
    private void reqCheckPhone() {

        HashMap<String, String> paramsMap = new HashMap<>();
        // oldPhone is the current number read from the field on the pageType 1 click.
        paramsMap.put("oldPhone", phone);
        paramsMap.put("code", phoneCode);

        NetworkHelper<CheckOldPhontBean> networkHelper = new NetworkHelper<>(this, CheckOldPhontBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/user/checkOldPhone", paramsMap, this, true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCountForTxt stays null when no SMS send ever succeeded, hence the check.
        if (timeCountForTxt != null) timeCountForTxt.cancel();
    }
}
