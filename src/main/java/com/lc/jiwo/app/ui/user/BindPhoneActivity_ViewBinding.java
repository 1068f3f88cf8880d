/*
 * Binds BindPhoneActivity's phone and code inputs and its send-code and submit texts, and routes
 * taps on tv_send_msg and tv_login to onViewClicked. Both listeners debounce, so a second tap that
 * lands before the main thread re-enables clicks produces no second callback. Because the
 * one-argument constructor searches the decor view, it must be called after the content view is
 * set. unbind clears all four fields, detaches both listeners and refuses a second call.
 */
package com.lc.jiwo.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvSendMsgView;

  private View tvLoginView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    // The field and the listener share this one view instance; castView fails with
    // IllegalStateException if the layout gives tv_send_msg a type that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'onViewClicked'");
    target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
    tvSendMsgView = view;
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
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_phone_code = null;
    target.tv_send_msg = null;
    target.tv_login = null;

    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
