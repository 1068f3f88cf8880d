/*
 * Connects SaleOrderListActivity to its layout views and to its one click handler. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. The two-argument constructor assigns five widget fields and routes taps on the
 * right title text to onViewClicked, failing with IllegalStateException if any id is missing or of
 * another type. unbind reverses this once: it clears the fields and detaches the listener, and a
 * second call throws.
 */
package com.lc.jiwo.app.ui.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.lc.jiwo.app.view.TabStrip;

public class SaleOrderListActivity_ViewBinding implements Unbinder {
  private SaleOrderListActivity target;

  /**
   * Kept here because the activity has no field for tv_title_right, yet unbind must reach that
   * view to remove its listener.
   */
  private View viewTvTitleRight;

  public SaleOrderListActivity_ViewBinding(SaleOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleOrderListActivity_ViewBinding(final SaleOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabStrip'", TabStrip.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
    SaleOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabStrip = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;

    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
