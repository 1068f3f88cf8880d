/*
 * Collects feedback text and submits it. A tap on the commit button reads the edit text into
 * content, rejects empty input with a toast, and otherwise sends the text as the content parameter
 * of a GET request. The response comes back through onSuccess. It always toasts the server's
 * message but closes the screen only when the state flag is true, so a rejected submission leaves
 * the text in place for another try.
 */
package com.lc.jiwo.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.MineCallbackBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.TextUtil;
import com.lc.jiwo.app.utils.ToastHelper;

import java.util.HashMap;

/**
 * 意见反馈提交
 */
public class SuggestionCallbackActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {
    /**
     * Set in onClick just before reqCallback reads it, so it always holds the text of the latest
     * submission.
     */
    private String content;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    public SuggestionCallbackActivity() {
        super(R.layout.activity_suggestion_callback, true, true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        // tv_title is not declared in this class, so it comes from BaseActivity.
        tv_title.setText("意见反馈");
        tv_commit.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                content = et_content.getText().toString();
                // Empty input stops here with a toast, and no request is sent.
                if (TextUtil.isEmpty(content)) {
                    ToastHelper.getInstance()._toast("内容不能为空!");
                    return;
                }
                reqCallback();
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

    /**
     * Only MineCallbackBean responses are handled. finish is called before the toast, and the
     * message is toasted on success and on failure.
     */
    @Override
    public void onSuccess(BaseBean data) {
        if (data instanceof MineCallbackBean) {
            if (data.isState()) {
                finish();
            }
            ToastHelper.getInstance()._toast(data.getMsg());
        }
    }

    @Override
    public void onSuccess(String json) {

    }

    /**
     * Request errors are ignored, so the screen stays open with the text unchanged.
     */
    @Override
    public void onErrorHappened(int errorType, String errorMsg) {

    }

    /**
     * 意见反映提交
     */
    private void reqCallback() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The typed text is the only parameter sent to the server.
        paramsMap.put("content", content);

        NetworkHelper<MineCallbackBean> networkHelper = new NetworkHelper<>(this, MineCallbackBean.class);
        networkHelper.sendHttpGet(currentAct, "https://www.shop.example/api/sysContent/suggestionSave", paramsMap, this, true);
    }

}
