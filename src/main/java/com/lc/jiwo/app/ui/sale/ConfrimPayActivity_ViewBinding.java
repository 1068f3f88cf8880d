/*
 * Binds ConfrimPayActivity's title, order number and fee labels and its two payment checkboxes.
 * Clicks on both checkboxes and on tv_confirm_pay go to onViewClicked, where the view id chooses
 * Alipay, WeChat or the pay request. The listeners are DebouncingOnClickListener instances, so a
 * second tap on the pay text that lands before the main thread re-enables clicks does not start a
 * second prepay request. unbind clears the fields and all three listeners, and it throws if called
 * again.
 */
package com.lc.jiwo.app.ui.sale;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class ConfrimPayActivity_ViewBinding implements Unbinder {
  private ConfrimPayActivity target;

  private View cbAlipayView;

  private View cbWxpayView;

  /**
   * tv_confirm_pay has no field in the activity, so this reference is the only way unbind can
   * detach its listener.
   */
  private View tvConfirmPayView;

  public ConfrimPayActivity_ViewBinding(ConfrimPayActivity target) {
    // Because the root is the decor view, binding must follow setContentView, or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ConfrimPayActivity_ViewBinding(final ConfrimPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_pay_fee = Utils.findRequiredViewAsType(source, R.id.tv_pay_fee, "field 'tv_pay_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay' and method 'onViewClicked'");
    // castView throws IllegalStateException if cb_alipay is not a CheckBox; the activity calls
    // setChecked on this field, so the type must match.
    target.cb_alipay = Utils.castView(view, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    cbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wxpay, "field 'cb_wxpay' and method 'onViewClicked'");
    target.cb_wxpay = Utils.castView(view, R.id.cb_wxpay, "field 'cb_wxpay'", CheckBox.class);
    cbWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'onViewClicked'");
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfrimPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_order_no = null;
    target.tv_pay_fee = null;
    target.cb_alipay = null;
    target.cb_wxpay = null;

    cbAlipayView.setOnClickListener(null);
    cbAlipayView = null;
    cbWxpayView.setOnClickListener(null);
    cbWxpayView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
  }
}
