/*
 * Shows the user's saved addresses, fetched again from the server on every onResume, with the
 * entry whose isDefault is 1 moved to the top. The list, set-default and delete requests all
 * report back to onSuccess(BaseBean), which picks its branch by the response bean's type.
 * selectItem is shared state: the row handlers set it, the two request builders read its
 * addressId, and the response branches change or remove it. Adding and editing open
 * AddAddressActivity, and the list refreshes when this screen resumes.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.AddressManageListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddressBean;
import com.lc.jiwo.app.entity.bean.AddressDelBean;
import com.lc.jiwo.app.entity.bean.AddressListBean;
import com.lc.jiwo.app.entity.bean.AddressSetDefaultBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's addresses with the default one first. When pageType is 1, tapping a row returns
 * that address to the caller; otherwise a row tap does nothing.
 */
public class AddressManageListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Initial list handed to the adapter; later code reads and edits rows through
     * mAdapter.getData() instead of this field.
     */
    private List<AddressBean> mDatas;
    private AddressManageListAdapter mAdapter;

    private View mHeadView;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;
    /**
     * Row last tapped, or the default entry found while loading; reqSetDefaultAddr, reqDelAddress
     * and the matching onSuccess branches all act on whatever it holds at that moment.
     */
    private AddressBean selectItem;


    /**
     * Passes this screen's layout and two flags to BaseActivity, which uses them when it creates
     * the screen.
     */
    public AddressManageListActivity() {
        super(R.layout.acitivity_address_manage, true, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first because it builds mAdapter, which the click and response handlers
        // use; the list itself is fetched in onResume, not here.
        initUI();
        initData();
    }
    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.address_manage));
        mDatas = new ArrayList<>();

        mAdapter = new AddressManageListAdapter(this, R.layout.item_lv_address_manage_list, mDatas);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Empty-view text reads "No address information yet" and shows while the adapter holds no
        // rows.
        tv_empty_view.setText("暂无地址信息");
        mAdapter.setEmptyView(mEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mHeadView = View.inflate(this, R.layout.item_lv_logistics_header, null);

        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        // Both flags are false, unlike the order list, which passes true and attaches refresh and
        // load-more listeners; this list reloads only through onResume.
        RefreshUtil.enableRefresh(srl_refresh, false, false);
    }

    /**
     * Left empty because reqAddressList runs in onResume, which also covers the return from
     * AddAddressActivity.
     */
    @Override
    protected void initData() {

    }

    private void pushData() {
        for (int i = 0; i < 2; i++) {
            mDatas.add(new AddressBean());
        }
    }

    /**
     * Sends "default" as "1" when the adapter holds no rows and "0" otherwise; for example, an
     * empty list gives "1" and a list of three gives "0".
     */
    @OnClick({R.id.tv_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                Bundle bundle = new Bundle();
                if (mAdapter.getData().size() <= 0) {
                    bundle.putString("default", "1");

                } else {
                    bundle.putString("default", "0");
                }
                IntentUtil.showIntent(this, AddAddressActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_user_name:
                Bundle userNameBundle = new Bundle();
                userNameBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, userNameBundle);
                break;
        }
    }


    /**
     * selectItem is updated on every tap, but the address is returned only when pageType is 1. It
     * goes back as a Serializable under the key "obj" with RESULT_OK, and then the screen closes.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        if (pageType == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", selectItem);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before the switch so the request methods and the response handlers all work on the
        // tapped row.
        selectItem = mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.cb_item_default:
                // Compared by reference with the adapter's current default. If the tapped row is
                // already the default, the checkbox is forced back to checked so it cannot be
                // cleared. Otherwise the request is sent, and the rows are reordered only in
                // onSuccess.
                if(mAdapter.getDefaultAddress() != selectItem) {
                    reqSetDefaultAddr();
                }else {
                    ((CheckBox) view).setChecked(true);
                }
                break;
            case R.id.tv_item_del:
                // Asks for confirmation first; only the OK button sends the delete request, and
                // both buttons close the dialog.
                DialogUtil.showCommonDialog("提示", "是否确认删除该地址?", null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.hint_dialog_cancel_btn:
                                DialogUtil.closeCommmonDialog();
                                break;
                            case R.id.hint_dialog_ok_btn:
                                reqDelAddress();
                                DialogUtil.closeCommmonDialog();
                                break;
                        }
                    }
                }, true);
                break;
            case R.id.tv_item_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", selectItem);
                // Converts the int flag to text, so an isDefault of 1 is sent as "1".
                bundle.putString("default", selectItem.getIsDefault() + "");

                IntentUtil.showIntent(this, AddAddressActivity.class, bundle);

                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows added or edited in AddAddressActivity appear when the
        // user comes back.
        reqAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sorts replies by bean type. A reply whose isState() is false leaves the list untouched, and
     * only the set-default branch shows the server message.
     */
    @Override
    public void onSuccess(BaseBean data) {
        if (data instanceof AddressListBean) {
            if (data.isState()) {
                AddressListBean addressListBean = (AddressListBean) data;
                if (addressListBean.getData() != null) {
                    // Clears before adding, so repeated resumes replace the rows instead of adding
                    // duplicates. selectItem is reset so the loop below can record the default
                    // entry.
                    mAdapter.getData().clear();
                    //取出默认地址放到第一位
                    selectItem = null;
                    for (int i = 0; i < addressListBean.getData().size(); i++) {
                        // If several entries have isDefault 1, the last one wins. If none match,
                        // selectItem stays null and the order is kept.
                        if(addressListBean.getData().get(i).getIsDefault() == 1){
                            selectItem = addressListBean.getData().get(i);
                        }
                    }

                    // Moves the default entry to the front. For example, [A, B(default), C]
                    // becomes [B, A, C]. With no default the server order is kept.
                    if(selectItem != null && selectItem.getIsDefault() == 1) {
                        addressListBean.getData().remove(selectItem);
                        addressListBean.getData().add(0, selectItem);
                    }

                    // If getData() is null, the rows already shown stay as they were.
                    mAdapter.getData().addAll(addressListBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (data instanceof AddressSetDefaultBean) {
            if(data.isState()) {
                // The tapped row gets isDefault 1, and the row the adapter reports as default gets
                // 2. The tapped row then moves to index 0 so the default stays at the top without
                // a new fetch.
                selectItem.setIsDefault(1);
                if(mAdapter.getDefaultAddress() != null){
                    mAdapter.getDefaultAddress().setIsDefault(2);
                }

                mAdapter.getData().remove(selectItem);
                mAdapter.getData().add(0, selectItem);

                mAdapter.notifyDataSetChanged();
            }
            // Shows the server message whether or not the change succeeded.
            ToastHelper.getInstance()._toast(data.getMsg());
        } else if (data instanceof AddressDelBean) {
            if (data.isState()) {
                // Removes the row held in selectItem; a failed delete changes nothing and shows no
                // message.
                mAdapter.getData().remove(selectItem);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This screen only uses parsed bean replies, so the raw-string callback does nothing.
     */
    @Override
    public void onSuccess(String result) {

    }

    /**
     * Errors are ignored here: no message, and the list keeps its current rows.
     */
    @Override
    public void onErrorHappened(int errorCode, String errorMsg) {

    }

    /**
     * @description 获取地址列表
     **/
    private void reqAddressList(){
        // Sends no parameters; the reply is parsed as AddressListBean and handled in onSuccess.
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<AddressListBean> network = new NetworkHelper<AddressListBean>(this, AddressListBean.class);
        network.sendHttpGet(currentAct, "https://www.shop-api.example/api/addre/getAddressByUserId", paramsMap, this, false);
    }

    /**
     * @Description 设置默认地址
     **/
    private void reqSetDefaultAddr(){
        // selectItem must already be set; its addressId is sent as text.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("addressId", selectItem.getAddressId() + "");
        NetworkHelper<AddressSetDefaultBean> network = new NetworkHelper<AddressSetDefaultBean>(this, AddressSetDefaultBean.class);
        network.sendHttpGet(currentAct, "https://www.shop-api.example/api/addre/setDefault", paramsMap, this, false);
    }

    /**
     * @Description 删除地址
     **/
    private void reqDelAddress() {
        // Sends the addressId of selectItem as it stands when the dialog's OK is pressed.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("addressId", selectItem.getAddressId() + "");
        NetworkHelper<AddressDelBean> network = new NetworkHelper<AddressDelBean>(this, AddressDelBean.class);
        network.sendHttpGet(currentAct, "https://www.shop-api.example/api/addre/deleteById", paramsMap, this, false);
    }

}
