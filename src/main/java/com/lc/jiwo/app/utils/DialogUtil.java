package com.lc.jiwo.app.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lc.jiwo.R;
import com.lc.jiwo.app.view.ActionSheet;
import com.lc.jiwo.app.view.dialog.CommonDialog;

/**
 * 自定义的通用对话框封装类
 */
public class DialogUtil {

	/**
	 * 1个确定的按钮
	 */
	public static final int TYPE_CONFIRM = 0x0001;
	/**
	 * 1取消按钮
	 */
	public static final int TYPE_CANCEL = 0x0002;
	/**
	 * 既有确定按钮也有取消按钮
	 */
	public static final int TYPE_BOTH = 0x0003;

	/**
	 * Shared by every static method and set only through init(); showCommonDialog reads it with no
	 * null check, so init() must have run with a live Activity first.
	 */
	private static Activity context;
	private static DialogUtil dialogUtil;
	private static KProgressHUD loadingDialog;

	/**
	 * An instance method that writes the static field, so the Activity passed most recently is
	 * used by all dialogs.
	 */
	public void init(Activity context) {
		DialogUtil.context = context;
	}

	public static DialogUtil getInstance() {
		if (dialogUtil == null) {
			dialogUtil = new DialogUtil();
		}
		return dialogUtil;
	}

	/**
	 * 显示等待框
	 */
	public static void showloadingDialog() {
		// A HUD that is not showing is built anew on the Activity init() last stored, so one hidden
		// on an earlier Activity is not reused; a finishing Activity is skipped because showing a
		// window on it fails.
		if ((loadingDialog == null || !loadingDialog.isShowing()) && context != null && !context.isFinishing()) {
			loadingDialog = KProgressHUD.create(context)
					//设置样式
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
					//设置是否可以取消
					.setCancellable(true)
					.setAnimationSpeed(2)
					//设置阴影透明度
					.setDimAmount(0.5f);
		}
		// Calling again while it is showing does nothing, so repeated calls never stack spinners.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			if (context != null && !context.isFinishing()) {
				loadingDialog.show();
			}
		}
	}

	/**
	 * 取消等待框
	 */
	public static void cancelLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		// Cleared so the next showloadingDialog builds a new HUD on whatever Activity init() last
		// stored.
		loadingDialog = null;
	}

	private static CommonDialog mCommonDialog;

	/**
	 * 显示自定义对话框
	 *
	 * @param title 标题内容
	 * @param content 对话框显示的内容
	 * @param buttonArray 按钮显示文字(1个或者2个)，第一个:确定 第二个:取消
	 * @param buttonlayout 按钮显示类型，如TYPE_CONFIRM,TYPE_CANCEL,TYPE_BOTH
	 * @param listener 提交监听
	 * @param isCanCancel 是否可以点击外部或者返回键关闭对话框
	 */
	public static void showCommonDialog(String title, String content, String[] buttonArray, int buttonlayout,
			CommonDialog.LeaveDialogBtnListener listener, boolean isCanCancel) {
		// Any previous common dialog is dismissed and dropped first, so at most one exists and a
		// new one is created below, unless the Activity is finishing: then nothing is shown.
		closeCommmonDialog();
		int btnCount = 0;
		if ((mCommonDialog == null || !mCommonDialog.isShowing()) && !context.isFinishing()) {
			// An unrecognised buttonlayout leaves btnCount at 0.
			switch (buttonlayout) {
			case TYPE_CONFIRM:
				btnCount = 1;
				break;
			case TYPE_CANCEL:
				btnCount = 1;
				break;
			case TYPE_BOTH:
				btnCount = 2;
				break;
			default:
				break;
			}
			mCommonDialog = CommonDialog.createDialog(context, btnCount, isCanCancel, listener);
		}
		if (mCommonDialog == null) {// 页面正在关闭，不弹框
			return;
		}
		mCommonDialog.setTitle(title);
		mCommonDialog.setTitleColor(context.getResources().getColor(R.color.black));
		mCommonDialog.setMessage(content);
		mCommonDialog.setCancelable(isCanCancel);
		if (buttonArray != null) {
			// One label goes to both positive setters; arrays of any other length leave the button
			// text unchanged, and only a null array gets the default labels.
			if (buttonArray.length == 1) {// 如果只送一个值，就是传positive
				mCommonDialog.setPositiveBtnText(buttonArray[0]);
				mCommonDialog.setPositiveOneBtnText(buttonArray[0]);
			} else if (buttonArray.length == 2) {//如果传2个,1个就是positive ，1个是negative
				mCommonDialog.setPositiveBtnText(buttonArray[0]);
				mCommonDialog.setNegativeBtnText(buttonArray[1]);
			}
		} else {
			mCommonDialog.setPositiveBtnText("确定");
			mCommonDialog.setNegativeBtnText("取消");
		}
		if (mCommonDialog != null && !mCommonDialog.isShowing()) {
			if (context != null && !context.isFinishing()) {
				mCommonDialog.show();
			}
		}
	}

	/**
	 * 自定义view的dialog
	 *
	 * @return CommonDialog
	 */
	public static CommonDialog showMyDialogView(View view, CommonDialog.LeaveDialogBtnListener listener) {
		// Unlike showCommonDialog, an existing dialog is reused and only its view is replaced.
		if (mCommonDialog == null && context != null && !context.isFinishing()) {
			mCommonDialog = CommonDialog.createDialog(context, 0, listener);
		}
		if (mCommonDialog == null) {// 页面为空或正在关闭，不弹框
			return null;
		}
		mCommonDialog.setView(view);
		if (mCommonDialog != null && !mCommonDialog.isShowing()) {
			if (context != null && !context.isFinishing()) {
				mCommonDialog.show();
			}
		}
		return mCommonDialog;
	}

	/**
	 * 关闭提示框
	 */
	public static void closeCommmonDialog() {
		// Failures while dismissing are printed and swallowed; mCommonDialog is then left
		// non-null.
		try {
			if (mCommonDialog != null) {
				if (mCommonDialog.isShowing()) {
					mCommonDialog.dismiss();
				}
			}
			mCommonDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * IOS风格对话框(只显示文字)
	 * @param string 显示的文字数组
	 *
	 */
	public static void showMyIOSDialog(FragmentActivity fgAct, String[] string, ActionSheet.ActionSheetListener actionSheetListener) {
		// The theme is set on the caller's activity before the sheet is built and stays set
		// afterwards.
		fgAct.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(fgAct, fgAct.getSupportFragmentManager()).setCancelButtonTitle("取消").
				setOtherButtonTitles(string).setCancelableOnTouchOutside(true).setListener(actionSheetListener).show();

	}
}
