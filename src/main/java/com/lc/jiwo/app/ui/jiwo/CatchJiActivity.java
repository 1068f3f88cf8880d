/*
 * Shows the screen for catching chickens from one nest and sending them to a delivery address.
 * initUI reads the nest from the intent extra "obj", shows its name and remaining count, and
 * builds the "1只".."N只" options. initData then sends two GET requests, for the default address and
 * for the notice text. All responses come back through onSuccess(BaseBean) and are told apart by
 * bean type. Address and count are picked in child activities started for a result, and
 * onActivityResult stores addressId and selectCount. Submitting posts the nest id, address id and
 * count, and a successful reply opens the logistics list and closes this screen.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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
import com.lc.jiwo.app.entity.bean.JiWoNestDetailBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.mine.JiWoLogisticsListActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.spinner.SpinerAdapter;
import com.lc.jiwo.app.view.spinner.SpinerPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 捉鸡
 */
public class CatchJiActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    /**
     * These fields are filled, and the click handlers attached, by CatchJiActivity_ViewBinding.
     */
    @BindView(R.id.iv_right_arrow1)
    ImageView iv_right_arrow1;
    @BindView(R.id.tv_jiwo_name)
    TextView tv_jiwo_name;
    @BindView(R.id.tv_left_count)
    TextView tv_left_count;
    @BindView(R.id.tv_catch_ji_count)
    TextView tv_catch_ji_count;
    @BindView(R.id.rl_address_info)
    RelativeLayout rl_address_info;
    @BindView(R.id.rl_address_empty)
    RelativeLayout rl_address_empty;
    @BindView(R.id.tv_item_address)
    TextView tv_item_address;
    @BindView(R.id.tv_item_user_phone)
    TextView tv_item_user_phone;
    @BindView(R.id.tv_catch_alert)
    TextView tv_catch_alert;

    /**
     * This is set by the default-address response or by an address picked in
     * AddressManageListActivity. While it is null or empty, the submit button only shows a toast.
     */
    private String addressId;

    private SpinerPopWindow mSpinerPopWindow;
    private SpinerAdapter mAdapter;
    private List<String> mListType = new ArrayList<>();

    /**
     * This comes from the intent extra "obj". When it is absent, toufangStringList stays null, so
     * the count and submit clicks stop at their toast, and reqSubitCatchJI is never reached
     * without a nest.
     */
    private JiWoNestDetailBean.NestDetail nestDetail;
    /**
     * The count is 1-based. It starts at 0, becomes 1 once at least one option exists, and later
     * becomes the picked position plus one.
     */
    private int selectCount;
    /**
     * Index i holds the label "(i+1)只". The list is passed as a whole to SelectCountListActivity.
     */
    private List<String> toufangStringList;
    public static final int REQ_CODE_SELECT_ADDRESS = 1001;
    public static final int REQ_CODE_SELECT_INVOICE = 1003;
    private String activeCode;

    public CatchJiActivity() {
        super(R.layout.activity_catch_ji, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before initData so that nestDetail and the count options are set up before
        // any network reply can arrive.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.catch_ji_go_home));
        iv_right_arrow1.setVisibility(View.VISIBLE);
        if (getIntent().getExtras() != null) {
            nestDetail = (JiWoNestDetailBean.NestDetail) getIntent().getExtras().getSerializable("obj");
            if (nestDetail != null) {
                tv_jiwo_name.setText(nestDetail.getNestName());
                tv_left_count.setText(nestDetail.getsYCount() + "只");
                // The remaining count is the upper bound of the options the user can choose.
                initCatchCount(nestDetail.getsYCount());
            }
        }

    }

    @Override
    protected void initData() {
        // Both requests use this activity as their callback. Their order does not matter, because
        // onSuccess tells the replies apart by bean type.
        reqGetDefaultAddr();
        reqCatchJiHome();
    }

    /**
     * Fills mListType with the same 1..N labels as initCatchCount, hands them to a SpinerPopWindow
     * through an adapter with position 0 selected, and shows the first label.
     */
    private void initSpinner() {
        mListType.clear();
        for (int i = 1; i <= nestDetail.getsYCount(); i++) {
            mListType.add(i + "只");
        }
        mAdapter = new SpinerAdapter(this, mListType);
        mAdapter.refreshData(mListType, 0);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        tv_catch_ji_count.setText(mListType.get(0));
    }

    /**
     * Example: max = 3 gives ["1只","2只","3只"] with selectCount = 1 and the text "1只". With max = 0
     * the list is empty, selectCount keeps its value (0 at first) and the text reads "0只".
     */
    private void initCatchCount(int max) {
        toufangStringList = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            toufangStringList.add(i + "只");
        }
        if (toufangStringList.size() > 0) {
            selectCount = 1;
        }
        tv_catch_ji_count.setText(selectCount + "只");
    }

    /**
     * The four bound views all land here. The two address panels share one branch because either
     * one opens the address picker.
     */
    @OnClick({R.id.rl_catch_count, R.id.rl_address_empty, R.id.rl_address_info, R.id.tv_catch_ji})
    public void onViewClicked(View v) {
        Bundle bd;
        switch (v.getId()) {
            case R.id.rl_address_empty:
            case R.id.rl_address_info:
                // 选择地址
                bd = new Bundle();
                bd.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);   // 选择地址
                IntentUtil.showIntentForResult(this, AddressManageListActivity.class, bd, REQ_CODE_SELECT_ADDRESS);
                break;
            case R.id.rl_catch_count:
                // 捕鸡数量
                if (toufangStringList == null || toufangStringList.size() <= 0) {
                    ToastHelper.getInstance()._toast("没有可供捕捉的鸡!");
                    return;
                }
                bd = new Bundle();
                bd.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                bd.putSerializable("obj", (Serializable) toufangStringList);
                // The request code comes from CustomJiwoActivity, and onActivityResult matches the
                // same constant.
                IntentUtil.showIntentForResult(this, SelectCountListActivity.class, bd, CustomJiwoActivity.REQ_CODE_SELECT_COUNT);
                break;

            case R.id.tv_catch_ji:
                // 去捉鸡
                if (toufangStringList == null || toufangStringList.size() <= 0) {
                    ToastHelper.getInstance()._toast("没有可供捕捉的鸡!");
                    return;
                }
                if (TextUtil.isEmpty(addressId)) {
                    ToastHelper.getInstance()._toast("配送地址不能为空!");
                    return;
                }
                reqSubitCatchJI();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so the previous address and count stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_SELECT_INVOICE:

                    break;

                case REQ_CODE_SELECT_ADDRESS:
                    if (data != null && data.getExtras() != null) {
                        AddressBean bean = (AddressBean) data.getExtras().getSerializable("obj");
                        // The id is turned into a String by concatenation, so it is never null
                        // after this line.
                        addressId = bean.getAddressId() + "";
                        updateUI(bean);
                    }

                    break;

                case CustomJiwoActivity.REQ_CODE_SELECT_COUNT:  // 选择数量
                    if (data != null && data.getExtras() != null) {
                        // The picker returns a zero-based position. For example, position 2 gives
                        // selectCount 3 and the text "3只".
                        int position = (Integer) data.getExtras().getSerializable("obj");
                        selectCount = position + 1;
                        tv_catch_ji_count.setText(selectCount + "只");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        if (baseBean instanceof GetDefaultAddressBean) {
            // 获取默认地址
            GetDefaultAddressBean bean = (GetDefaultAddressBean) baseBean;
            // When the state is false, or no default address exists, the empty panel is shown and
            // addressId keeps any earlier value. Here the info panel is made INVISIBLE, which
            // keeps its layout space.
            if (bean.isState()) {
                if (bean != null && bean.getAddress() != null) {
                    addressId = bean.getAddress().getAddressId() + "";
                    rl_address_empty.setVisibility(View.GONE);
                    rl_address_info.setVisibility(View.VISIBLE);
                    updateUI(bean.getAddress());
                } else {
                    rl_address_empty.setVisibility(View.VISIBLE);
                    rl_address_info.setVisibility(View.INVISIBLE);
                }
            } else {
                rl_address_empty.setVisibility(View.VISIBLE);
                rl_address_info.setVisibility(View.INVISIBLE);
            }

        } else if (baseBean instanceof CatchJiSuccessBean) {
            // A false state does nothing in this branch, so the user stays on the screen.
            if (baseBean.isState()) {
                ToastHelper.getInstance()._toast("捉鸡成功!");
                IntentUtil.showIntent(this, JiWoLogisticsListActivity.class);
                finish();
            }
        } else if (baseBean instanceof SystemContentBean) {
            if (baseBean.isState()) {
                SystemContentBean bean = (SystemContentBean) baseBean;
                if (bean != null) {
                    // The system content is HTML markup and is rendered into styled text.
                    tv_catch_alert.setText(Html.fromHtml(bean.getSysContent()));
                }
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    /**
     * 捉鸡
     */
    private void reqSubitCatchJI() {
        // Example: nest id 12, addressId "5" and selectCount 2 post userNestId=12, addressId=5 and
        // num=2. All the values are sent as strings.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userNestId", nestDetail.getNestid() + "");
        paramsMap.put("addressId", addressId);
        paramsMap.put("num", selectCount + "");
        NetworkHelper<CatchJiSuccessBean> http = new NetworkHelper<>(this, CatchJiSuccessBean.class);
        String url = "https://www.app.example/api/nestOrderHistory/nestOrderHistorySaveSubmit";
        http.sendHttpPost(currentAct, url, paramsMap, this, true);
    }

    /**
     * 获取默认地址
     */
    private void reqGetDefaultAddr() {
        // No parameters are sent, so the reply is the default address of the current session.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        NetworkHelper<GetDefaultAddressBean> http = new NetworkHelper<>(this, GetDefaultAddressBean.class);
        String url = "http://www.app.example/api/addre/getAddressDefault";
        http.sendHttpGet(currentAct, url, paramsMap, this, false);
    }


    /**
     * 获取捉鸡提示说明
     */
    private void reqCatchJiHome() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        NetworkHelper<SystemContentBean> http = new NetworkHelper<>(this, SystemContentBean.class);
        String url = "http://www.app.example/api/sysContent/getByType?sysContentType=2";
        http.sendHttpGet(currentAct, url, paramsMap, this, false);
    }

    /**
     * 更新默认地址UI
     */
    private void updateUI(AddressBean bean) {
        // A null bean shows the empty panel and removes the info panel with GONE. onSuccess uses
        // INVISIBLE for the same case.
        if (bean != null) {
            tv_item_address.setText(bean.getFullAddress());
            tv_item_user_phone.setText(bean.getRealName() + " " + bean.getPhoneNo());
            rl_address_empty.setVisibility(View.GONE);
            rl_address_info.setVisibility(View.VISIBLE);
        } else {
            rl_address_empty.setVisibility(View.VISIBLE);
            rl_address_info.setVisibility(View.GONE);
        }
    }
}
