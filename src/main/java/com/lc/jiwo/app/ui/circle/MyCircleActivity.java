/*
 * Shows the user's own circle list by hosting a CircleFragment inside fl_container and giving it
 * page type 2. onCreate runs initUI and then initData. initUI sets the title, then replaces the
 * container's content with a new fragment that carries the page-type argument. Network responses
 * arrive through the ICallbackLisener methods, and onSuccess(BaseBean) decides what to do by the
 * bean's runtime type. reqCircleDetail sends a GET request that names this activity as its
 * listener, so its response comes back through the same callback.
 */
package com.lc.jiwo.app.ui.circle;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.CircleCommentBean;
import com.lc.jiwo.app.entity.bean.CircleDetailBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.CircleFragment;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

/**
 * @description 我的圈子
 */
public class MyCircleActivity extends BaseActivity implements ICallbackLisener {
	@BindView(R.id.iv_left_img)
	ImageView iv_left_img;
	@BindView(R.id.iv_right_img)
	ImageView iv_right_img;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.fl_container)
	FrameLayout fl_container;


	public MyCircleActivity() {
		super(R.layout.activity_my_circle, true, true);
	}

	@Override
	protected void onHandleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		//标题
		tv_title.setText(ResUtil.getResString(currentAct,R.string.circle_my));

		//获取fragment管理器
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction nowTransaction = mFragmentManager.beginTransaction();
		CircleFragment circleFragment = new CircleFragment();
		Bundle bundle = new Bundle();
		// Page type 2 selects the "my circle" list inside CircleFragment, as the inline comment
		// notes; the fragment reads it from its arguments.
		bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);//我的圈子列表
		circleFragment.setArguments(bundle);
		// replace removes any fragment already in fl_container, so a recreated activity still
		// shows a single CircleFragment under the tag "CirleFragment".
		nowTransaction.replace(R.id.fl_container, circleFragment, "CirleFragment");
		// commit is asynchronous, so the fragment is attached later and not yet present when
		// initUI returns.
		nowTransaction.commit();
	}

	@Override
	protected void initData() {
	}


	@OnClick({})
	public void onViewClicked(View view) {
		switch (view.getId()) {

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
	public void onSuccess(BaseBean beanObject) {
		// Every request made with this listener reports here, so the bean's class tells which
		// request answered.
		if (beanObject instanceof CircleDetailBean) {
			CircleDetailBean bean = (CircleDetailBean) beanObject;
			if (bean.isState()) {
			}
		} else if (beanObject instanceof CircleCommentBean) {
			CircleCommentBean bean = (CircleCommentBean) beanObject;
			if (bean.isState()) {
			}
			// The server message is shown whether or not isState() reports success.
			ToastHelper.getInstance()._toast(bean.getMsg());
		}
	}

	@Override
	public void onSuccess(String response) {
	}

	@Override
	public void onErrorHappened(int errorCode, String errorMsg) {
	}

	/**
	 * 圈子详情接口请求
	 */
	private void reqCircleDetail() {
		HashMap<String, String> paramsMap = new HashMap<>();
		// The helper deserialises the response into CircleDetailBean, and that bean is what
		// reaches onSuccess(BaseBean).
		NetworkHelper<CircleDetailBean> networkHelper = new NetworkHelper<>(this, CircleDetailBean.class);
		networkHelper.sendHttpGet(this, "http://www.app.example/api/thread/threadData", paramsMap, this, true);
	}

}
