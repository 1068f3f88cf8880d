/*
 * Binds ActiveGiftCardActivity's two input fields, two alert texts and commit text, and forwards
 * taps on the commit text and the right title text to its onViewClicked. The right title text is
 * found only for its tap and has no activity field. unbind() nulls the five fields and then
 * removes both listeners through the views stored here.
 */
package com.lc.jiwo.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class ActiveGiftCardActivity_ViewBinding implements Unbinder {
  private ActiveGiftCardActivity target;

  private View viewTvCommit;

  private View viewTvTitleRight;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or the
   * required lookups throw.
   */
  public ActiveGiftCardActivity_ViewBinding(ActiveGiftCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveGiftCardActivity_ViewBinding(final ActiveGiftCardActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_input_alert = Utils.findRequiredViewAsType(source, R.id.tv_input_alert, "field 'tv_input_alert'", TextView.class);
    target.et_active_code = Utils.findRequiredViewAsType(source, R.id.et_active_code, "field 'et_active_code'", EditText.class);
    // Throws, naming the quoted field, if the id is missing; the debouncing listener then
    // collapses quick repeat taps into one onViewClicked call.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_alert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tv_alert'", TextView.class);
    // No activity field exists for the right title text, so the local reference is the only one
    // and unbind() relies on it.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActiveGiftCardActivity target = this.target;
    // target is read and cleared first, so a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.tv_input_alert = null;
    target.et_active_code = null;
    target.tv_commit = null;
    target.tv_alert = null;

    // Both listeners are removed through the stored views, since one view never had an activity
    // field.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
