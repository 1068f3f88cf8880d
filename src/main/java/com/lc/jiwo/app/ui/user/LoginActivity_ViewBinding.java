/*
 * Connects LoginActivity's phone and password inputs and its five clickable texts. The WeChat and
 * QQ login, login, register and password recovery texts all call onViewClicked, which must branch
 * on the view id. Three of them also become fields, while tv_register and tv_find_pwd are bound
 * for clicks only. The listeners debounce as a group, so after one tap, any other debounced tap
 * before the main thread re-enables them is ignored. unbind releases fields, then listeners, and
 * throws if called twice.
 */
package com.lc.jiwo.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Five listener views are kept, not just the three fields, since unbind must also reach
   * tv_register and tv_find_pwd, which the activity does not hold.
   */
  private View tvRegisterView;

  private View tvLoginView;

  private View tvFindPwdView;

  private View tvWexinLoginView;

  private View tvQqLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // A missing tv_wexin_login id, or a view at that id that is not a TextView, throws
    // IllegalStateException here, before any later view is bound.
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
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onViewClicked'");
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.tv_wexin_login = null;
    target.tv_qq_login = null;
    target.tv_login = null;

    // Listener removal comes after the field resets and uses these private references, which stay
    // valid after the target's fields are null.
    tvWexinLoginView.setOnClickListener(null);
    tvWexinLoginView = null;
    tvQqLoginView.setOnClickListener(null);
    tvQqLoginView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
  }
}
