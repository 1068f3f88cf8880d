/*
 * A centered modal dialog with a title, a message or custom content, and either one or two
 * buttons. Each createDialog overload builds a new dialog, stores it in the static commonDialog
 * field and returns it. The chained setters change views in that stored instance, not in this, and
 * return it. Clicks are not wired when the dialog is built: onWindowFocusChanged shows the row
 * that matches the button count, attaches this class to the visible buttons, and onClick passes
 * every click to the caller's listener.
 */
package com.lc.jiwo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jiwo.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the most recently created dialog, and each createDialog call replaces it; the setters
     * and onWindowFocusChanged use this field, so calling them on an older instance changes the
     * newest one.
     */
    private static CommonDialog commonDialog = null;
    private LeaveDialogBtnListener mLeaveDialogBtnListener;
    /**
     * 1 selects the single-button row and 2 the two-button row; any other value leaves both rows
     * as the layout defines them and attaches no click listeners.
     */
    private int mBtnCount = 2;

    private View contentView;
    private Button okBtn;
    private Button cancelBtn;
    private Button ok1Btn;

    public CommonDialog(Context context) {
        // Uses the platform full-screen theme and leaves the button count at its default of 2.
        super(context, android.R.style.Theme);
    }

    public CommonDialog(Context context, int theme, int btnCount, LeaveDialogBtnListener leaveDialogBtnListener) {
        super(context, theme);
        this.mLeaveDialogBtnListener = leaveDialogBtnListener;
        this.mBtnCount = btnCount;
    }

    /**
     * 创建全局的唯一的dialog
     *
     * @param context    上下文
     * @param btnCount   几个按钮（1-1个按钮，2-2个按钮）
     * @param leaveDialogBtnListener 监听器
     */
    public static CommonDialog createDialog(Context context, int btnCount, final LeaveDialogBtnListener leaveDialogBtnListener) {
        // The content view must be set here so that the setters' findViewById lookups on this
        // instance find the layout's views.
        commonDialog = new CommonDialog(context, R.style.CommonDialog, btnCount, leaveDialogBtnListener);
        commonDialog.setContentView(R.layout.dialog_common_dialog_view);
        commonDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Back presses cannot dismiss this dialog; the other overload lets the caller choose.
        commonDialog.setCancelable(false);
        return commonDialog;
    }

    /**
     * 创建全局的唯一的dialog
     * @param context       上下文
     * @param btnCount      几个按钮（1-1个按钮，2-2个按钮）
     * @param isCanCancel   是否可点击取消
     * @param leaveDialogBtnListener 监听器
     */
    public static CommonDialog createDialog(Context context, int btnCount, boolean isCanCancel, final LeaveDialogBtnListener leaveDialogBtnListener) {
        commonDialog = new CommonDialog(context, R.style.CommonDialog, btnCount, leaveDialogBtnListener);
        commonDialog.setContentView(R.layout.dialog_common_dialog_view);
        commonDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        commonDialog.setCancelable(isCanCancel);
        return commonDialog;
    }

    /**
     * 当window获取或失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // With no stored dialog there are no views to toggle, so button wiring is skipped.
        if (commonDialog == null) {
            return;
        }

        // This runs on every focus gain and loss, so the row visibility and click listeners are
        // set again each time; setting the same listener again just replaces it.
        switch (mBtnCount) {
            case 1:
                commonDialog.findViewById(R.id.one_btn_layout).setVisibility(View.VISIBLE);
                commonDialog.findViewById(R.id.two_btn_layout).setVisibility(View.GONE);
                ok1Btn = findViewById(R.id.hint_dialog_ok1_btn);
                ok1Btn.setOnClickListener(this);
                break;
            case 2:
                commonDialog.findViewById(R.id.one_btn_layout).setVisibility(View.GONE);
                commonDialog.findViewById(R.id.two_btn_layout).setVisibility(View.VISIBLE);
                okBtn = findViewById(R.id.hint_dialog_ok_btn);
                cancelBtn = findViewById(R.id.hint_dialog_cancel_btn);
                okBtn.setOnClickListener(this);
                cancelBtn.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 自定义显示dialog的view
     */
    public CommonDialog setView(View v) {
        if (v != null) {
            // A view that already has a parent cannot be added again; removing all of the parent's
            // children detaches it, along with any siblings.
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeAllViews();
            }
            ((LinearLayout) commonDialog.findViewById(R.id.ll_hint_dialog_container)).removeAllViews();
            ((LinearLayout) commonDialog.findViewById(R.id.ll_hint_dialog_container)).addView(v, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return commonDialog;
    }

    /**
     * 设置标题
     */
    public CommonDialog setTitle(String title) {
        // A null or empty title hides the whole title row rather than showing blank text.
        if (TextUtils.isEmpty(title)) {
            commonDialog.findViewById(R.id.hint_dialog_title_ll).setVisibility(View.GONE);
            return commonDialog;
        }
        ((TextView) commonDialog.findViewById(R.id.hint_dialog_title_tv)).setText(title);
        return commonDialog;
    }

    /**
     * 设置标题的颜色
     */
    public CommonDialog setTitleColor(int color) {
        ((TextView) commonDialog.findViewById(R.id.hint_dialog_title_tv)).setTextColor(color);
        return commonDialog;
    }

    /**
     * 设置消息提示
     * @param message 消息提示
     */
    public CommonDialog setMessage(String message) {
        // A null or empty message hides only the message text view, not its container.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) commonDialog.findViewById(R.id.hint_dialog_message_tv)).setText(message);
        } else {
            commonDialog.findViewById(R.id.hint_dialog_message_tv).setVisibility(View.GONE);
        }
        return commonDialog;
    }

    /**
     * 设置消息的颜色
     * @param color 颜色
     */
    public CommonDialog setMessageColor(int color) {
        ((TextView) commonDialog.findViewById(R.id.hint_dialog_message_tv)).setTextColor(color);
        return commonDialog;
    }

    /**
     * 设置按钮1的内容
     */
    public CommonDialog setPositiveBtn1Text(String positiveButtonText) {
        // Empty text hides the single-row button; the row itself stays visible if the count is 1.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) commonDialog.findViewById(R.id.hint_dialog_ok1_btn)).setText(positiveButtonText);
        } else {
            commonDialog.findViewById(R.id.hint_dialog_ok1_btn).setVisibility(View.GONE);
        }
        return commonDialog;
    }

    /**
     * 设置按钮2的内容
     */
    public CommonDialog setPositiveBtnText(String positiveButtonText) {
        // Targets the OK button of the two-button row.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) commonDialog.findViewById(R.id.hint_dialog_ok_btn)).setText(positiveButtonText);
        } else {
            commonDialog.findViewById(R.id.hint_dialog_ok_btn).setVisibility(View.GONE);
        }
        return commonDialog;
    }

    /**
     * Acts on the same button as setPositiveBtn1Text, with identical behaviour.
     */
    public CommonDialog setPositiveOneBtnText(String positiveButtonText) {
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) commonDialog.findViewById(R.id.hint_dialog_ok1_btn)).setText(positiveButtonText);
        } else {
            commonDialog.findViewById(R.id.hint_dialog_ok1_btn).setVisibility(View.GONE);
        }
        return commonDialog;
    }

    /**
     * Empty text hides the cancel button and leaves only OK in the two-button row.
     */
    public CommonDialog setNegativeBtnText(String negativeButtonText) {
        if (!TextUtils.isEmpty(negativeButtonText)) {
            ((TextView) commonDialog.findViewById(R.id.hint_dialog_cancel_btn)).setText(negativeButtonText);
        } else {
            commonDialog.findViewById(R.id.hint_dialog_cancel_btn).setVisibility(View.GONE);
        }
        return commonDialog;
    }

    @Override
    public void onClick(View v) {
        // Every button wired in onWindowFocusChanged ends up here, so the listener tells buttons
        // apart by view id, for example R.id.hint_dialog_cancel_btn versus
        // R.id.hint_dialog_ok_btn.
        mLeaveDialogBtnListener.onClick(v);

    }

    /**
     * 按钮按下的接口
     */
    public interface LeaveDialogBtnListener {
        /**
         * Receives the clicked button itself; the dialog is not dismissed here, so the listener
         * handles that.
         */
        public void onClick(View view);
    }
}
