/*
 * Shows a paged list of the user's notification messages with pull-to-refresh and load-more.
 * pageIndex is shared state: refresh resets it to 1, each list request sends its current value,
 * and each non-empty page advances it. Replies come back through onSuccess, which tells the list
 * reply from the mark-as-read reply by their bean type. After every successful list reply it asks
 * the server to mark all messages read, and when that succeeds it broadcasts an action so other
 * screens can update. Failures only stop the refresh and load-more animations.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.mine.MessageListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineMsgListBean;
import com.lc.jiwo.app.entity.bean.UserUpdateUnReadBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private MessageListAdapter mAdapter;
    private List<MineMsgListBean.MessageItem> mDatas;
    private View mHeadView;

    /**
     * Page to request next. It starts at 1 so the first load replaces the list, and it stays
     * unchanged after an empty page, so the next load-more asks for the same page again.
     */
    int pageIndex = 1;

    public MessageListActivity() {
        // Passes the shared single-list layout and two flags to BaseActivity.
        super(R.layout.acitivity_common_recyclerview, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before initData, because the adapter and list it creates are used when
        // the first reply arrives.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.notification));

        // The adapter is built around this list, and onSuccess later fills it through
        // mAdapter.getData().
        mDatas = new ArrayList<MineMsgListBean.MessageItem>();
        mAdapter = new MessageListAdapter(this, R.layout.item_lv_message_list, mDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mHeadView = View.inflate(this, R.layout.item_lv_logistics_header, null);

        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(mLayoutManager);
        RefreshUtil.enableRefresh(srl_refresh, true, true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next reply replace the old items instead of appending.
                // For example, after pages 1 and 2 have loaded, pageIndex is 3; a pull-to-refresh
                // sets it to 1, the reply replaces the list, and pageIndex becomes 2.
                pageIndex = 1;
                initData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current pageIndex, which already points past the last page
                // that arrived.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        reqMessageList();
    }

    private void pushData() {
        for (int i = 0; i < 5; i++) {
            mDatas.add(new MineMsgListBean.MessageItem());
        }
    }

    @OnClick({})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            // A click on the view with id rl_user_name opens ModifyUserInfoActivity with page type
            // 1 in the bundle.
            case R.id.rl_user_name:
                mBundle = new Bundle();
                mBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, mBundle);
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
        if (data instanceof MineMsgListBean) {
            if (data.isState()) {
                MineMsgListBean bean = (MineMsgListBean) data;
                if (bean.getMessageList() != null && bean.getMessageList().size() > 0) {
                    // A pageIndex of 1 marks a fresh load, so old items are dropped and the
                    // refresh spinner stops. Any other value means a later page, so items are
                    // appended and load-more stops.
                    if (pageIndex == 1) {
                        mAdapter.getData().clear();
                        srl_refresh.finishRefresh();
                    } else {
                        srl_refresh.finishLoadMore();
                    }
                    mAdapter.getData().addAll(bean.getMessageList());
                    mAdapter.notifyDataSetChanged();

                    // Advanced only after a non-empty page, so an empty reply leaves it pointing
                    // at the same page.
                    pageIndex++;
                } else {
                    // An empty page adds nothing. On a fresh load the user sees "no data", and on
                    // a later page "no more data".
                    if (pageIndex == 1) {
                        ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_no_data));
                        srl_refresh.finishRefresh();
                    } else {
                        ToastHelper.getInstance()._toast(ResUtil.getResString(this, R.string.alert_no_more_data));
                        srl_refresh.finishLoadMore();
                    }
                }
                // Runs after every successful list reply, empty or not, so opening the screen
                // marks the messages as read.
                reqUpdateReadStatus();
            } else {
                // A reply with a false state gives no sign of which action was pending, so both
                // animations are stopped.
                srl_refresh.finishRefresh();
                srl_refresh.finishLoadMore();
            }
        } else if (data instanceof UserUpdateUnReadBean) {
            if (data.isState()) {
                // The broadcast is sent only when the server reports success.
                sendUpdateBroadcast(ActionConst.ACTION_HOME_HAVE_READ);
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    public void onErrorHappened(int errorType, String errorMsg) {
        // Handled like a false-state reply: both animations stop, and the list and pageIndex are
        // left untouched.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
    }

    // 获取消息列表
    private void reqMessageList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex + "");
        NetworkHelper<MineMsgListBean> networkHelper = new NetworkHelper<>(this, MineMsgListBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/message/messageListData", paramsMap, this, false);
    }

    // 将用户的所有消息都设置为已读
    private void reqUpdateReadStatus() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<UserUpdateUnReadBean> networkHelper = new NetworkHelper<>(this, UserUpdateUnReadBean.class);
        networkHelper.sendHttpGet(currentAct, "http://www.shop.example/api/message/updateUnReadMessage", paramsMap, this, false);
    }
}
