/*
 * Lets the user pick which phone users may view the nest named by the intent's "id" extra, and
 * withdraw that access. On create it loads the current shared-user list and a hint text. The
 * header's button checks newline-separated phone numbers and sends them comma-joined. Each row's
 * cancel button asks for confirmation before removing that user. All four requests report to the
 * one onSuccess, which tells them apart by the bean class returned: a set-share success reloads
 * the list, a cancel success drops cancelItem locally, and a list result replaces all rows.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.jiwo.ShareNestListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.JiWoCancelShareBean;
import com.lc.jiwo.app.entity.bean.JiWoSetShareBean;
import com.lc.jiwo.app.entity.bean.JiWoShareUserListBean;
import com.lc.jiwo.app.entity.bean.SystemContentBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;
import com.lc.jiwo.app.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 共享窝
 */
public class ShareNestActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rcl_list)
    RecyclerView rcl_list;
    /**
     * Rows are read, checked and replaced through mAdapter.getData(), with the header holding the
     * input box above them.
     */
    private ShareNestListAdapter mAdapter;
    private ArrayList<JiWoShareUserListBean.User> mDatas;
    private View mHeadView;


    TextView tv_set_auth;
    TextView tv_share_alert;
    private View headerView;
    EditText et_content;
    /**
     * Raw text of the input box, expected as one phone number per line.
     */
    private String phoneInput;
    /**
     * Comma-joined form of phoneInput, sent as the phones parameter by reqSetShare.
     */
    private String phones;
    /**
     * Read from the intent's "id" extra and sent with the list, set and cancel requests; it stays
     * null when the intent has no extras.
     */
    private String userNestId;
    private JiWoShareUserListBean.User selectItem;//当前被点击的item
    private JiWoShareUserListBean.User cancelItem;


    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.iv_right_img)
    ImageView iv_right_img;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Hands BaseActivity the layout resource together with two flags whose meaning is set there.
     */
    public ShareNestActivity() {
        super(R.layout.activity_share_nest, true, true);
    }

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs first because the request callbacks started by initData write to the adapter
        // and tv_share_alert, which initUI creates.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {

        tv_title.setText("设置共享");
        if (getIntent().getExtras() != null) {
            userNestId = getIntent().getExtras().getString("id");
        }
        mDatas = new ArrayList<>();

        mAdapter = new ShareNestListAdapter(currentAct, R.layout.item_lv_share_nest_list, mDatas);
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // rows; its input, button and hint views are found on it, not on the activity.
        headerView = View.inflate(this, R.layout.item_lv_share_nest_header, null);
        et_content = headerView.findViewById(R.id.et_content);
        tv_set_auth = headerView.findViewById(R.id.tv_set_auth);
        tv_share_alert = headerView.findViewById(R.id.tv_share_alert);
        mAdapter.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcl_list.setAdapter(mAdapter);
        rcl_list.setLayoutManager(manager);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        tv_set_auth.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        reqGetShareList();
        reqShareSetAlert();
    }



    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tv_set_auth) {
            phoneInput = et_content.getText().toString();
            if(TextUtil.isEmpty(phoneInput)){
                ToastHelper.getInstance()._toast("分享用户不能为空!");
                return;
            }
            //遍历已存在列表,如果已存在本号码列表,查询该对应重复的用户
            boolean isHaveUser = false;//是否包含登录用户自己的号码
            String userPhoneStr=PreferenceUtil.getString(this,PreferenceConstant.KEY_USER_PHONE);
            // Splits on newline only, so "111\n222" gives two numbers; trailing empty entries are
            // dropped by String.split, but spaces and blank middle lines stay in the entries.
            String[] phoneStr=phoneInput.split("\n");
            StringBuilder repeatSb = new StringBuilder();
            // Every entered number is compared with every listed phone, and each match is appended
            // with a comma: entries 111 and 222, with 222 already listed, give "222,". The scan
            // stops at the user's own number, which is rejected below anyway.
            if(mAdapter!=null&&mAdapter.getData()!=null&&mAdapter.getData().size()>0){
                for(int i=0;i<phoneStr.length;i++){
                    for(int j=0;j<mAdapter.getData().size();j++){
                        if(phoneStr[i].equals(mAdapter.getData().get(j).getPhoneNo())){
                            repeatSb.append(phoneStr[i]+",");
                        }
                    }
                    if(phoneStr[i].equals(userPhoneStr)){
                        isHaveUser=true;
                        break;
                    }
                }
            }
            //列表为空时也要检查是否共享给自己
            for(String phone : phoneStr){
                if(phone.equals(userPhoneStr)){
                    isHaveUser=true;
                    break;
                }
            }

            // The own number is checked before duplicates, so input holding both shows only the
            // self-share message.
            if(isHaveUser){
                ToastHelper.getInstance()._toast("不能共享给自己!");
                return;
            }
            if(!TextUtil.isEmpty(repeatSb.toString())){
                // Drops the trailing comma, so "222,333," becomes "222,333".
                String repeatPhone=repeatSb.toString().substring(0,repeatSb.toString().length()-1);
                ToastHelper.getInstance()._toast("您已共享过"+repeatPhone+",请勿重复提交!");
                return;
            }
            StringBuilder phoneSb = new StringBuilder();
            // Joins the entries with commas and no trailing one, so ["111","222"] gives "111,222",
            // which is stored in phones before reqSetShare reads it.
            if (phoneStr != null && phoneStr.length > 0) {
                for (int i = 0; i < phoneStr.length; i++) {
                    if (i == phoneStr.length - 1) {
                        phoneSb.append(phoneStr[i]);
                    } else {
                        phoneSb.append(phoneStr[i] + ",");
                    }
                }
                phones = phoneSb.toString();
                //设置共享
                reqSetShare();
            } else {
                ToastHelper.getInstance()._toast("输入的格式不合法");
            }

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap only records the row; no request is sent.
        selectItem = mAdapter.getData().get(position);
    }

    /**
     * selectItem is set before the dialog so that reqCancelShare acts on this row; reqCancelShare
     * keeps it in cancelItem for the removal in onSuccess, so a later click does not change it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem = mAdapter.getData().get(position);
        // Only the cancel view opens the dialog; the request goes out on the OK button, and the
        // dialog is closed after the request is started.
        if (view.getId() == R.id.tv_item_cancel) {
            DialogUtil.showCommonDialog("提示", "是否确认取消给对用户的分享?", null, DialogUtil.TYPE_BOTH, new CommonDialog.LeaveDialogBtnListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.hint_dialog_cancel_btn:
                            DialogUtil.closeCommmonDialog();
                            break;
                        case R.id.hint_dialog_ok_btn:
                            reqCancelShare();
                            DialogUtil.closeCommmonDialog();
                            break;
                    }
                }
            }, true);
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
        // All requests share this callback, so the runtime bean class picks the branch. On a
        // failed state, the list, cancel and set-share branches show the server message, while a
        // failed hint request shows nothing.
        if (data instanceof JiWoShareUserListBean) {

            if (data.isState()) {
                JiWoShareUserListBean listBean = (JiWoShareUserListBean) data;
                // A null user list leaves the current rows untouched; otherwise the rows are
                // replaced in place, not appended.
                if (listBean.getUserList() != null) {
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(listBean.getUserList());
                    mAdapter.notifyDataSetChanged();

                }
            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }

        } else if (data instanceof JiWoCancelShareBean) {


            if (data.isState()) {
                // Removes by object the row the cancel was sent for.
                mAdapter.getData().remove(cancelItem);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }

        } else if (data instanceof JiWoSetShareBean) {


            if (data.isState()) {

                // Reloads the whole list rather than adding rows locally, so new rows carry the
                // server's user data.
                reqGetShareList();
            } else {
                ToastHelper.getInstance()._toast(data.getMsg());
            }

        }  else if (data instanceof SystemContentBean) {


            if (data.isState()) {
                SystemContentBean systemContentBean = (SystemContentBean) data;
                if (systemContentBean != null) {
                    // The hint content is parsed as HTML, so its markup is rendered instead of
                    // shown as text.
                    tv_share_alert.setText(Html.fromHtml(systemContentBean.getSysContent()));
                }
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    /**
     * Network errors get no handling here, so a failed request leaves the screen unchanged.
     */
    @Override
    public void onErrorHappened(int errorCode, String errorMessage) {

    }

    //请求设置共享
    private void reqSetShare() {
        // Sends the nest id with the comma-joined phones built in onClick; the result comes back
        // to onSuccess as JiWoSetShareBean.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNestId", userNestId);
        paramsMap.put("phones", phones);
        NetworkHelper<JiWoSetShareBean> networkHelper = new NetworkHelper<>(this, JiWoSetShareBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.nest.example/api/userNestCanView/adds", paramsMap, this, false);
    }

    //请求共享列表
    private void reqGetShareList() {
        // The result comes back as JiWoShareUserListBean and replaces all rows.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNestId", userNestId);
        NetworkHelper<JiWoShareUserListBean> networkHelper = new NetworkHelper<>(this, JiWoShareUserListBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.nest.example/api/userNestCanView/getListByUserNestId", paramsMap, this, false);
    }

    //取消给用户分享窝
    private void reqCancelShare() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNestId", userNestId);
        // The user id is turned into a string by concatenation, since the parameter map holds only
        // strings.
        paramsMap.put("userId", "" + selectItem.getUserId());
        cancelItem = selectItem;
        NetworkHelper<JiWoCancelShareBean> networkHelper = new NetworkHelper<>(this, JiWoCancelShareBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.nest.example/api/userNestCanView/deleteUser", paramsMap, this, false);
    }



    //请求分享窝提示信息
    private void reqShareSetAlert() {
        // The map stays empty because the content type is fixed in the URL's query string; the
        // result fills the header hint.
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkHelper<SystemContentBean> networkHelper = new NetworkHelper<>(this, SystemContentBean.class);
        networkHelper.sendHttpGet(this, "https://www.nest.example/api/sysContent/getByType?sysContentType=3", paramsMap, this, true);
    }

}
