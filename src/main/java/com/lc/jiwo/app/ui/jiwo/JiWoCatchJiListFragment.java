/*
 * Shows a list of catch records for one user nest that does not scroll vertically on its own. The
 * nest id comes from the "id" argument or from refreshUI. A GET request with that id goes through
 * NetworkHelper with this fragment as the callback. onSuccess replaces the adapter's rows with the
 * returned list. A response whose state is false shows its message as a toast.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.jiwo.JiWoCatchJiListAdapter;
import com.lc.jiwo.app.base.BaseFragment;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.AddShopCartBean;
import com.lc.jiwo.app.entity.bean.JiWoCatchJiListBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiWoCatchJiListFragment extends BaseFragment implements ICallbackLisener {
	@BindView(R.id.rcv_circle_list)
	RecyclerView			rcv_circle_list;

	private JiWoCatchJiListAdapter	mAdapter;
	private List<JiWoCatchJiListBean.CatchJiRecord>			catchJiList;
	/**
	 * Sent as the "userNestId" request parameter. It is null until initUI reads the arguments or
	 * refreshUI sets it.
	 */
	private String				userNestId;

	public JiWoCatchJiListFragment() {
		super(R.layout.fragment_jiwo_info_list, true, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// initUI must run first, because it reads userNestId from the arguments and initData then
		// checks that value.
		initUI();
		initData();

		return v;
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	protected void initData() {
		// When TextUtil reports the id as empty, no request is made, and the list keeps its empty
		// view.
		if (!TextUtil.isEmpty(userNestId)) {
			reqCatchJiList();
		}
	}

	@Override
	protected void initUI() {
		if (getArguments() != null) {
			userNestId = getArguments().getString("id");
		}
		catchJiList = new ArrayList<JiWoCatchJiListBean.CatchJiRecord>();
		mAdapter = new JiWoCatchJiListAdapter(parentAct, R.layout.item_lv_jiwo_catch_ji_list, catchJiList);
		// Sets the text of the placeholder that the adapter shows while the list has no rows.
		tv_empty_view.setText("暂无数据");
		mAdapter.setEmptyView(mEmptyView);
		DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentAct, LinearLayoutManager.VERTICAL, false);
		rcv_circle_list.setLayoutManager(mLayoutManager);
		rcv_circle_list.setAdapter(mAdapter);
		// This manager replaces the one set just above. Its canScrollVertically returns false, so
		// the list itself does not scroll vertically.
		rcv_circle_list.setLayoutManager(new LinearLayoutManager(parentAct) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
	}

	private void pushData() {

		for (int i = 0; i < 10; i++) {

		}
	}

	@OnClick({})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left_img:
				// Clicking stops here when isLogin reports that no user is logged in. Otherwise
				// the shopping cart screen opens.
				if (!isLogin(true)) {
					return;
				}
				IntentUtil.showIntent(parentAct, ShopCartActivity.class);
				break;
		}
	}

	@Override
	protected void onVisible() {
		super.onVisible();
	}

	@Override
	public void onSuccess(BaseBean data) {
		// Only this bean type is handled. Any other response, such as an AddShopCartBean, is
		// ignored.
		if (data instanceof JiWoCatchJiListBean) {
			if (data.isState()) {
				JiWoCatchJiListBean listBean = (JiWoCatchJiListBean) data;
				// A null list leaves the current rows in place. A non-null list, even an empty
				// one, replaces all rows before notifyDataSetChanged redraws them.
				if (listBean.getList() != null) {
					mAdapter.getData().clear();
					mAdapter.getData().addAll(listBean.getList());
					mAdapter.notifyDataSetChanged();
				}
			} else {
				ToastHelper.getInstance()._toast(data.getMsg());
			}
		}
	}

	@Override
	public void onSuccess(String result) {

	}

	@Override
	public void onErrorHappened(int errorCode, String errorMessage) {

	}

	/**
	 * 请求网络，得到鸡我被捕记录列表
	 */
	private void reqCatchJiList() {
		HashMap<String, String> paramsMap = new HashMap<>();
		// Uses whatever userNestId holds at call time, and the response comes back to
		// onSuccess(BaseBean).
		paramsMap.put("userNestId", userNestId);
		NetworkHelper<JiWoCatchJiListBean> networkHelper = new NetworkHelper<>(getActivity(),
				JiWoCatchJiListBean.class);
		networkHelper
				.sendHttpGet(parentAct, "https://www.app-host.example/api/nestOrderHistory/getByUserNestId", paramsMap, this, true);
	}

	/**
	 * 加入购物车
	 */
	private void reqAddShopCart() {
		HashMap<String, String> paramsMap = new HashMap<>();
		// Both type and num are fixed at "1". The reply arrives as an AddShopCartBean, which
		// onSuccess does not act on.
		paramsMap.put("type", "1");
		paramsMap.put("num", "1");
		NetworkHelper<AddShopCartBean> networkHelper = new NetworkHelper<>(parentAct, AddShopCartBean.class);
		networkHelper.sendHttpGet(parentAct, "http://www.app-host.example/api/cartProductMapping/addOrDeleteProduct", paramsMap, this, true);
	}

	/**
	 * Unlike initData, this sends the request without checking the id. Each successful reply
	 * replaces the whole list.
	 */
	public void refreshUI(String userNestId) {
		this.userNestId = userNestId;
		reqCatchJiList();
	}
}
