/*
 * Shows an order-confirmation screen for the products passed in the launching intent's "list"
 * extra. It fetches the default delivery address, lets the user change quantities and pick an
 * address and an invoice, then submits the order. The plus and minus buttons go through the
 * server's cart add/delete call, and the local count changes only when the reply succeeds; a typed
 * quantity changes the count locally with no request. Every server reply arrives in
 * onSuccess(BaseBean), which branches on the reply's class. Whenever the adapter's selected total
 * is above 10000, IsBigCustomers sends the order to the large-customer endpoint, which closes the
 * screen on success. Otherwise the normal order call opens the payment screen.
 */
package com.lc.jiwo.app.ui.sale;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.sale.ConfrimOrderListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddBigOrderBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.AddressBean;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.entity.bean.DelShopCartBean;
import com.lc.jiwo.app.entity.bean.GetDefaultAddressBean;
import com.lc.jiwo.app.entity.bean.JiWoInvoiceInfoBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.entity.bean.SaleConfirmOrderBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单页面
 * 
 */
public class ConfrimOrderActivity extends BaseActivity implements ICallbackLisener,View.OnClickListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
	
	@BindView(R.id.tv_title)
	TextView tv_title;

	/**
	 * 地址列表
	 */
	public static final int REQ_CODE_SELECT_ADDRESS = 1001;

	/**
	 * 发票信息
	 */
	public static final int REQ_CODE_SELECT_INVOICE = 1003;
	
	@BindView(R.id.iv_left_img)
	ImageView iv_left_img;
	
	@BindView(R.id.iv_right_img)
	ImageView iv_right_img;
	
	@BindView(R.id.tv_total_price)
	TextView tv_total_price;
	
	@BindView(R.id.tv_go_pay)
	TextView tv_go_pay;
	
	@BindView(R.id.rcl_list)
	RecyclerView rcl_list;
	
	@BindView(R.id.srl_refresh)
	SmartRefreshLayout srl_refresh;
	
	private ConfrimOrderListAdapter mAdapter;
	/**
	 * The adapter is built on this list, and selectItem is always taken from mAdapter.getData(),
	 * so count changes made through selectItem appear after notifyDataSetChanged.
	 */
	private List<ConfirmOrderProductBean> mDatas;
	
	private View mHeaderView;
	/**
	 * Set by the default-address reply or by the picker result; while it is empty, the submit
	 * button only shows a toast.
	 */
	private String addressId;
	/**
	 * Read when the screen opens and refreshed on a successful normal order so the "fee" extra
	 * matches; both order requests compute their own total instead of reading this field.
	 */
	private float totalFee;
	/**
	 * Taken from the adapter just before submitting, so they reflect the current quantities.
	 */
	private String productIds;
	private String productNums;


	/**
	 * Sent with either order only when it is non-empty.
	 */
	String invoiceId;

	@Override
	protected void onHandleMessage(Message msg) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initData();
	}
	
	public ConfrimOrderActivity() {
		super(R.layout.acitivity_confrim_order, true, true);
	}
	
	/**
	 * The row last tapped; the add/delete replies apply their +1/-1 to whatever row this holds
	 * when they arrive.
	 */
	private ConfirmOrderProductBean selectItem;
	
	@Override
	protected void initUI() {
		tv_title.setText(ResUtil.getResString(ConfrimOrderActivity.this, R.string.confirm_order));
		
		mDatas = new ArrayList<ConfirmOrderProductBean>();
		// The intent may have no extras or no "list" entry; both cases end in an empty list, so
		// the adapter never gets null.
		if ((getIntent().getExtras()) != null) {
			mDatas = (List<ConfirmOrderProductBean>) getIntent().getExtras().getSerializable("list");
		}
		
		if(mDatas == null) {
			mDatas = new ArrayList<ConfirmOrderProductBean>();
		}
		
		mAdapter = new ConfrimOrderListAdapter(this, R.layout.item_lv_confirm_order, mDatas);
		mHeaderView = View.inflate(this, R.layout.item_lv_confirm_order_header, null);
		// The address and invoice rows live in this header, so their views are found through
		// mHeaderView rather than bound by ButterKnife.
		mAdapter.addHeaderView(mHeaderView);
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemChildClickListener(this);
		
		rl_address_info = mHeaderView.findViewById(R.id.rl_address_info);
		rl_address_empty = mHeaderView.findViewById(R.id.rl_address_empty);
		
		iv_right_arrow1 = mHeaderView.findViewById(R.id.iv_right_arrow1);
		
		tv_item_address = mHeaderView.findViewById(R.id.tv_item_address);
		tv_item_user_phone = mHeaderView.findViewById(R.id.tv_item_user_phone);
		tv_select_ticket = mHeaderView.findViewById(R.id.tv_select_ticket);
		
		rl_select_invoice_info = mHeaderView.findViewById(R.id.rl_select_invoice_info);
		
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		
		rcl_list.setAdapter(mAdapter);
		rcl_list.setLayoutManager(mLayoutManager);
		
		RefreshUtil.enableRefresh(srl_refresh, false, false);
		iv_right_arrow1.setVisibility(View.VISIBLE);
		
		rl_address_info.setOnClickListener(this);
		rl_address_empty.setOnClickListener(this);
		rl_select_invoice_info.setOnClickListener(this);
		
		totalFee = mAdapter.getSelectedProdcutTotalPrice();
		tv_total_price.setText(""+totalFee);
		// The threshold is strict: a total of exactly 10000.00 stays a normal order, while
		// 10000.01 switches the button to large-customer submission.
		if(mAdapter.getSelectedProdcutTotalPrice() > 10000.0F) {
			IsBigCustomers = true;
			tv_go_pay.setText("大客户订单提交");
		}
		else {
			IsBigCustomers = false;
		}
	}
	
	@Override
	protected void initData() {
		// The only request made at startup; the address rows stay in their layout state until this
		// reply arrives.
		reqGetDefaultAddr();
	}
	
	private void pushData() {
		for(int i = 0;i <10; i++) {
		
		}
	}

	@OnClick({ R.id.tv_go_pay, R.id.iv_left_img })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_go_pay:
			// An address is required before anything else is checked or sent.
			if(TextUtil.isEmpty(addressId)) {
				ToastHelper.getInstance()._toast("请选择收货地址");
			}
			else {
				productIds = mAdapter.getSelectedProdcutIds();
				productNums = mAdapter.getSelectedProdcutNums();
				/**
				 * 价值之上一万 就是 大客户 调用大客户 接口
				 */
				if(IsBigCustomers) {
					reqConfrimBigOrder();
				}
				else{
					reqConfrimOrder();
				}
			}
			break;
		default:
			break;
		}
	}
	
	ImageView iv_right_arrow1;
	TextView tv_item_address;
	TextView tv_item_user_phone;
	RelativeLayout rl_address_info;
	RelativeLayout rl_address_empty;
	RelativeLayout rl_select_invoice_info;
	TextView tv_select_ticket;
	private boolean IsBigCustomers;
	
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch(v.getId()) {
		// Both address rows open the same picker with page type 1, whether or not an address is
		// already shown.
		case R.id.rl_address_info:
			bundle = new Bundle();
			bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
			IntentUtil.showIntentForResult(this, AddressManageListActivity.class, bundle, ConfrimOrderActivity.REQ_CODE_SELECT_ADDRESS);
			break;
		case R.id.rl_address_empty:
			bundle = new Bundle();
			bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
			IntentUtil.showIntentForResult(this, AddressManageListActivity.class, bundle, ConfrimOrderActivity.REQ_CODE_SELECT_ADDRESS);
			break;
		case R.id.rl_select_invoice_info:
			bundle = new Bundle();

			// Passing the current invoice back lets the picker start from the earlier choice.
			if(invoice != null) {
				bundle.putSerializable("obj", invoice);
			}

			bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
			IntentUtil.showIntentForResult(this, InvoiceInfoActivity.class, bundle, ConfrimOrderActivity.REQ_CODE_SELECT_INVOICE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// A tap on a row only records it; the child-click handler below does the work.
		selectItem = mAdapter.getData().get(position);
	}
	
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		selectItem = mAdapter.getData().get(position);
		switch (view.getId()) {
		case R.id.iv_item_add:
			// Type 1 adds one unit on the server; the count changes only when AddShopCartBean
			// comes back with a true state.
			reqAddDelShopCart(1);
			break;
			
		case R.id.tv_item_count:
			final View v = getLayoutInflater().inflate(R.layout.edittext_count_dialog, null);
			final EditText et = v.findViewById(R.id.edittext_ownername_dialog);
			new AlertDialog.Builder(ConfrimOrderActivity.this)
					.setTitle("").setIcon(null).setView(v).setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Only a digit string above zero is accepted: "0" and "-3" show the
							// toast, while "007" is read as 7.
							if (et.getText().toString().matches("[0-9]+") && Integer.parseInt(et.getText().toString()) > 0) {
								
								// A typed quantity updates only the local list, with no cart
								// request, and the flag and button text are recomputed in both
								// directions.
								selectItem.setNum(Integer.parseInt(et.getText().toString()));
								mAdapter.notifyDataSetChanged();
								tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
								
								if(mAdapter.getSelectedProdcutTotalPrice() > 10000.0F) {
									IsBigCustomers = true;
									tv_go_pay.setText("大客户订单提交");
								}
								else {
									IsBigCustomers = false;
									tv_go_pay.setText("去支付");
								}
								
							} else {
								Toast.makeText(ConfrimOrderActivity.this, "数量必须大于0", Toast.LENGTH_SHORT).show();
							}
						}
					}).setNegativeButton("取消", null).show();
			break;
			
		case R.id.iv_item_reduce:
			// A count of one is the floor, checked on the client before any delete request is
			// sent.
			if(selectItem.getNum() <= 1) {
				ToastHelper.getInstance()._toast("数量最少为1");
			}
			else {
				reqAddDelShopCart(2);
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
	
	JiWoInvoiceInfoBean.Invoice invoice;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQ_CODE_SELECT_ADDRESS: //地址返回
					if (data != null) {
						if (data.getExtras() != null) {
							// The picker returns the whole AddressBean, and updateUI shows the
							// address row and hides the empty one.
							AddressBean addressBean = (AddressBean) data.getExtras().getSerializable("obj");
							addressId = addressBean.getAddressId() + "";
							updateUI(addressBean);
						}
					}
					break;
				case REQ_CODE_SELECT_INVOICE: //发票信息返回
					if (data != null){
						if (data.getExtras() != null){
						 // Kept in a field so that opening the invoice picker again passes it back
						 // in.
						 invoice = (JiWoInvoiceInfoBean.Invoice) data.getExtras().getSerializable("obj");
							invoiceId = invoice.getInvoiceId() + "";
							tv_select_ticket.setText(invoice.getInvoiceName());
						}
					}
					break;
			}
		}
	}

	/**
	 *	服务器成功返回数据 回掉操作
	 */
	@Override
	public void onSuccess(BaseBean data) {
		
		if(data instanceof  MineUserInfoBean) {
			// A MineUserInfoBean reply has no effect on this screen.
			data.isState();
		}
		else if(data instanceof AddShopCartBean) {
			if (data.isState()) {
				// The +1 mirrors the "num" of 1 sent by reqAddDelShopCart.
				selectItem.setNum(selectItem.getNum() + 1);
				mAdapter.notifyDataSetChanged();
				
				tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
				
				// This branch only raises the flag and has no else, unlike the delete and
				// typed-quantity branches, which also lower it.
				if(mAdapter.getSelectedProdcutTotalPrice() > 10000.0F) {
					IsBigCustomers = true;
					tv_go_pay.setText("大客户订单提交");
				}
			} else {
				ToastHelper.getInstance()._toast(data.getMsg());
			}
		}
		else if(data instanceof DelShopCartBean) {
			if (data.isState()) {
				selectItem.setNum(selectItem.getNum() - 1);
				mAdapter.notifyDataSetChanged();
				tv_total_price.setText(""+mAdapter.getSelectedProdcutTotalPrice());
				
				if(mAdapter.getSelectedProdcutTotalPrice() > 10000.0F) {
					IsBigCustomers = true;
					tv_go_pay.setText("大客户订单提交");
				}
				else {
					IsBigCustomers = false;
					tv_go_pay.setText("去支付");
				}
			} else {
				ToastHelper.getInstance()._toast(data.getMsg());
			}
		}
		else if(data instanceof GetDefaultAddressBean) {
			GetDefaultAddressBean defaultAddressBean = (GetDefaultAddressBean) data;
			if (defaultAddressBean.isState()) {
				// A successful reply without an address shows the empty row and leaves addressId
				// unchanged.
				if (defaultAddressBean.getAddress() != null) {
					addressId = defaultAddressBean.getAddress().getAddressId() + "";
					rl_address_empty.setVisibility(View.GONE);
					rl_address_info.setVisibility(View.VISIBLE);
					updateUI(defaultAddressBean.getAddress());

				} else {
					rl_address_empty.setVisibility(View.VISIBLE);
					rl_address_info.setVisibility(View.INVISIBLE);

				}
			}

			else {
				rl_address_empty.setVisibility(View.VISIBLE);
				rl_address_info.setVisibility(View.INVISIBLE);
			}
		}
		else if(data instanceof SaleConfirmOrderBean) {
			if (data.isState()) {
				// The broadcast is sent before the payment screen opens, so listeners refresh
				// first.
				sendUpdateBroadcast(ActionConst.ACTION_SALE_RERESH_UI);
				// Example: items totalling 250.5 put "fee" = 250.5 next to the order id and the
				// "no" value from the reply.
				totalFee = mAdapter.getSelectedProdcutTotalPrice();
				Bundle bundle = new Bundle();
				bundle.putInt("id", ((SaleConfirmOrderBean) data).getOrderId());
				bundle.putFloat("fee", totalFee);
				bundle.putString("no", ((SaleConfirmOrderBean) data).getSystemNo());
				IntentUtil.showIntent(this, ConfrimPayActivity.class, bundle);
			}
			else {
				ToastHelper.getInstance()._toast(data.getMsg());
			}
		}
		else if(data instanceof AddBigOrderBean) {
			if (data.isState()) {
				ToastHelper.getInstance()._toast("大客户订单提交成功，等待审核");
				// A large-customer order closes this screen instead of going to payment.
				finish();
			}
			else {
				ToastHelper.getInstance()._toast(data.getMsg());
			}
		}
	}
	
	@Override
	public void onSuccess(String data) {
		
	}
	
	@Override
	public void onErrorHappened(int errorCode, String errorMsg) {
		
	}
	
	/**
	 * 加入／删除购物车
	 */
	private void reqAddDelShopCart(int type) {
		// Add and delete share one endpoint, told apart by "type", and "num" is always one unit.
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("productId", "" + selectItem.getProductId());
		paramsMap.put("type", "" + type);
		paramsMap.put("num", "1");
		
		if(type == 1) {
			// The reply class follows the type, which is what lets onSuccess tell an add from a
			// delete; any type other than 1 or 2 sends nothing.
			NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<AddShopCartBean>(this, AddShopCartBean.class);
			networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, false);
		}
		else if(type == 2) {
			NetworkHelper<DelShopCartBean> networkHelper = new NetworkHelper<DelShopCartBean>(this, DelShopCartBean.class);
			networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, false);
		}
	}
	
	private void reqGetDefaultAddr() {
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		final NetworkHelper<GetDefaultAddressBean> networkHelper = new NetworkHelper<GetDefaultAddressBean>(this, GetDefaultAddressBean.class);
		// No parameters are sent.
		networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/addre/getAddressDefault", paramsMap, this, false);
	}
	
	private void reqConfrimOrder() {
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("addressId", "" + addressId);
		System.out.println("总价totalFee：："+totalFee);
		// The total is recomputed from the adapter at send time, so it matches the current
		// quantities even if the field is stale.
		paramsMap.put("totalFee", "" + mAdapter.getSelectedProdcutTotalPrice());
		paramsMap.put("productIds", "" + productIds);
		paramsMap.put("productNums", "" + productNums);
		paramsMap.put("type", "" + pageType);
		if (!TextUtil.isEmpty(invoiceId)) paramsMap.put("invoiceId", "" + invoiceId);

		NetworkHelper<SaleConfirmOrderBean> networkHelper = new NetworkHelper<SaleConfirmOrderBean>(this, SaleConfirmOrderBean.class);
		networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/order/orderSave", paramsMap, this, true);
	}
	/**
	 * Sends the same parameters as reqConfrimOrder to the large-customer endpoint, and its reply
	 * is parsed as AddBigOrderBean.
	 */
	private void reqConfrimBigOrder() {
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("addressId", "" + addressId);
		System.out.println("总价totalFee：："+totalFee);
		paramsMap.put("totalFee", "" + mAdapter.getSelectedProdcutTotalPrice());
		paramsMap.put("productIds", "" + productIds);
		paramsMap.put("productNums", "" + productNums);
		paramsMap.put("type", "" + pageType);
		if (!TextUtil.isEmpty(invoiceId)) paramsMap.put("invoiceId", "" + invoiceId);

		NetworkHelper<AddBigOrderBean> networkHelper = new NetworkHelper<AddBigOrderBean>(this, AddBigOrderBean.class);
		networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/order/bigCustomerOrderSave", paramsMap, this, true);
	}

	/**
	 * A null address shows the empty row and removes the info row with GONE, whereas onSuccess
	 * hides the info row with INVISIBLE.
	 */
	private void updateUI(AddressBean addressBean) {
		if (addressBean != null){
			tv_item_address.setText(addressBean.getFullAddress());
			tv_item_user_phone.setText(addressBean.getRealName() + " " + addressBean.getPhoneNo());
			rl_address_empty.setVisibility(View.GONE);
			rl_address_info.setVisibility(View.VISIBLE);
		}else {
			rl_address_empty.setVisibility(View.VISIBLE);
			rl_address_info.setVisibility(View.GONE);
		}

	}
	

}
