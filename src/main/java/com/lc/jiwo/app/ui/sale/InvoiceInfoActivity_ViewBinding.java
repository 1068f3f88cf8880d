/*
 * Links InvoiceInfoActivity's view fields to views in its layout and routes clicks on five views
 * to onViewClicked. The constructor looks up each view by id and fails at once if one is missing
 * or of the wrong class. It keeps the clickable views so unbind can detach their listeners later.
 * unbind may run only once: it clears the activity's view fields and the listeners so nothing
 * keeps the layout reachable through the activity.
 */
package com.lc.jiwo.app.ui.sale;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private InvoiceInfoActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View cbEnterpriseView;

  private View cbPersonalView;

  private View tvNornalInvoiceView;

  private View tvEleInvoiceView;

  private View tvCommitView;

  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description names both the field and the handler, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.cb_enterprise, "field 'cb_enterprise' and method 'onViewClicked'");
    target.cb_enterprise = Utils.castView(view, R.id.cb_enterprise, "field 'cb_enterprise'", CheckBox.class);
    cbEnterpriseView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on a control runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_personal, "field 'cb_personal' and method 'onViewClicked'");
    target.cb_personal = Utils.castView(view, R.id.cb_personal, "field 'cb_personal'", CheckBox.class);
    cbPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nornal_invoice, "field 'tv_nornal_invoice' and method 'onViewClicked'");
    target.tv_nornal_invoice = Utils.castView(view, R.id.tv_nornal_invoice, "field 'tv_nornal_invoice'", TextView.class);
    tvNornalInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ele_invoice, "field 'tv_ele_invoice' and method 'onViewClicked'");
    target.tv_ele_invoice = Utils.castView(view, R.id.tv_ele_invoice, "field 'tv_ele_invoice'", TextView.class);
    tvEleInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get plain field bindings with no listener, so unbind only nulls them.
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_texpayer_id = Utils.findRequiredViewAsType(source, R.id.et_texpayer_id, "field 'et_texpayer_id'", EditText.class);
    target.et_ticket_personal_phone = Utils.findRequiredViewAsType(source, R.id.et_ticket_personal_phone, "field 'et_ticket_personal_phone'", EditText.class);
    target.et_ticket_personal_email = Utils.findRequiredViewAsType(source, R.id.et_ticket_personal_email, "field 'et_ticket_personal_email'", EditText.class);
    target.et_ticket_personal_address = Utils.findRequiredViewAsType(source, R.id.et_ticket_personal_address, "field 'et_ticket_personal_address'", EditText.class);
    target.ll_enterprise_info = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_info, "field 'll_enterprise_info'", LinearLayout.class);
    target.ll_personal_info = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'll_personal_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_company_name_label = Utils.findRequiredViewAsType(source, R.id.tv_company_name_label, "field 'tv_company_name_label'", TextView.class);
    target.rl_texpayer_id = Utils.findRequiredViewAsType(source, R.id.rl_texpayer_id, "field 'rl_texpayer_id'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
    target.cb_enterprise = null;
    target.cb_personal = null;
    target.tv_nornal_invoice = null;
    target.tv_ele_invoice = null;
    target.et_company_name = null;
    target.et_texpayer_id = null;
    target.et_ticket_personal_phone = null;
    target.et_ticket_personal_email = null;
    target.et_ticket_personal_address = null;
    target.ll_enterprise_info = null;
    target.ll_personal_info = null;
    target.tv_commit = null;
    target.tv_company_name_label = null;
    target.rl_texpayer_id = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    cbEnterpriseView.setOnClickListener(null);
    cbEnterpriseView = null;
    cbPersonalView.setOnClickListener(null);
    cbPersonalView = null;
    tvNornalInvoiceView.setOnClickListener(null);
    tvNornalInvoiceView = null;
    tvEleInvoiceView.setOnClickListener(null);
    tvEleInvoiceView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
