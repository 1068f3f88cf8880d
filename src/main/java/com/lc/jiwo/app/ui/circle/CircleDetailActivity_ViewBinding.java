/*
 * Binds the view fields of CircleDetailActivity to views found under a root view, using
 * ButterKnife's Utils helpers. It also routes clicks on tv_comment to the activity's
 * onViewClicked. The constructor resolves every required view, and ButterKnife throws if an id is
 * absent or the view has the wrong type. unbind clears the same fields and removes the listener.
 * unbind may run only once per binding, because a second call finds target already null and
 * throws.
 */
package com.lc.jiwo.app.ui.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the activity's field has been
   * nulled.
   */
  private View tvCommentView;

  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // Looks the view up once, then uses it both for the typed field and for the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onViewClicked'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onViewClicked does not fire
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls target before clearing the fields, so any later unbind call fails fast instead of
    // clearing a stale activity.
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
    target.et_comment = null;
    target.tv_comment = null;

    // Removes the listener so the view no longer holds a reference back to the activity through
    // the anonymous class.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
