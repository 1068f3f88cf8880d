/*
 * Shows the user's shopping cart as a list where items can be selected, have their quantity
 * changed one at a time, be deleted in one batch, or be sent on to order confirmation. Each action
 * sends a GET request through NetworkHelper with this activity as the callback. onSuccess tells
 * the replies apart by their bean class, then updates the adapter's data and the total price
 * label. The item last tapped is kept in selectItem so the add/reduce reply changes that item's
 * quantity. A local refresh broadcast reloads the whole list; its receiver is registered in initUI
 * and unregistered in onDestroy.
 */
package com.lc.jiwo.app.ui.sale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.lc.jiwo.app.adapter.sale.ShopCartAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.BatchDelShopCartBean;
import com.lc.jiwo.app.entity.bean.DelShopCartBean;
import com.lc.jiwo.app.entity.bean.ShopCartListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.ModifyUserInfoActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.LogUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class ShopCartActivity extends BaseActivity implements ICallbackLisener,View.OnClickListener,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.cb_shop_select)
    CheckBox cb_shop_select;
    private ShopCartAdapter mAdapter;
    /**
     * List handed to the adapter when it is built; later updates go through mAdapter.getData().
     */
    private List<ShopCartListBean.CartProduct> mDatas;
    /**
     * Set by every item or child click. reqAddDelShopCart reads it to build the request, and the
     * add/delete reply updates it, so it must still point at the item whose quantity request is
     * pending.
     */
    private ShopCartListBean.CartProduct selectItem;
    private BroadcastReceiver mSaleRefreshReceiver;
    public ShopCartActivity() {
        super(R.layout.acitivity_shop_cart, true,true);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, because the list reply handled in onSuccess writes into mAdapter,
        // which initUI creates.
        initUI();
        /**
         *数据初始化
         */
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.shop_cart));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("删除");
        mDatas = new ArrayList<>();
        mAdapter = new ShopCartAdapter(ShopCartActivity.this, R.layout.item_lv_shop_cart_list, mDatas);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        RefreshUtil.enableRefresh(srl_refresh,false,false);
        // Registered here so a refresh broadcast reloads the cart for as long as the activity
        // lives.
        registerLocalBoradcast();
    }



    @Override
    protected void initData() {
      // Called at creation and again by the refresh receiver; each call reloads the full list from
      // the server.
      reqShopCartList();
    }

    private void pushData(){
        for(int i=0;i<10;i++){
            mDatas.add(new ShopCartListBean.CartProduct());
        }
    }

    @OnClick({R.id.tv_title_right,R.id.cb_shop_select,R.id.tv_go_count})
    public void onViewClicked(View  v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // getSelectedProdcutIds yields the text later sent as productIds; if it is empty,
                // nothing is selected and no request is sent.
                if(TextUtil.isEmpty(mAdapter.getSelectedProdcutIds())){
                    ToastHelper.getInstance()._toast("未选中任何商品!");
                    return;
                }
                // Items leave the list only after the server confirms, in the BatchDelShopCartBean
                // branch of onSuccess.
                reqBatchDelShopCart();
                break;
            case R.id.cb_shop_select:
                //全选、非全选
                if(cb_shop_select.isChecked()){
                    mAdapter.selectedAllProdcut(true);
                }else{
                    mAdapter.selectedAllProdcut(false);
                }
                mAdapter.notifyDataSetChanged();
                // The total is recomputed from the selected items after each selection change; the
                // "" + concatenation turns the number into text.
                tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
                break;
            case R.id.tv_go_count:
                if(TextUtil.isEmpty(mAdapter.getSelectedProdcutIds())){
                    ToastHelper.getInstance()._toast("没有任何商品!");
                    return;
                }
                Bundle bundle =new Bundle();
                // The cast is needed because Bundle.putSerializable takes a Serializable.
                bundle.putSerializable("list",(Serializable)mAdapter.getSelectedConfrimOrderProdcutIds());
                bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE,1);
                IntentUtil.showIntent(this,ConfrimOrderActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()){
            case R.id.rl_user_name:
                Bundle bundle_name = new Bundle();
                bundle_name.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE,1);
                IntentUtil.showIntent(this,ModifyUserInfoActivity.class,bundle_name);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap only records the item; it sends no request.
        selectItem = mAdapter.getData().get(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded before the switch so reqAddDelShopCart and the later reply both use the tapped
        // row.
        selectItem = mAdapter.getData().get(position);
        switch (view.getId()){
            case R.id.iv_item_add:
                // Type 1 adds and type 2 reduces. For example, an item at quantity 3 becomes 4
                // once the add reply reports success.
                reqAddDelShopCart(1);
                break;
            case R.id.iv_item_reduce:
                // The quantity cannot drop below 1 here: at 1, a reduce tap only shows a toast and
                // sends nothing.
                if(selectItem.getNum()<=1){
                    ToastHelper.getInstance()._toast("数量最少为1");
                    return;
                }
                reqAddDelShopCart(2);
                break;
            case R.id.cb_item_select:
                // Selection is toggled locally only, with no server call, and the select-all
                // checkbox is left as it is.
                if(selectItem.isSelected()){
                    selectItem.setSelected(false);
                }else{
                    selectItem.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver from calling initData after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSaleRefreshReceiver);
    }



    @Override
    public void onSuccess(BaseBean data) {
        // Each request is built with its own bean class, so the class of the reply identifies
        // which request finished.
        if(data instanceof ShopCartListBean){
            if(data.isState()){
                ShopCartListBean shopCartListBean = (ShopCartListBean)data;
                if(shopCartListBean!=null){
                    // Replaces the whole list, then clears select-all and recomputes the total
                    // from the new items' selection.
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(shopCartListBean.getData());
                    mAdapter.notifyDataSetChanged();
                    cb_shop_select.setChecked(false);
                    tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
                }
            }
        }else if(data instanceof  BatchDelShopCartBean){
            if(data.isState()){
                mAdapter.removeSelectedProdcut();
                tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
            }
        }else if(data instanceof  AddShopCartBean){
            if(data.isState()){
                // The local count changes by one only after success, matching the num of 1 sent in
                // the request.
                selectItem.setNum(selectItem.getNum()+1);
                mAdapter.notifyDataSetChanged();
                tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
            }else{
                ToastHelper.getInstance()._toast(data.getMsg());
            }
        }else if(data instanceof DelShopCartBean){
            if(data.isState()){
                selectItem.setNum(selectItem.getNum()-1);
                mAdapter.notifyDataSetChanged();
                tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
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




    private void reqShopCartList() {

        HashMap<String, String> paramsMap= new HashMap<>();
        NetworkHelper<ShopCartListBean> networkHelper = new NetworkHelper<>(ShopCartActivity.this, ShopCartListBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shopservice.example/api/cartProductMapping/getProducts", paramsMap, this, true);
    }

    private void reqBatchDelShopCart() {
        HashMap<String, String> paramsMap= new HashMap<>();
        // All selected ids go in a single parameter, so one request deletes the whole selection.
        paramsMap.put("productIds",mAdapter.getSelectedProdcutIds());
        NetworkHelper<BatchDelShopCartBean> networkHelper = new NetworkHelper<>(ShopCartActivity.this, BatchDelShopCartBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shopservice.example/api/cartProductMapping/deleteByProductId", paramsMap, this, true);
    }

    private void reqAddDelShopCart(int type) {
        HashMap<String, String> paramsMap= new HashMap<>();
        // The product comes from selectItem, and the amount is always 1 per tap.
        paramsMap.put("productId",""+selectItem.getProductId());
        paramsMap.put("type",""+type);
        paramsMap.put("num","1");
        // Both types use the same endpoint; only the reply bean class differs, which is how
        // onSuccess tells add from reduce. Any other type value sends nothing.
        if(type==1){
            NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<>(ShopCartActivity.this, AddShopCartBean.class);
            networkHelper.sendHttpGet(currentAct, "http://www.shopservice.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, false);
        }else if(type==2){
            NetworkHelper<DelShopCartBean> networkHelper = new NetworkHelper<>(ShopCartActivity.this, DelShopCartBean.class);
            networkHelper.sendHttpGet(currentAct, "http://www.shopservice.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, false);
        }
    }
    private void registerLocalBoradcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConst.ACTION_SALE_RERESH_UI);
        mSaleRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception during the reload is printed and swallowed inside the receiver.
                try {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    if (intent.getAction().equals(ActionConst.ACTION_SALE_RERESH_UI)) {
                        initData();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        broadcastManager.registerReceiver(mSaleRefreshReceiver, intentFilter);
    }

}
