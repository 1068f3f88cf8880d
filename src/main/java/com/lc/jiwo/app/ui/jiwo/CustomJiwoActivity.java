/*
 * Lets the user configure and order a nest: pick a base area, a quantity/price option, a validity
 * date, a name, a delivery address and an optional invoice, then submit and go on to payment. On
 * create it sends three GET requests (base list, default address, protocol text), and every
 * response comes back through onSuccess(BaseBean), which branches on the bean's type. The
 * base-list response selects the first base and chains the price-list request, whose first entry
 * becomes the default option; picking another base in the spinner repeats that chain. Address,
 * invoice and quantity choices return from child screens through onActivityResult, keyed by the
 * request codes. The submit button is disabled while the order request runs and is re-enabled by a
 * failed response, a network error or onResume.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayout;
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
import com.lc.jiwo.app.entity.bean.AddressBean;
import com.lc.jiwo.app.entity.bean.CatchJiSuccessBean;
import com.lc.jiwo.app.entity.bean.GetDefaultAddressBean;
import com.lc.jiwo.app.entity.bean.JiWoAddJiWoBean;
import com.lc.jiwo.app.entity.bean.JiWoBaseListBean;
import com.lc.jiwo.app.entity.bean.JiWoInvoiceInfoBean;
import com.lc.jiwo.app.entity.bean.JiWoNestDetailBean;
import com.lc.jiwo.app.entity.bean.JiWoTouFangListBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.sale.ConfrimPayActivity;
import com.lc.jiwo.app.ui.sale.InvoiceInfoActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.DateUtils;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.ImageUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.lc.jiwo.app.view.spinner.SpinerAdapter;
import com.lc.jiwo.app.view.spinner.SpinerPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

public class CustomJiwoActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, SpinerAdapter.IOnItemSelectListener {
    /**
     * Request codes passed to showIntentForResult and matched in onActivityResult; they must stay
     * distinct so each result reaches the right branch.
     */
    public static final int REQ_CODE_SELECT_ADDRESS = 1001;
    public static final int REQ_CODE_SELECT_COUNT = 1002;
    public static final int REQ_CODE_SELECT_INVOICE = 1003;
    @BindView(R.id.tv_custom_jiwo)
    TextView tv_custom_jiwo;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_item_address)
    TextView tv_item_address;
    @BindView(R.id.tv_item_user_phone)
    TextView tv_item_user_phone;
    @BindView(R.id.tv_jiwo_name)
    TextView tv_jiwo_name;
    @BindView(R.id.tv_select_ticket)
    TextView tv_select_ticket;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.rl_address_empty)
    RelativeLayout rl_address_empty;
    @BindView(R.id.rl_address_info)
    RelativeLayout rl_address_info;
    @BindView(R.id.gridlayout_post)
    GridLayout gridlayout_post;
    @BindView(R.id.et_set_jiwo_name)
    EditText et_set_jiwo_name;
    @BindView(R.id.tv_jiwo_validate_time)
    TextView tv_jiwo_validate_time;
    @BindView(R.id.tv_ji_age)
    TextView tv_ji_age;
    @BindView(R.id.tv_guess_egg_count)
    TextView tv_guess_egg_count;
    @BindView(R.id.tv_toufang_count)
    TextView tv_toufang_count;

    private TimeSelector timeSelector;
    private Calendar currentDate;
    private TextView selectedTimeTV;

    @BindView(R.id.iv_right_arrow1)
    ImageView iv_right_arrow1;

    @BindView(R.id.ll_base_images)
    LinearLayout ll_base_images;

    /**
     * Read from the "obj" extra in initUI and stays null when the screen is opened without extras;
     * besides the name label, only reqSubitCatchJI reads it.
     */
    private JiWoNestDetailBean.NestDetail nestDetail;
    private int selectCount;
    /**
     * Date string sent as expireDate; initUI gives it a default from DateUtils, so submission can
     * pass validation without the user picking a date, and the time selector's handler overwrites
     * it.
     */
    private String validateTime;
    /**
     * Parallel to touFangList: entry i is touFangList[i].getNum() followed by "只".
     * SelectCountListActivity returns an index into this list, which is then used to index
     * touFangList, so the two must stay the same length and order.
     */
    private List<String> toufangStringList;
    private List<JiWoTouFangListBean.TouFangData> touFangList;
    /**
     * Address id as a string; submission is refused while it is empty.
     */
    private String addressId;
    /**
     * Optional invoice chosen on InvoiceInfoActivity; it is passed back to that screen when
     * reopened, and invoiceId is sent only when non-empty.
     */
    JiWoInvoiceInfoBean.Invoice invoice;
    private String invoiceId;

    private String nestName;

    /**
     * Spinner labels built in the same order as baseList, so a spinner position can index baseList
     * directly.
     */
    private List<String> mListType = new ArrayList<>();

    /**
     * Stays null until the base list arrives, which is why showSpinWindow checks it before
     * showing.
     */
    private SpinerPopWindow mSpinerPopWindow;

    private SpinerAdapter mAdapter;

    @BindView(R.id.rl_select_base)
    RelativeLayout rl_select_base;

    @BindView(R.id.iv_validate_time_arrow)
    ImageView iv_validate_time_arrow;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;



    private List<JiWoBaseListBean.BaseData> baseList;

    /**
     * Base currently chosen; its area id drives both the price-list request and the order request,
     * and null blocks submission.
     */
    private JiWoBaseListBean.BaseData selectBase;

    /**
     * Price option the order will use; null when the price list failed, and submission then
     * refuses with a toast.
     */
    private JiWoTouFangListBean.TouFangData selectTouFangData;

    /**
     * Protocol text loaded at startup; the protocol link does nothing until it is set.
     */
    private String userProtocolContent;

    public CustomJiwoActivity() {
        super(R.layout.activity_custom_jiwo,true,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText("定制鸡窝");
        iv_right_arrow1.setVisibility(View.VISIBLE);
        // Without extras, nestDetail stays null and the name label keeps its layout text.
        if (getIntent().getExtras()!=null){
            nestDetail = (JiWoNestDetailBean.NestDetail) getIntent().getExtras().getSerializable("obj");
            if (nestDetail!=null){
                tv_jiwo_name.setText(nestDetail.getNestName());
            }
        }
        validateTime =DateUtils.getDateDiffStr(0,7,0,0,0,0);
        tv_jiwo_validate_time.setText(validateTime);
    }


    @Override
    protected void onHandleMessage(Message msg) {
    }



    @Override
    protected void initData() {
        // The three requests are independent and their responses may arrive in any order; the
        // price list is not requested here because it needs a base chosen from the base-list
        // response.
        reqBaseList();
        reqGetDefaultAddr();
        reqUserProtocol();
    }


    private void initSpinner() {
        // Cleared first so a second base-list response does not append duplicate labels.
        mListType.clear();
        for (int i = 0; i < baseList.size(); i++) {
            mListType.add(baseList.get(i).getAreaName());
        }
        mAdapter = new SpinerAdapter(this, mListType);
        // Index 0 matches the caller, which sets selectBase to the first base right after this.
        mAdapter.refreshData(mListType,0);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);
    }


    /**
     * 显示popupWindow
     */
    private void showSpinWindow() {
        if (mSpinerPopWindow!=null){
            // Sizes the drop-down to the row's current width so it lines up under the row.
            mSpinerPopWindow.setWidth(rl_select_base.getWidth());
            mSpinerPopWindow.showAsDropDown(rl_select_base);
        }
    }


    @OnClick({R.id.rl_address_info, R.id.rl_address_empty,R.id.rl_validate_time,R.id.iv_validate_time_arrow, R.id.tv_custom_jiwo,R.id.tv_protocol,R.id.rl_toufang_count,R.id.rl_select_base,R.id.rl_select_invoice_info,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_jiwo:
                // The name is read at tap time, so edits made after other selections are included.
                nestName = et_set_jiwo_name.getText().toString();
                // Checks run in a fixed order and the first failure toasts and returns, so the
                // user sees one message at a time.
                if (selectBase==null){
                    ToastHelper.getInstance()._toast("请选择基地!");
                    return;
                }
                if (TextUtil.isEmpty(validateTime)){
                    ToastHelper.getInstance()._toast("请选择有效期!");
                    return;
                }

                if (TextUtil.isEmpty(nestName)){
                    ToastHelper.getInstance()._toast("鸡窝名称不能为空!");
                    return;
                }
                if (TextUtil.isEmpty(addressId)){
                    ToastHelper.getInstance()._toast("配送地址不能为空!");
                    return;
                }

                if (!cb_agree.isChecked()){
                    ToastHelper.getInstance()._toast("请先同意协议!");
                    return;
                }
                if (selectTouFangData==null){
                    ToastHelper.getInstance()._toast("没有任何可投放的鸡!");
                    return;
                }
                // Disabling the button blocks a second tap from sending a duplicate order while
                // the request is in flight.
                DialogUtil.showloadingDialog();
                tv_custom_jiwo.setEnabled(false);
                reqAddJiWo();
                break;
            case R.id.rl_address_empty:
                //去地址管理
                Bundle bundle = new Bundle();
                // Both address rows open the same list screen with the same page type and request
                // code, so the result is handled identically.
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntentForResult(this, AddressManageListActivity.class, bundle, REQ_CODE_SELECT_ADDRESS);
                break;
            case R.id.rl_address_info:
                //去地址管理
                Bundle addressInfoBundle = new Bundle();
                addressInfoBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntentForResult(this, AddressManageListActivity.class, addressInfoBundle, REQ_CODE_SELECT_ADDRESS);
                break;
            case R.id.rl_validate_time:
                // Records which label the date picker's result handler writes into;
                // showTimeSelector's handler needs this set before it runs.
                selectedTimeTV =  tv_jiwo_validate_time;
                break;
            case R.id.iv_validate_time_arrow:
                // Both dialog buttons only close the dialog; it is purely informational.
                DialogUtil.showCommonDialog("提示", ResUtil.getResString(this,R.string.custom_jiwo_alert), null, DialogUtil.TYPE_CONFIRM, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.hint_dialog_ok1_btn:
                                DialogUtil.closeCommmonDialog();
                                break;
                            case R.id.hint_dialog_cancel_btn:
                                DialogUtil.closeCommmonDialog();
                                break;
                        }
                    }
                }, true);
                break;
            case R.id.rl_toufang_count:
                //去选择投放数量
                if (toufangStringList!=null&&toufangStringList.size()>0) {
                    Bundle countBundle = new Bundle();
                    countBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                    countBundle.putSerializable("obj", (Serializable) toufangStringList);
                    IntentUtil.showIntentForResult(this, SelectCountListActivity.class, countBundle, REQ_CODE_SELECT_COUNT);
                }else{
                    ToastHelper.getInstance()._toast("没有任何可投放的鸡!");
                }
                break;
            case R.id.rl_select_base:
                showSpinWindow();
                break;
            case R.id.rl_select_invoice_info:
                //去选择发票信息
                Bundle invoiceBundle = new Bundle();
                // The current invoice, if any, is passed so the invoice screen can start from it.
                if (invoice!=null)
                    invoiceBundle.putSerializable("obj", invoice);
                invoiceBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntentForResult(this, InvoiceInfoActivity.class, invoiceBundle, REQ_CODE_SELECT_INVOICE);
                break;
            case R.id.tv_protocol:
                if (!TextUtil.isEmpty(userProtocolContent))
                    IntentUtil.showIntentForWeb(this, WebViewActivity.class,userProtocolContent ,"土鸡委托散养协议");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_custom_jiwo:
                break;
        }
    }

    @Override
    public void onSpinnerItemClick(int pos) {
        // pos indexes baseList because mListType was built from it in the same order.
        selectBase = baseList.get(pos);
        tv_jiwo_name.setText(selectBase.getAreaName());
        // The image area is shown only when the base has at least one image; otherwise the whole
        // block is hidden.
        if (baseList.get(pos).getImageList()!=null&&baseList.get(pos).getImageList().size()>0) {
            ll_base_images.setVisibility(View.VISIBLE);
            // 动态更新图片区
            ImageUtil.updateViewGroup(this, gridlayout_post, baseList.get(pos).getImageList(), 3);
        }else{
            ll_base_images.setVisibility(View.GONE);
        }
        // Changing base refreshes the prices; on success the first option replaces the previous
        // choice, and on failure the choice is cleared.
        reqTouFangCountList();//根据基地Id获取最新投放各种价格
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables submission when the screen returns to the foreground, for example after
        // coming back from the payment screen.
        tv_custom_jiwo.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results are ignored, so earlier selections stay as they were.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case REQ_CODE_SELECT_ADDRESS:
                    if (data!=null&&data.getExtras()!=null){
                        AddressBean addressBean = (AddressBean) data.getExtras().getSerializable("obj");
                        // The id is turned into a string by concatenation, for example 12 becomes
                        // "12".
                        addressId = "" + addressBean.getAddressId() ;
                        updateUI(addressBean);
                    }
                    break;
                case REQ_CODE_SELECT_INVOICE:
                    if (data!=null&&data.getExtras()!=null){
                        invoice = (JiWoInvoiceInfoBean.Invoice) data.getExtras().getSerializable("obj");
                        invoiceId = ""+  invoice.getInvoiceId();
                        tv_select_ticket.setText(invoice.getInvoiceName());
                    }
                    break;
                case REQ_CODE_SELECT_COUNT:
                    if (data!=null&&data.getExtras()!=null){
                        // The returned value is a position into touFangList, for example 2 selects
                        // the third price option, and the labels and total are refreshed from it.
                        int position = (Integer) data.getExtras().getSerializable("obj");
                        selectTouFangData = touFangList.get(position);
                        tv_toufang_count.setText(""+selectTouFangData.getNum()   +"只");
                        tv_guess_egg_count.setText(selectTouFangData.getEggNum()+"枚");
                        tv_total_price.setText(""+selectTouFangData.getPrice() );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(BaseBean obj) {
        // All requests share this callback, so the response type decides which branch runs.
        if (obj instanceof GetDefaultAddressBean){
            GetDefaultAddressBean getDefaultBean = (GetDefaultAddressBean) obj;
            // A failed response or a missing address shows the empty row, which opens the address
            // list for picking one.
            if (getDefaultBean.isState()){
                if (getDefaultBean.getAddress()!=null){
                    addressId = "" +  getDefaultBean.getAddress().getAddressId();
                    rl_address_empty.setVisibility(View.GONE);
                    rl_address_info.setVisibility(View.VISIBLE);
                    updateUI(getDefaultBean.getAddress());
                }else{
                    rl_address_empty.setVisibility(View.VISIBLE);
                    rl_address_info.setVisibility(View.INVISIBLE);
                }
            }else{
                rl_address_empty.setVisibility(View.VISIBLE);
                rl_address_info.setVisibility(View.INVISIBLE);
            }
        } else if (obj instanceof CatchJiSuccessBean){
            CatchJiSuccessBean  orderBean  = (CatchJiSuccessBean) obj;
            // Reached only through reqSubitCatchJI; on success the screen closes.
            if (orderBean.isState()){
                ToastHelper.getInstance()._toast("捉鸡成功!");
                finish();
            }
        }else if (obj instanceof JiWoBaseListBean){
            if (obj.isState()){
                baseList = ((JiWoBaseListBean) obj).getAreaList();
                if (baseList!=null&&baseList.size()>0){
                    initSpinner();
                    // Defaults to the first base, matching the spinner's initial position of 0.
                    selectBase = baseList.get(0);
                    tv_jiwo_name.setText(selectBase.getAreaName());
                    if (baseList.get(0).getImageList()!=null&&baseList.get(0).getImageList().size()>0) {
                        // 动态更新图片区
                        ImageUtil.updateViewGroup(this, gridlayout_post, baseList.get(0).getImageList(), 3);
                    }else{
                        ll_base_images.setVisibility(View.GONE);
                    }
                    reqTouFangCountList();//根据基地Id获取最新投放各种价格
                }

            }else{
                ToastHelper.getInstance()._toast("获取基地列表失败!");
            }
        }else if (obj instanceof JiWoTouFangListBean){
            if (obj.isState()){
                touFangList = ((JiWoTouFangListBean) obj).getData();
                if (touFangList!=null&&touFangList.size()>0){
                    // Rebuilt on each successful response so the labels always match the newest
                    // touFangList.
                    toufangStringList = new ArrayList<>();
                    for (int i = 0; i < touFangList.size(); i++) {
                        toufangStringList.add(touFangList.get(i).getNum()+"只");
                    }
                    // The first option is preselected so the user can submit without visiting the
                    // count screen.
                    selectTouFangData = touFangList.get(0);
                    tv_toufang_count.setText(selectTouFangData.getNum()   +"只");
                    tv_guess_egg_count.setText(selectTouFangData.getEggNum()+"枚");
                    tv_total_price.setText(""+selectTouFangData.getPrice() );
                }
            }else{
                // On failure the option list and selection are reset and the labels show zero, so
                // submission and the count screen both refuse until a later request succeeds.
                if (toufangStringList!=null)
                    toufangStringList.clear();
                selectTouFangData = null;
                tv_toufang_count.setText(0   +"只");
                tv_guess_egg_count.setText(0+"枚");
                tv_total_price.setText("0.0");
                ToastHelper.getInstance()._toast("获取投放数量失败!");
            }
        }else if (obj instanceof JiWoAddJiWoBean){
            if (obj.isState()){

                Bundle data = new Bundle();
                // The payment screen receives the order id, system number, userNestId and a fee
                // taken from the selected price option.
                data.putInt("id", ((JiWoAddJiWoBean) obj).getOrderId());
                data.putString("no", ((JiWoAddJiWoBean) obj).getSystemNo());
                data.putFloat("fee",  selectTouFangData.getPrice());
                data.putInt("userNestId", ((JiWoAddJiWoBean) obj).getUserNestId());
                data.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ConfrimPayActivity.class,data);
                DialogUtil.cancelLoadingDialog();
            }else{
                tv_custom_jiwo.setEnabled(true);
            }
            // The server's message is shown whether the order succeeded or failed.
            ToastHelper.getInstance()._toast(obj.getMsg());
        }else if (obj instanceof SystemContentBean){
            if (obj.isState()){
                SystemContentBean systemContentBean  = (SystemContentBean) obj;
                if (systemContentBean!=null)userProtocolContent = systemContentBean.getSysContent();
            }
        }
    }

    @Override
    public void onSuccess(String json) {
    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {
        // Any network error re-enables submission so the user can retry.
        tv_custom_jiwo.setEnabled(true);
    }

    /**
     * 捉鸡请求
     入参
     userNestId : 用户鸡窝id
     addressId : 地址id
     num : 数量
     */
    private void reqSubitCatchJI() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNestId",""+nestDetail.getNum());
        paramsMap.put("addressId",addressId );
        paramsMap.put("num","" + selectCount);


        // Sends nestDetail's getNum() as userNestId, the chosen address and selectCount; the
        // CatchJiSuccessBean reply is handled in onSuccess.
        NetworkHelper<CatchJiSuccessBean> httpHelper = new NetworkHelper<>(this, CatchJiSuccessBean.class);
        httpHelper.sendHttpPost(currentAct, "http://www.app-host.example/api/nestOrderHistory/nestOrderHistorySaveSubmit", paramsMap, this, true);
    }


    /**
     获取默认地址
     */
    private void reqGetDefaultAddr() {
        HashMap<String, String> paramsMap = new HashMap<>();

        NetworkHelper<GetDefaultAddressBean> httpHelper = new NetworkHelper<>(this, GetDefaultAddressBean.class);
        httpHelper.sendHttpGet(currentAct, "http://www.app-host.example/api/addre/getAddressDefault", paramsMap, this, false);
    }

    /**
     获取投放价格列表
     */
    private void reqTouFangCountList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Called only after selectBase has been set, either from the first base or from a spinner
        // pick.
        paramsMap.put("areaId" , ""+ selectBase.getAreaId());
        NetworkHelper<JiWoTouFangListBean> httpHelper = new NetworkHelper<>(this, JiWoTouFangListBean.class);
        httpHelper.sendHttpGet(currentAct, "http://www.app-host.example/api/nestPriceSetting/getList", paramsMap, this, false);
    }


    /**
     入参
     areaId : 区域id
     expireDate : 到期日期
     num : 某种投放的数量
     eggNum : 预估鸡蛋
     address : 配送地址id
     invoiceId : (发票id) ,可为空
     totalFee : 总价
     nestName : 鸡窝名称
     */
    private void reqAddJiWo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("areaId" , selectBase.getAreaId());
        // Fields are taken from the selected price option, so num, eggNum and totalFee always
        // belong to the same option.
        paramsMap.put("num" , "" + selectTouFangData.getNum());
        paramsMap.put("eggNum" , "" +  selectTouFangData.getEggNum());
        paramsMap.put("expireDate" , "" +  validateTime);
        paramsMap.put("nestName" , "" +  nestName);
        paramsMap.put("address" , "" +  addressId);
        // The invoiceId key is left out entirely when no invoice was chosen.
        if (!TextUtil.isEmpty(invoiceId))
            paramsMap.put("invoiceId" , "" +  invoiceId);

        // The total is the option's price as received from the server; nothing is computed on the
        // client.
        paramsMap.put("totalFee" , "" +  selectTouFangData.getPrice());

        NetworkHelper<JiWoAddJiWoBean> httpHelper = new NetworkHelper<JiWoAddJiWoBean>(this, JiWoAddJiWoBean.class);
        httpHelper.sendHttpPost(currentAct, "https://www.app-host.example/api/userNest/userNestSaveSubmit", paramsMap, this, false);
    }


    /**
     获取基地列表
     */
    private void reqBaseList() {
        HashMap<String, String> paramsMap = new HashMap<>();

        NetworkHelper<JiWoBaseListBean> httpHelper = new NetworkHelper<>(this, JiWoBaseListBean.class);
        httpHelper.sendHttpGet(currentAct, "http://www.app-host.example/api/area/getAreaList", paramsMap, this, false);
    }

    /**
     * 获取土鸡委托散养协议
     */
    private void reqUserProtocol() {
        HashMap<String, String> paramsMap = new HashMap<>();

        NetworkHelper<SystemContentBean> httpHelper = new NetworkHelper<>(this, SystemContentBean.class);
        // No query map entries are needed because the content type is already in the URL.
        httpHelper.sendHttpGet(currentAct, "http://www.app-host.example/api/sysContent/getByType?sysContentType=7", paramsMap, this, false);
    }


    private void updateUI(AddressBean addressBean) {
        // A null address shows the empty row instead of the details row.
        if (addressBean!=null){
            tv_item_address.setText(addressBean.getFullAddress() );
            tv_item_user_phone.setText(addressBean.getRealName() + " " + addressBean.getPhoneNo());
            rl_address_empty.setVisibility(View.GONE);
            rl_address_info.setVisibility(View.VISIBLE);
        }else{
            rl_address_empty.setVisibility(View.VISIBLE);
            rl_address_info.setVisibility(View.GONE);
        }
    }






    /**
     * 显示时间选择弹框
     */
    private void showTimeSelector(){
        currentDate = Calendar.getInstance();
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker result is converted from year-month-day-hour-minute format to
                // year-month-day and written to both the chosen label and validateTime, so the
                // label and the submitted expiry stay the same.
                String startTime = DateUtils.convertDate(time, DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE, DateUtils.FORMAT_YEAR_MONTH_DAY);
                selectedTimeTV.setText(startTime);
                validateTime = startTime;
            }
        }, "1980-01-01 00:00", "2058-12-31 00:00",currentDate.get(Calendar.YEAR)+"-"+(currentDate.get(Calendar.MONTH)+1)+"-"+currentDate.get(Calendar.DAY_OF_MONTH),"");

        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setTitle("选择日期");
        timeSelector.show();
    }

}
