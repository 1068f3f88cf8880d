/*
 * Collects invoice details for a sale, or shows an existing invoice read-only, and returns the
 * saved invoice to the caller. Two int fields hold the user's choices: invoiceEleType (0 ordinary,
 * 1 electronic) and invoiceType (0 enterprise, 1 personal), where -1 means not chosen yet. Clicks
 * reach onViewClicked, which sets those fields and the view states. On submit, the form text is
 * copied into String fields and validated, and reqInvoiceAdd posts it through NetworkHelper with
 * this activity as the callback. onSuccess then labels the returned invoice, sets it as the result
 * under the "obj" key and finishes.
 */
package com.lc.jiwo.app.ui.sale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.JiWoInvoiceInfoBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.utils.Validator;

import java.util.HashMap;

/**
 * 发票信息
 */
public class InvoiceInfoActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.cb_enterprise)
    CheckBox cb_enterprise;
    @BindView(R.id.cb_personal)
    CheckBox cb_personal;
    @BindView(R.id.tv_nornal_invoice)
    TextView tv_nornal_invoice;
    @BindView(R.id.tv_ele_invoice)
    TextView tv_ele_invoice;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_texpayer_id)
    EditText et_texpayer_id;
    @BindView(R.id.et_ticket_personal_phone)
    EditText et_ticket_personal_phone;
    @BindView(R.id.et_ticket_personal_email)
    EditText et_ticket_personal_email;
    @BindView(R.id.et_ticket_personal_address)
    EditText et_ticket_personal_address;
    @BindView(R.id.ll_enterprise_info)
    LinearLayout ll_enterprise_info;
    @BindView(R.id.ll_personal_info)
    LinearLayout ll_personal_info;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_company_name_label)
    TextView tv_company_name_label;
    @BindView(R.id.rl_texpayer_id)
    RelativeLayout rl_texpayer_id;
    /**
     * Form text captured when submit is tapped; reqInvoiceAdd reads these fields, not the views.
     */
    private String companyName;
    private String invoiceNo;
    private String phoneNo;
    private String email;
    private String address;
    /**
     * 0 is the ordinary invoice and 1 the electronic one; -1 makes submit stop with a toast until
     * the user picks a type.
     */
    private int invoiceEleType = -1;
    /**
     * 0 is enterprise and 1 is personal; -1 makes submit stop with a toast until the user picks
     * one.
     */
    private int invoiceType = -1;

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Invoice received under the "obj" extra; when it is present, updateUI fills the form and
     * locks it.
     */
    JiWoInvoiceInfoBean.Invoice mInvoice;

    public InvoiceInfoActivity() {
        super(R.layout.activity_invoice_info, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.invoice_info));
        pushData();
        // With no extras at all, neither branch runs, so both type fields stay -1 and submit is
        // refused until the user taps both choices.
        if (getIntent().getExtras() != null) {
            // A missing "obj" key yields null, which falls through to the new-invoice defaults
            // below.
            mInvoice = (JiWoInvoiceInfoBean.Invoice) getIntent().getExtras().getSerializable("obj");
            if (mInvoice != null) {
                updateUI();
            } else {
                // Defaults for a new invoice are the ordinary type and an enterprise title, so
                // both fields start at 0. A disabled type button marks the selected one, as in
                // onViewClicked.
                tv_nornal_invoice.setEnabled(false);
                cb_enterprise.setChecked(true);
                invoiceType = 0;
                invoiceEleType = 0;
            }
        }
    }

    @Override
    protected void initData() {

    }

    private void pushData() {
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * A single handler serves both title check boxes, both invoice-type buttons and submit. Each
     * tap sets both check boxes explicitly, so they behave as a radio pair: tapping the box that
     * is already checked leaves it checked.
     */
    @OnClick({R.id.cb_personal, R.id.cb_enterprise, R.id.tv_commit, R.id.tv_ele_invoice, R.id.tv_nornal_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_personal:
                invoiceType = 1;//个人
                cb_enterprise.setChecked(false);
                cb_personal.setChecked(true);
                // A personal title has no taxpayer ID, so that row is hidden and the name field is
                // relabelled.
                rl_texpayer_id.setVisibility(View.GONE);
                ll_personal_info.setVisibility(View.VISIBLE);
                tv_company_name_label.setText("个人名称");
                et_company_name.setHint("请输入个人名称");
                break;
            case R.id.cb_enterprise:
                invoiceType = 0;//企业
                cb_enterprise.setChecked(true);
                cb_personal.setChecked(false);
                rl_texpayer_id.setVisibility(View.VISIBLE);
                ll_personal_info.setVisibility(View.VISIBLE);
                tv_company_name_label.setText("企业名称");
                et_company_name.setHint("请输入企业名称");
                break;
            case R.id.tv_commit:
                // Submit reads every field first. It then checks type, title, name and ID, phone,
                // email and address in that order, stopping at the first failure with a toast.
                companyName = et_company_name.getText().toString();
                invoiceNo = et_texpayer_id.getText().toString();
                phoneNo = et_ticket_personal_phone.getText().toString();
                email = et_ticket_personal_email.getText().toString();
                address = et_ticket_personal_address.getText().toString();
                if (invoiceEleType < 0) {
                    ToastHelper.getInstance()._toast("请选择发票类型!");
                    return;
                }
                if (invoiceType < 0) {
                    ToastHelper.getInstance()._toast("请选择个人还是企业!");
                    return;
                }
                // An enterprise title needs both a name and a taxpayer ID; a personal title needs
                // only a name. The taxpayer ID text is still read and sent for personal titles
                // even though its row is hidden.
                if (invoiceType == 0) {
                    if (TextUtil.isEmpty(companyName)) {
                        ToastHelper.getInstance()._toast("企业名称不能为空!");
                        return;
                    } else if (TextUtil.isEmpty(invoiceNo)) {
                        ToastHelper.getInstance()._toast("纳税人识别号不能为空!");
                        return;
                    }
                } else {
                    if (TextUtil.isEmpty(companyName)) {
                        ToastHelper.getInstance()._toast("个人名称不能为空!");
                        return;
                    }
                }
                // Phone and email are required for both titles, and Validator checks their format
                // after the emptiness check.
                if (TextUtil.isEmpty(phoneNo)) {
                    ToastHelper.getInstance()._toast("收票人手机不能为空!");
                    return;
                } else if (!Validator.isMobile(phoneNo)) {
                    ToastHelper.getInstance()._toast("手机号码格式不正确!");
                    return;
                } else if (TextUtil.isEmpty(email)) {
                    ToastHelper.getInstance()._toast("收票人邮箱不能为空!");
                    return;
                } else if (!Validator.isEmail(email)) {
                    ToastHelper.getInstance()._toast("邮箱格式不正确!");
                    return;
                }
                // The address is required only for the ordinary type (0); an electronic invoice
                // may leave it blank.
                if (TextUtil.isEmpty(address) && invoiceEleType == 0) {
                    ToastHelper.getInstance()._toast("收票人地址不能为空!!");
                    return;
                }
                reqInvoiceAdd();


                break;
            // The two type buttons work as a toggle pair: the chosen button is disabled and the
            // other is enabled.
            case R.id.tv_ele_invoice:
                invoiceEleType = 1;
                tv_nornal_invoice.setEnabled(true);
                tv_ele_invoice.setEnabled(false);
                break;
            case R.id.tv_nornal_invoice:
                invoiceEleType = 0;
                tv_nornal_invoice.setEnabled(false);
                tv_ele_invoice.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address_info:
                Bundle bundle = new Bundle();
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(InvoiceInfoActivity.this, AddressManageListActivity.class, bundle);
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
        // Only an invoice response whose state is true is handled. A false state or any other bean
        // type leaves the screen open with no message.
        if (data instanceof JiWoInvoiceInfoBean) {
            if (data.isState()) {
                ToastHelper.getInstance()._toast("提交成功!");
                JiWoInvoiceInfoBean.Invoice invoice = ((JiWoInvoiceInfoBean) data).getInvoice();
                // Builds the display name from the two codes. For example, invoiceType 1 with
                // invoiceEleType 1 gives the personal label followed by the electronic label; an
                // unknown code adds nothing.
                StringBuilder invoiceSb = new StringBuilder();
                if (invoice.getInvoiceType() == 0) {
                    invoiceSb.append("企业");
                } else if (invoice.getInvoiceType() == 1) {
                    invoiceSb.append("个人");
                }
                if (invoice.getInvoiceEleType() == 0) {
                    invoiceSb.append("普通发票");

                } else if (invoice.getInvoiceEleType() == 1) {
                    invoiceSb.append("电子发票");
                }
                invoice.setInvoiceName(invoiceSb.toString());
                // Returns the invoice under the same "obj" key that initUI reads, so the caller
                // can pass it back to reopen this screen read-only.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", invoice);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    private void reqInvoiceAdd() {
        // Builds the form parameters from the captured fields. Concatenating with "" turns ints
        // into text and turns a null string into the text "null" rather than leaving the entry
        // out.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("invoiceEleType", "" + invoiceEleType);
        paramsMap.put("invoiceType", "" + invoiceType);
        if (address != null) {
            paramsMap.put("shippingAddress", address);
        } else {
            paramsMap.put("shippingAddress", "");
        }
        // The name goes under companyName for an enterprise title and under title for a personal
        // one.
        if (invoiceType == 0) {
            paramsMap.put("companyName", "" + companyName);
        } else {
            paramsMap.put("title", "" + companyName);
        }
        paramsMap.put("invoiceNo", "" + invoiceNo);
        paramsMap.put("phoneNo", "" + phoneNo);
        paramsMap.put("email", "" + email);


        NetworkHelper<JiWoInvoiceInfoBean> networkHelper = new NetworkHelper<>(this, JiWoInvoiceInfoBean.class);
        // Posts with this activity as the ICallbackLisener, so a reply arrives in
        // onSuccess(BaseBean).
        networkHelper.sendHttpPost(currentAct, "https://www.shop-server.example/api/invoice/invoiceSaveSubmit", paramsMap, this, false);
    }

    /**
     * Fills the form from mInvoice and then locks it: text inputs are disabled, the choice
     * controls are made unclickable and submit is hidden. The name and taxpayer ID are filled only
     * for an enterprise title; the address field is locked but not filled.
     */
    private void updateUI() {
        if (mInvoice != null) {
            if (mInvoice.getInvoiceEleType() == 1) {
                tv_nornal_invoice.setEnabled(true);
                tv_ele_invoice.setEnabled(false);
            } else if (mInvoice.getInvoiceEleType() == 0) {
                tv_nornal_invoice.setEnabled(false);
                tv_ele_invoice.setEnabled(true);
            }
            if (mInvoice.getInvoiceType() == 0) {//企业
                cb_enterprise.setChecked(true);
                cb_personal.setChecked(false);
                ll_enterprise_info.setVisibility(View.VISIBLE);
                ll_personal_info.setVisibility(View.VISIBLE);
                et_company_name.setText(mInvoice.getCompanyName());
                et_texpayer_id.setText(mInvoice.getInvoiceNo());
            } else if (mInvoice.getInvoiceType() == 1) {//个人
                cb_personal.setChecked(true);
                cb_enterprise.setChecked(false);
                ll_enterprise_info.setVisibility(View.GONE);
                ll_personal_info.setVisibility(View.VISIBLE);
            }
            // The "" prefix turns a null email or phone into the text "null" in the field.
            et_ticket_personal_email.setText("" + mInvoice.getEmail());
            et_ticket_personal_phone.setText("" + mInvoice.getPhoneNo());
            et_company_name.setEnabled(false);
            et_texpayer_id.setEnabled(false);
            et_ticket_personal_email.setEnabled(false);
            et_ticket_personal_phone.setEnabled(false);
            tv_nornal_invoice.setClickable(false);
            tv_ele_invoice.setClickable(false);
            cb_personal.setClickable(false);
            cb_enterprise.setClickable(false);
            et_ticket_personal_address.setEnabled(false);
            tv_commit.setVisibility(View.GONE);
        }
    }
}
