/*
 * Lets the user redeem a gift card by typing its activation code, and shows a server-supplied
 * explanatory text above the form. On creation it requests system content of type 5 and renders
 * its HTML into tv_alert. Tapping commit reads the code, rejects an empty one and sends it with
 * the stored user id. Both requests report back to the same onSuccess, which tells them apart by
 * the response bean's class. The title-bar "history" button opens ActiveGiftCardHistoryActivity.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineActiveGiftCardBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

/**
 * Implements ICallbackLisener so both network requests deliver their results to this activity's
 * onSuccess.
 */
public class ActiveGiftCardActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_input_alert)
    TextView tv_input_alert;
    @BindView(R.id.et_active_code)
    EditText et_active_code;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.tv_alert)
    TextView tv_alert;

    /**
     * Holds the code captured when commit is tapped, so that reqActiveGiftCard sends exactly the
     * value that passed the empty check.
     */
    private String activeCode;

    public ActiveGiftCardActivity() {
        super(R.layout.activity_active_gift_card, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before initData, so the title and the history button are configured before
        // the content request goes out.
        initUI();
        initData();

    }

    @Override
    protected void initUI() {
        // tv_title and tv_right are not declared here and come from BaseActivity; tv_right is made
        // visible to act as the history entry.
        tv_title.setText(ResUtil.getResString(this,R.string.active_gift_card));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("历史");
    }

    @Override
    protected void initData() {
        reqAlertActive();
    }

    /**
     * ButterKnife routes taps on the title-right view and the commit button here; onClick below is
     * not wired to these views.
     */
    @OnClick({R.id.tv_title_right,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                IntentUtil.showIntent(this,ActiveGiftCardHistoryActivity.class);
                break;
            case R.id.tv_commit:
                activeCode = et_active_code.getText().toString();
                // An empty code stops here with a toast, and no request is sent.
                if (TextUtil.isEmpty(activeCode)) {
                    ToastHelper.getInstance()._toast("激活密码不能为空!");
                    return;
                }
                reqActiveGiftCard();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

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
    public void onSuccess(BaseBean object) {
        // The server message is toasted whether activation succeeded or failed; only a successful
        // state closes the screen, so the user can correct the code after a failure.
        if (object instanceof MineActiveGiftCardBean) {
            ToastHelper.getInstance()._toast(object.getMsg());
            if (object.isState()) {
                finish();
            }
        } else if (object instanceof SystemContentBean) {
            // Content is applied only when the response state is true; otherwise tv_alert keeps
            // its layout text.
            if (object.isState()) {
                SystemContentBean systemContentBean = (SystemContentBean) object;
                if (systemContentBean != null) {
                    // Html.fromHtml interprets the server string as HTML markup, so tags in the
                    // content become styled text rather than appearing literally.
                    tv_alert.setText(Html.fromHtml(systemContentBean.getSysContent()));
                }
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onErrorHappened(int code, String msg) {

    }

    private void reqActiveGiftCard() {
        HashMap<String, String > paramsMap = new HashMap<>();
        paramsMap.put("code",activeCode);
        // The user id is read from preferences at send time under PreferenceConstant.KEY_USER_ID.
        paramsMap.put("userId", PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_ID));
        NetworkHelper<MineActiveGiftCardBean> networkHelper = new NetworkHelper<>(this,MineActiveGiftCardBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/couponUser/activeCoupon",paramsMap,this,true);
    }

    private void reqAlertActive() {
        HashMap<String, String > paramsMap = new HashMap<>();
        NetworkHelper<SystemContentBean> networkHelper = new NetworkHelper<>(this,SystemContentBean.class);
        // The content type travels in the query string, so the parameter map stays empty.
        networkHelper.sendHttpGet(this, "http://www.shop.example/api/sysContent/getByType?sysContentType=5",paramsMap,this,true);
    }
}
