/*
 * Binds ModifyUserInfoActivity's avatar, two row layouts, commit text, input and input alert from
 * the views under source, and forwards taps on the avatar row and the commit text to its
 * onViewClicked. The username row is only stored and gets no listener here. unbind() nulls all six
 * fields first and then detaches both listeners through the references this binding keeps.
 */
package com.lc.jiwo.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.lc.jiwo.app.view.CircleImage;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  private ModifyUserInfoActivity target;

  private View viewLlModifyAvatar;

  private View viewTvCommit;

  /**
   * Uses the window's decor view as root, so the activity's layout must be set first or the
   * required lookups throw.
   */
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar must be a CircleImage; a view of another type under this id makes the lookup
    // throw with the quoted field name.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImage.class);
    target.ll_modify_user_name = Utils.findRequiredViewAsType(source, R.id.ll_modify_user_name, "field 'll_modify_user_name'", LinearLayout.class);
    // The avatar row is both a field and a tap target; the debouncing listener drops quick repeat
    // taps until the main thread has handled the first.
    view = Utils.findRequiredView(source, R.id.ll_modify_avatar, "field 'll_modify_avatar' and method 'onViewClicked'");
    target.ll_modify_avatar = Utils.castView(view, R.id.ll_modify_avatar, "field 'll_modify_avatar'", LinearLayout.class);
    viewLlModifyAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit text forwards to the same onViewClicked, which tells it from the avatar row by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input and its alert text are plain fields with no listener.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_input_alert = Utils.findRequiredViewAsType(source, R.id.tv_input_alert, "field 'tv_input_alert'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // Clearing target before any other step makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.ll_modify_user_name = null;
    target.ll_modify_avatar = null;
    target.tv_commit = null;
    target.et_input = null;
    target.tv_input_alert = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // set to null above.
    viewLlModifyAvatar.setOnClickListener(null);
    viewLlModifyAvatar = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
