/*
 * Builds a full-width share sheet pinned to the bottom of the screen. It has five share targets
 * and a cancel button. init runs from onCreate: it inflates the layout, wires the buttons, then
 * sizes and places the window. All five targets share the caller's single click listener, so that
 * listener must tell them apart by view id. Cancel only dismisses the dialog.
 */
package com.lc.jiwo.library.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lc.jiwo.R;

public class ShareDialog extends Dialog {
    private TextView weixin;
    private TextView weixinCircle;
    private TextView sina;
    private TextView qq;
    private TextView qzone;

    Activity context;
    View.OnClickListener itemsOnClick;

    public ShareDialog(Activity context, View.OnClickListener itemsOnClick) {
        // The style resource controls the dialog's look; width and gravity are set in code later.
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.itemsOnClick = itemsOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mMenuView = inflater.inflate(R.layout.popupwindow_umengshare, null);
        setContentView(mMenuView);
        weixin = mMenuView.findViewById(R.id.popup_weixin);
        weixinCircle = mMenuView.findViewById(R.id.popup_weixin_circle);
        sina = mMenuView.findViewById(R.id.popup_sina);
        qq = mMenuView.findViewById(R.id.popup_qq);
        qzone = mMenuView.findViewById(R.id.popup_qzone);
        // The same listener instance goes on every target; it receives the clicked view and must
        // switch on v.getId().
        weixin.setOnClickListener(itemsOnClick);
        weixinCircle.setOnClickListener(itemsOnClick);
        sina.setOnClickListener(itemsOnClick);
        qq.setOnClickListener(itemsOnClick);
        qzone.setOnClickListener(itemsOnClick);
        Button cancleBtn = mMenuView.findViewById(R.id.popup_cancleBtn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gravity and width are applied after setContentView, once the content exists.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度  
        // Only the width is overridden, to the full pixel width of the screen; the height keeps
        // its style or layout value.
        lp.width = d.widthPixels; // 设置宽度  
        // Edits to lp do not take effect until they are written back with setAttributes.
        dialogWindow.setAttributes(lp);
    }
}
