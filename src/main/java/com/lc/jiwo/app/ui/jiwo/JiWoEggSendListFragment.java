/*
 * Shows one nest's egg-mailing records in a list that does not scroll by itself, with a header
 * that shows the delivery address. The nest id comes from the "id" argument or from refreshUI, and
 * reqEggSendList fetches the records. onSuccess then fills the adapter's data and the header.
 * Tapping either address row in the header opens the address manager for a result.
 * onActivityResult keeps the chosen address and sends it to the server through reqModifyAddress,
 * and when the server accepts it, onSuccess shows the new address in the header. Every response
 * arrives through onSuccess(BaseBean), which tells the two request kinds apart by the bean's type.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.jiwo.JiWoEggSendListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.AddressBean;
import com.lc.jiwo.app.entity.bean.JiWoEggSendListBean;
import com.lc.jiwo.app.entity.bean.JiWoModifyEggSendAddressBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:鸡窝邮寄记录
 */

public class JiWoEggSendListFragment extends BaseFragment implements ICallbackLisener,
        View.OnClickListener {

    /**
     * Filled in by JiWoEggSendListFragment_ViewBinding from the layout's view with this id.
     */
    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    private JiWoEggSendListAdapter mAdapter;
    /**
     * Nest id sent as userNestId by the list and address requests. While it is null or empty,
     * initData makes no request.
     */
    private String userNestId;
    /**
     * The adapter is built on this list. onSuccess later changes the data through
     * mAdapter.getData().
     */
    private List<JiWoEggSendListBean.EggSendRecord> eggSendList;
    /**
     * Inflated once in initUI. updateHeaderView looks up its child views again on every call.
     */
    private View headerView;
    /**
     * Address picked on the address screen. It is kept until the edit request answers, so
     * onSuccess can display it.
     */
    private AddressBean addressBean;
    public final static int REQ_CODE_SELECT_ADDRESS = 1001;
    /**
     * Set when an address is picked, set again when the edit succeeds, and cleared to "" when the
     * edit fails.
     */
    private String addressId;


    /**
     * Uses the same layout as JiWoInfoListFragment.
     */
    public JiWoEggSendListFragment() {
        super(R.layout.fragment_jiwo_info_list, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // initUI runs after the super call because it uses views that call sets up
        // (rcv_circle_list, tv_empty_view, mEmptyView). initData runs after initUI because it
        // reads the userNestId that initUI takes from the arguments.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        initUI();
        initData();
        return mView;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void initData() {
        // With no nest id, nothing loads until refreshUI supplies one.
        if (!TextUtil.isEmpty(userNestId)) {
            reqEggSendList();
        }
    }

    @Override
    protected void initUI() {
        if (getArguments() != null) {
            userNestId = getArguments().getString("id");
        }
        eggSendList = new ArrayList<>();
        mAdapter = new JiWoEggSendListAdapter(parentAct, R.layout.item_lv_jiwo_egg_send_list, eggSendList);
        tv_empty_view.setText("暂无数据");
        // The adapter shows this empty view, with the text set above, while its data is empty.
        mAdapter.setEmptyView(mEmptyView);

        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        // Replaces the manager set above with one whose canScrollVertically returns false, so the
        // RecyclerView does no vertical scrolling of its own.
        rcv_circle_list.setLayoutManager(new LinearLayoutManager(parentAct) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Inflated with no parent. onSuccess attaches it to the adapter only when a non-empty
        // record list arrives.
        headerView = View.inflate(parentAct, R.layout.include_jiwo_logistics_info, null);
        View iv_right_arrow1 = headerView.findViewById(R.id.iv_right_arrow1);
        iv_right_arrow1.setVisibility(View.VISIBLE);
    }


    private void pushData() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If isLogin(true) returns false, the method returns and the cart screen is not
            // opened.
            case R.id.iv_left_img:
                //购物车
                if (!isLogin(true)) {
                    return;
                }
                IntentUtil.showIntent(parentAct, ShopCartActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both header rows, with or without an address, open the same address picker.
        switch (v.getId()) {
            case R.id.rl_address_info:
            case R.id.rl_address_empty:
                Bundle bundle = new Bundle();
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                //选择地址
                IntentUtil.showIntentForResultByFragmentF(parentAct, JiWoEggSendListFragment.this,
                        AddressManageListActivity.class, bundle, REQ_CODE_SELECT_ADDRESS);
                break;
        }
    }

    /**
     * 当页面可见时候的回调
     */
    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Responses are told apart by bean type. A response of any other type falls through both
        // branches and is ignored.
        if (data instanceof JiWoEggSendListBean) {
            if (data.isState()) {
                JiWoEggSendListBean eggSendListBean = (JiWoEggSendListBean) data;
                // A non-empty list replaces the adapter data and attaches the header. An empty or
                // null list only clears the data and updates the header.
                if (eggSendListBean.getEggList() != null && eggSendListBean.getEggList().size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(eggSendListBean.getEggList());
                    mAdapter.notifyDataSetChanged();
                    //头部
                    mAdapter.addHeaderView(headerView);
                    // An empty address string shows the "no address" row instead of the address
                    // row.
                    updateHeaderView(eggSendListBean.getAddress());

                } else {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateHeaderView(eggSendListBean.getAddress());
                }
            } else {
                // When the state flag is false, the server's message is shown as a toast and the
                // list is left unchanged.
                ToastHelper.getInstance()._toast(data.getMsg());
            }

        } else if (data instanceof JiWoModifyEggSendAddressBean) {
            if (data.isState()) {
                // addressBean was set in onActivityResult before reqModifyAddress ran. The header
                // text is built the same way as the address that was sent: full address, real name
                // and phone, separated by spaces.
                addressId = addressBean.getAddressId() + "";
                updateHeaderView(addressBean.getFullAddress() + " " + addressBean.getRealName()
                        + " " + addressBean.getPhoneNo());
            } else {
                // On failure the header keeps its previous text and only addressId is cleared.
                addressId = "";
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
     * 寄蛋列表
     */
    private void reqEggSendList() {
        // Only userNestId is sent. The reply is parsed as JiWoEggSendListBean and delivered to
        // this fragment's onSuccess.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNestId", userNestId);
        NetworkHelper<JiWoEggSendListBean> networkHelper = new
                NetworkHelper<>(getActivity(), JiWoEggSendListBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/eggOrderHistory/getByUserNestId",
                paramsMap, this, true);

    }

    /**
     * 加入购物车
     */
    private void reqAddShopCart() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("num", "1");
        NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<>(parentAct,
                AddShopCartBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/cartProductMapping/addOrDeleteProduct",
                paramsMap, this, true);

    }

    /**
     * 修改地址
     */
    private void reqModifyAddress() {
        DialogUtil.getInstance().init(parentAct);
        HashMap<String, String> paramsMap = new HashMap<>();
        // Concatenating with "" always yields a non-null string value.
        paramsMap.put("userNestId", userNestId + "");
        // The address parameter is added only when an address has been picked. For example, full
        // address "X", name "Y" and phone "Z" are sent as "X Y Z".
        if (addressBean != null) {
            String address = addressBean.getFullAddress() + " " + addressBean.getRealName()
                    + " " + addressBean.getPhoneNo();
            paramsMap.put("address", address + "");
        }

        NetworkHelper<JiWoModifyEggSendAddressBean> networkHelper = new
                NetworkHelper<>(getActivity(), JiWoModifyEggSendAddressBean.class);
        networkHelper.sendHttpGet(parentAct, "http://www.shop.example/api/eggOrderHistory/editAddress",
                paramsMap, this, true);
    }

    private void updateHeaderView(String address) {
        // The listeners are set again on every call. Both rows route their taps to onClick.
        RelativeLayout rl_address_empty = headerView.findViewById(R.id.rl_address_empty);
        RelativeLayout rl_address_info = headerView.findViewById(R.id.rl_address_info);
        rl_address_empty.setOnClickListener(this);
        rl_address_info.setOnClickListener(this);
        // The phone row is hidden because the phone number is already inside the address string.
        // For example, "X Y Z" is displayed as "[订单配送地址]X Y Z".
        if (!TextUtil.isEmpty(address)) {
            TextView tv_item_address = headerView.findViewById(R.id.tv_item_address);
            TextView tv_item_user_phone = headerView.findViewById(R.id.tv_item_user_phone);
            tv_item_user_phone.setVisibility(View.GONE);
            tv_item_address.setText("[订单配送地址]" + address);
            rl_address_empty.setVisibility(View.GONE);
            rl_address_info.setVisibility(View.VISIBLE);
        } else {
            rl_address_empty.setVisibility(View.VISIBLE);
            rl_address_info.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the host to switch nests. It stores the id and requests the list at once, without
     * the empty check that initData makes.
     */
    public void refreshUI(String id) {
        userNestId = id;
        reqEggSendList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on a successful address-picker result whose intent carries extras.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_SELECT_ADDRESS &&
                data != null && data.getExtras() != null) {
            //选择地址
            addressBean = (AddressBean) data.getExtras().getSerializable("obj");
            if (addressBean != null) {
                String id = addressBean.getAddressId() + "";
                // getAddressId() + "" is never null, so this check only rejects an empty id.
                if (!TextUtils.isEmpty(id)) {
                    addressId = id;
                    reqModifyAddress();
                }

            }
        }
    }

}
