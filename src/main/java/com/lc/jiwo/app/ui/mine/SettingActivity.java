/*
 * Runs the personal settings screen, a RecyclerView whose header view holds rows for nickname,
 * phone, avatar, login password, update check, version and logout. Each resume fetches the user
 * profile over HTTP, and the callback caches it in userInfoBean and refreshes the header labels.
 * Click handlers read that cached profile to fill the bundles they pass to the editing screens.
 * The update check is a second request whose result arrives through the same onSuccess, told apart
 * by the bean's runtime type. The phone editor is started for a result, so a changed number is
 * written back at once instead of waiting for the next fetch.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.adapter.StringListAdapter;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineUserInfoBean;
import com.lc.jiwo.app.entity.bean.VersionUpdateBean;
import com.lc.jiwo.app.manager.UpdateAppManager;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.ui.user.ModifyPhoneActivity;
import com.lc.jiwo.app.ui.user.RegisterActivity;
import com.lc.jiwo.app.utils.AppUtil;
import com.lc.jiwo.app.utils.IntentUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.utils.RefreshUtil;
import com.lc.jiwo.app.utils.ResUtil;
import com.lc.jiwo.app.utils.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人设置界面
 */
public class SettingActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {

    /**
     * Filled by SettingActivity_ViewBinding from the activity layout and set back to null by its
     * unbind.
     */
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
     * Nothing in this class adds items to mDatas, so the header view is the only content the list
     * shows.
     */
    private StringListAdapter adapter;
    private List<String> mDatas;
    private View mHeadView;
    /**
     * These live in the inflated header rather than the activity layout, so initUI looks them up
     * on mHeadView instead of binding them.
     */
    RelativeLayout rl_user_name, rl_phone, rl_avatar_set, rl_login_pwd;
    TextView tv_modify_login_pwd_label;
    RelativeLayout rl_check_update, rl_version_code;
    TextView tv_log_out;
    TextView tv_version_code, tv_user_name, tv_phone;
    /**
     * Request code passed to the phone editor and matched again in onActivityResult.
     */
    private static final int CODE_MODIFY_PHONE = 1001;
    /**
     * Latest profile with a true state flag, null until the first such response. While it is null
     * the password row does nothing, and the avatar and nickname rows open their editors without
     * current values.
     */
    private MineUserInfoBean userInfoBean;
    /**
     * Holds the manager made by the latest qualifying update response.
     */
    private UpdateAppManager updateAppManager;

