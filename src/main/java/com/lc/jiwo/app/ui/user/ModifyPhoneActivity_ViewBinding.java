/*
 * Connects the annotated fields and click handler of ModifyPhoneActivity to the views in its
 * layout, and undoes this on unbind. The one-argument constructor searches from the window's decor
 * view. tv_login and tv_send_msg are assigned to fields and also routed to onViewClicked through
 * DebouncingOnClickListener. Both views are kept here so unbind can remove their listeners. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.lc.jiwo.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View view7f090292;

  private View view7f0902ac;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the binding in the message.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view7f090292 = view;
    // Both listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_validate_code = Utils.findRequiredViewAsType(source, R.id.tv_validate_code, "field 'tv_validate_code'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_validate_code = Utils.findRequiredViewAsType(source, R.id.et_validate_code, "field 'et_validate_code'", EditText.class);
    // view_divider is bound as a plain View, so no cast is needed.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'onViewClicked'");
    target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_validate_code = Utils.findRequiredViewAsType(source, R.id.rl_validate_code, "field 'rl_validate_code'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login = null;
    target.tv_validate_code = null;
    target.et_phone = null;
    target.et_validate_code = null;
    target.view_divider = null;
    target.et_phone_code = null;
    target.tv_send_msg = null;
    target.rl_validate_code = null;

    // Removing the listeners stops the views from keeping a reference back to the activity through
    // them.
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
  }
}
