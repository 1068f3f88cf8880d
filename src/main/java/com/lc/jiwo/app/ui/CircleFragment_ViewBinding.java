/*
 * Looks up five views under the given root and stores them in the fragment's fields, giving the
 * left and right title images listeners that forward taps to the fragment. The binding holds the
 * fragment and both clickable views until unbind(), which clears the fragment's fields first and
 * then detaches the listeners through the views it kept. unbind() may run only once per binding.
 */
package com.lc.jiwo.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CircleFragment's views and wires the two title icons to onViewClicked. unbind() reverses
 * both.
 */
public class CircleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind() is detected.
   */
  private CircleFragment target;

  /**
   * Kept here so unbind() can still reach the view after it has nulled the fragment's field.
   */
  private View ivLeftImgView;

  private View ivRightImgView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when source has no view with that id or the
    // view has another type; the text is used only for that message.
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'iv_left_img' and method 'onViewClicked'");
    target.iv_left_img = Utils.castView(view, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    ivLeftImgView = view;
    // The debouncing listener ignores taps that arrive before the main thread has run the
    // re-enable task it posts after the first, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the fragment's one handler tells the two icons apart by
        // it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_img, "field 'iv_right_img' and method 'onViewClicked'");
    target.iv_right_img = Utils.castView(view, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    ivRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // target is read and cleared before any view work, so a second call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcl_list = null;
    target.srl_refresh = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;

    // Removing the listeners ends the views' hold on the anonymous classes, which in turn hold the
    // fragment.
    ivLeftImgView.setOnClickListener(null);
    ivLeftImgView = null;
    ivRightImgView.setOnClickListener(null);
    ivRightImgView = null;
  }
}
