package com.lc.jiwo.app.ui.sale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.library.pay.OtherPay;

/**
 * 确认支付
 * Pays an order made elsewhere. The extras give "fee" and "no", the order's systemNo that the pay
 * server is asked about, and the page type: 0 a sale order just placed, 1 a custom nest just made,
 * 2 a sale order and 3 a nest order paid from their order lists. Types 2 and 3 are opened for a
 * result and get RESULT_OK with the boolean "isSuccess".
 */
public class ConfrimPayActivity extends BaseActivity {

    /**
     * The payType values OtherPay takes: 0 asks the Alipay order, any other the WeChat prepay.
     */
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WXPAY = 1;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_pay_fee)
    TextView tv_pay_fee;
    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;
    @BindView(R.id.cb_wxpay)
    CheckBox cb_wxpay;

    private float fee;
    private String systemNo;
    private int payType = PAY_TYPE_ALIPAY;

    /**
     * OtherPay sends Alipay's answer as a global broadcast, so this is registered with
     * registerReceiver, not with LocalBroadcastManager.
     */
    private BroadcastReceiver mAlipayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConst.ACTION_RESULT_ALIPAY.equals(intent.getAction())) {
                onAlipayResult(intent.getStringExtra("alipay"));
            }
        }
    };

    public ConfrimPayActivity() {
        super(R.layout.activity_confrim_pay, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mAlipayReceiver, new IntentFilter(ActionConst.ACTION_RESULT_ALIPAY));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.confirm_pay));
        if (getIntent().getExtras() != null) {
            fee = getIntent().getExtras().getFloat("fee");
            systemNo = getIntent().getExtras().getString("no");
        }
        tv_order_no.setText(systemNo);
        tv_pay_fee.setText("" + fee);
        cb_alipay.setChecked(true);
        cb_wxpay.setChecked(false);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.cb_alipay, R.id.cb_wxpay, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two checkboxes act as one radio choice.
            case R.id.cb_alipay:
                payType = PAY_TYPE_ALIPAY;
                cb_alipay.setChecked(true);
                cb_wxpay.setChecked(false);
                break;
            case R.id.cb_wxpay:
                payType = PAY_TYPE_WXPAY;
                cb_alipay.setChecked(false);
                cb_wxpay.setChecked(true);
                break;
            case R.id.tv_confirm_pay:
                // No gift card is taken off, so couponFee is 0. OtherPay reads neither payWay nor
                // orderType.
                OtherPay.getInstance().getPrepayID(this, mHandlerEx, systemNo, fee, 0, payType, null, null, TAG);
                break;
        }
    }

    /**
     * Alipay answers "resultStatus={9000};memo={...};result={...}": 9000 is paid, 8000 still being
     * confirmed, 6001 cancelled by the user, anything else failed.
     */
    private void onAlipayResult(String result) {
        String resultStatus = getResultStatus(result);
        boolean isSuccess = "9000".equals(resultStatus);
        if (isSuccess) {
            ToastHelper.getInstance()._toast("支付成功");
        } else if ("8000".equals(resultStatus)) {
            ToastHelper.getInstance()._toast("支付结果确认中");
        } else if ("6001".equals(resultStatus)) {
            ToastHelper.getInstance()._toast("支付已取消");
        } else {
            ToastHelper.getInstance()._toast("支付失败");
        }
        if (pageType == 2 || pageType == 3) {
            Intent intent = new Intent();
            intent.putExtra("isSuccess", isSuccess);
            setResult(RESULT_OK, intent);
        }
        // After a failure the screen stays, so the user can pay again or go back.
        if (isSuccess) {
            finish();
        }
    }

    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        if (result == null || result.indexOf(key) < 0) {
            return null;
        }
        int start = result.indexOf(key) + key.length();
        int end = result.indexOf("}", start);
        if (end < 0) {
            return null;
        }
        return result.substring(start, end);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mAlipayReceiver);
    }
}