    public SettingActivity() {
        super(R.layout.activity_common_recyclerview, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initUI uses tv_title and rcl_list, so it must run after super.onCreate has set them up.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText(ResUtil.getResString(this, R.string.setting));

        mDatas = new ArrayList<>();
        // Inflated without a parent; the adapter attaches it as the header row.
        mHeadView = View.inflate(this, R.layout.item_lv_setting_head, null);//列表头部

        adapter = new StringListAdapter(this, 0, mDatas);
        adapter.addHeaderView(mHeadView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        rcl_list.setAdapter(adapter);
        rcl_list.setLayoutManager(mLayoutManager);

        //列表头的View
        rl_user_name = mHeadView.findViewById(R.id.rl_user_name);
        rl_phone = mHeadView.findViewById(R.id.rl_phone);
        rl_avatar_set = mHeadView.findViewById(R.id.rl_avatar_set);
        rl_login_pwd = mHeadView.findViewById(R.id.rl_login_pwd);
        rl_check_update = mHeadView.findViewById(R.id.rl_check_update);
        rl_version_code = mHeadView.findViewById(R.id.rl_version_code);

        tv_version_code = mHeadView.findViewById(R.id.tv_version_code);
        tv_user_name = mHeadView.findViewById(R.id.tv_user_name);
        tv_phone = mHeadView.findViewById(R.id.tv_phone);
        tv_log_out = mHeadView.findViewById(R.id.tv_log_out);
        tv_modify_login_pwd_label = mHeadView.findViewById(R.id.tv_modify_login_pwd_label);

        rl_user_name.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_avatar_set.setOnClickListener(this);
        rl_login_pwd.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);
        rl_version_code.setOnClickListener(this);
        tv_log_out.setOnClickListener(this);

        RefreshUtil.enableRefresh(srl_refresh, false, false);

        tv_version_code.setText(AppUtil.getAppVersionName(this));
        // The phone cached in preferences is shown before the profile arrives. An empty value
        // leaves the layout's own text, and updateUI later replaces it with any non-empty number
        // from the server.
        String phone = PreferenceUtil.getString(this, PreferenceConstant.KEY_USER_PHONE);
        if (!TextUtil.isEmpty(phone)) {
            tv_phone.setText(phone);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar_set://修改头像
                Bundle avatarBundle = new Bundle();
                if (userInfoBean != null) {
                    avatarBundle.putString("avatar", userInfoBean.getUserImage());
                }
                // Page type 2 here and 1 in the nickname branch let the shared
                // ModifyUserInfoActivity tell the two entry points apart.
                avatarBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, avatarBundle);
                break;
            case R.id.rl_check_update://检测更新
                reqAppUpdate();
                break;
            case R.id.rl_login_pwd://登录密码
                // The choice below depends on the profile, so a tap before the first successful
                // fetch is ignored.
                if (userInfoBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // A value of 0 opens ModifyLoginPwdActivity with page type 0. Any other value, for
                // example 1, opens RegisterActivity with page type 3.
                if (userInfoBean.getSetPassowrd() == 0) {
                    bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 0);
                    IntentUtil.showIntent(this, ModifyLoginPwdActivity.class, bundle);
                } else {
                    bundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 3);
                    IntentUtil.showIntent(this, RegisterActivity.class, bundle);
                }
                break;
            case R.id.rl_phone://绑定手机
                Bundle phoneBundle = new Bundle();
                phoneBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                // Started for a result so that onActivityResult can show the new number when the
                // editor returns RESULT_OK.
                IntentUtil.showIntentForResult(this, ModifyPhoneActivity.class, phoneBundle, CODE_MODIFY_PHONE);
                break;
            case R.id.rl_user_name://修改用户名
                Bundle userNameBundle = new Bundle();
                if (userInfoBean != null) {
                    userNameBundle.putString("nickname", userInfoBean.getNickName());
                }
                userNameBundle.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
                IntentUtil.showIntent(this, ModifyUserInfoActivity.class, userNameBundle);
                break;
            case R.id.tv_log_out://退出登录
                // Logout clears the login flag and the stored user id in preferences before
                // LoginActivity opens.
                PreferenceUtil.putBoolean(this, PreferenceConstant.KEY_USER_LOGIN_STATUS, false);
                PreferenceUtil.putString(this, PreferenceConstant.KEY_USER_ID, "");
                IntentUtil.showIntent(this, LoginActivity.class);

                // Both broadcasts go out after the preferences are cleared, so any receiver that
                // rereads them sees the logged-out state.
                sendUpdateBroadcast(ActionConst.ACTION_HOME_RERESH_UI);
                sendUpdateBroadcast(ActionConst.ACTION_MINE_RERESH_UI);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume, including the first one after onCreate, makes edits done in
        // the child screens show up when the user comes back.
        reqUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(BaseBean data) {
        // Both requests report here. A response whose state flag is false is ignored, so the
        // cached profile and the labels keep their last values.
        if (data instanceof MineUserInfoBean) {//个人信息
            if (data.isState()) {
                userInfoBean = (MineUserInfoBean) data;
                updateUI((MineUserInfoBean) data);
            }
        } else if (data instanceof VersionUpdateBean) {//更新信息
            if (data.isState()) {
                VersionUpdateBean updateBean = (VersionUpdateBean) data;
                // Only an app type of 1 starts the update flow; any other value does nothing.
                if (updateBean.getApk().getAppType() == 1) {
                    updateAppManager = new UpdateAppManager(currentAct, updateBean);
                    updateAppManager.checkUpdateInfo();
                }
            }
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    /**
     * Errors from either request are ignored, and the screen keeps what it last showed.
     */
    @Override
    public void onErrorHappened(int errorType, String errorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for CODE_MODIFY_PHONE with RESULT_OK are applied. A missing intent or
        // missing extras leave the text as it was.
        if (resultCode == RESULT_OK && requestCode == CODE_MODIFY_PHONE) {
            if (data != null && data.getExtras() != null) {
                String phone = data.getExtras().getString(IntentKeyConstant.KEY_DATA);
                tv_phone.setText(phone);
            }
        }
    }

    private void reqUserInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();

        NetworkHelper<MineUserInfoBean> networkHelper = new NetworkHelper<>(this, MineUserInfoBean.class);
        // Sent with an empty parameter map; the parsed MineUserInfoBean comes back through
        // onSuccess.
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/user/userData", paramsMap, this, false);
    }

    private void reqAppUpdate() {
        HashMap<String, String> paramsMap = new HashMap<>();

        NetworkHelper<VersionUpdateBean> networkHelper = new NetworkHelper<>(this, VersionUpdateBean.class);
        // Also sent with no parameters; the parsed VersionUpdateBean comes back through onSuccess.
        networkHelper.sendHttpGet(this, "https://www.shop.example/api/user/getMaxAppVersion", paramsMap, this, true);
    }

    /**
     * 同步UI
     */
    private void updateUI(MineUserInfoBean userInfoBean) {
        // The nickname is always copied, but the phone is replaced only when non-empty. The
        // password label reads the cached field, which onSuccess sets just before this call: 1
        // gives "设置" in red, and any other value gives "修改" in the subtitle color.
        if (userInfoBean != null) {
            tv_user_name.setText(userInfoBean.getNickName());//用户名称
            if (!TextUtil.isEmpty(userInfoBean.getPhoneNo()))
                tv_phone.setText(userInfoBean.getPhoneNo());//手机号码

            if (this.userInfoBean.getSetPassowrd() == 1) {
                tv_modify_login_pwd_label.setText("设置");//修改密码/设置密码
                tv_modify_login_pwd_label.setTextColor(ResUtil.getResColor(this, R.color.red));//修改密码/设置密码
            } else {
                tv_modify_login_pwd_label.setText("修改");//修改密码/设置密码
                tv_modify_login_pwd_label.setTextColor(ResUtil.getResColor(this, R.color.sub_title_text_color));//修改密码/设置密码
            }
        }
    }

}
