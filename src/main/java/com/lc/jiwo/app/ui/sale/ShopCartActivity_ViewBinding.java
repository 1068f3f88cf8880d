/*
 * Binds ShopCartActivity's header images and title, cart RecyclerView, SmartRefreshLayout, total
 * price label and shop select checkbox. Clicks on that checkbox, tv_title_right and tv_go_count
 * are routed to onViewClicked. A CheckBox toggles itself before its click listener runs, so the
 * handler sees the new checked state. Every listener is a DebouncingOnClickListener, which drops a
 * further click on any debounced view until the main thread re-enables them. unbind is single-use
 * and clears fields before listeners.
 */
package com.lc.jiwo.app.ui.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  private View cbShopSelectView;

  /**
   * tv_title_right and tv_go_count exist only as click sources, so these private references are
   * what let unbind remove their listeners.
   */
  private View tvTitleRightView;

  private View tvGoCountView;

  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // The description names both the field and the method, so a missing cb_shop_select reports
    // both uses in the IllegalStateException message.
    view = Utils.findRequiredView(source, R.id.cb_shop_select, "field 'cb_shop_select' and method 'onViewClicked'");
    target.cb_shop_select = Utils.castView(view, R.id.cb_shop_select, "field 'cb_shop_select'", CheckBox.class);
    cbShopSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_count, "method 'onViewClicked'");
    tvGoCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left_img = null;
    target.iv_right_img = null;
    target.rcl_list = null;
    target.srl_refresh = null;
    target.tv_title = null;
    target.tv_total_price = null;
    target.cb_shop_select = null;

    // Clearing the listener means the view no longer keeps a reference to the activity through the
    // anonymous listener class.
    cbShopSelectView.setOnClickListener(null);
    cbShopSelectView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    tvGoCountView.setOnClickListener(null);
    tvGoCountView = null;
  }
}
