/*
 * Binds PublishCircleActivity's list, title-bar views and content EditText from a layout root with
 * ButterKnife's required lookups, which throw on a missing id or a wrong type. tv_title_right is
 * both a bound field and the publish button: its click goes through a debouncing listener to the
 * activity's onViewClicked. unbind nulls all six fields and detaches that listener. unbind must be
 * called exactly once, because a second call throws IllegalStateException.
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

public class PublishCircleActivity_ViewBinding implements Unbinder {
  private PublishCircleActivity target;

  /**
   * Held separately so unbind can remove the click listener after the activity's field has been
   * cleared.
   */
  private View tvTitleRightView;

  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PublishCircleActivity_ViewBinding(final PublishCircleActivity target, View source) {
    this.target = target;

    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found once, then used both for the typed field and for the click wiring.
    View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    tvTitleRightView = view;
    // The debouncing listener ignores rapid repeat taps, which adds to the activity disabling the
    // button during an upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_circle_content = Utils.findRequiredViewAsType(source, R.id.et_circle_content, "field 'et_circle_content'", EditText.class);
  }

  @Override
  public void unbind() {
    PublishCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw rather than clear the fields twice.
    this.target = null;

    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
    target.tv_title_right = null;
    target.et_circle_content = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
