/*
 * Connects OrderLogisticsDetailActivity's annotated fields to views found by id and routes clicks
 * on the title's right-hand view to onViewClicked; unbind undoes both.
 */
package com.lc.jiwo.app.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderLogisticsDetailActivity_ViewBinding implements Unbinder {
  private OrderLogisticsDetailActivity target;

  private View viewTvTitleRight;

  public OrderLogisticsDetailActivity_ViewBinding(OrderLogisticsDetailActivity target) {
    // With no explicit root, views are searched across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderLogisticsDetailActivity_ViewBinding(final OrderLogisticsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTvTitleRight = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderLogisticsDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
