/*
 * Binds RegisterActivity's views in ButterKnife style. The constructor looks up each id under a
 * root view, casts it, stores it in the activity's field, and gives four clickable views debounced
 * listeners that forward to onViewClicked. Each clickable view is also kept here so that unbind
 * can detach its listener. unbind reverses everything by nulling the activity fields and the
 * listeners. It may run only once.
 */
package com.lc.jiwo.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private RegisterActivity target;

  /**
   * These four fields hold the clickable views so that unbind can remove their listeners.
   */
  private View tvLoginView;

  private View rlHaveAccountView;

  private View tvWexinLoginView;

  private View tvQqLoginView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single typed call.
    target.tv_validate_code = Utils.findRequiredViewAsType(source, R.id.tv_validate_code, "field 'tv_validate_code'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_validate_code = Utils.findRequiredViewAsType(source, R.id.et_validate_code, "field 'et_validate_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_have_account, "field 'rl_have_account' and method 'onViewClicked'");
    target.rl_have_account = Utils.castView(view, R.id.rl_have_account, "field 'rl_have_account'", RelativeLayout.class);
    rlHaveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_three_part = Utils.findRequiredViewAsType(source, R.id.ll_three_part, "field 'll_three_part'", LinearLayout.class);
    target.rl_three_part_label = Utils.findRequiredViewAsType(source, R.id.rl_three_part_label, "field 'rl_three_part_label'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wexin_login, "field 'tv_wexin_login' and method 'onViewClicked'");
    target.tv_wexin_login = Utils.castView(view, R.id.tv_wexin_login, "field 'tv_wexin_login'", TextView.class);
    tvWexinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_login, "field 'tv_qq_login' and method 'onViewClicked'");
    target.tv_qq_login = Utils.castView(view, R.id.tv_qq_login, "field 'tv_qq_login'", TextView.class);
    tvQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login = null;
    target.tv_validate_code = null;
    target.et_phone = null;
    target.et_validate_code = null;
    target.rl_have_account = null;
    target.ll_three_part = null;
    target.rl_three_part_label = null;
    target.tv_wexin_login = null;
    target.tv_qq_login = null;

    // Detaching the listeners stops the views from holding callbacks into the released activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    rlHaveAccountView.setOnClickListener(null);
    rlHaveAccountView = null;
    tvWexinLoginView.setOnClickListener(null);
    tvWexinLoginView = null;
    tvQqLoginView.setOnClickListener(null);
    tvQqLoginView = null;
  }
}
