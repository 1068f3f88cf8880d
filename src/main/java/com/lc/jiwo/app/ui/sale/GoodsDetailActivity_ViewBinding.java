/*
 * Wires GoodsDetailActivity's title, side images, SmartRefreshLayout, RecyclerView and add-to-cart
 * text to fields. Taps on iv_right_img, tv_add_cart and tv_go_buy go to onViewClicked, which tells
 * them apart by id. iv_left_img is bound only as a field and gets no listener here. The
 * constructor must run after the layout exists. unbind nulls the six fields, then detaches the
 * three listeners, and throws on a second call.
 */
package com.lc.jiwo.app.ui.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View ivRightImgView;

  private View tvAddCartView;

  /**
   * tv_go_buy is clickable but is not a field on the activity, so this is the only reference
   * unbind has to it.
   */
  private View tvGoBuyView;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looking the view up once and casting it separately lets the same instance become both the
    // typed field and the click source.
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
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tv_add_cart' and method 'onViewClicked'");
    target.tv_add_cart = Utils.castView(view, R.id.tv_add_cart, "field 'tv_add_cart'", TextView.class);
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_buy, "method 'onViewClicked'");
    tvGoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the field resets marks the binding spent even if a later line
    // throws.
    this.target = null;

    target.iv_right_img = null;
    target.tv_title = null;
    target.srl_refresh = null;
    target.rcl_list = null;
    target.tv_add_cart = null;
    target.iv_left_img = null;

    ivRightImgView.setOnClickListener(null);
    ivRightImgView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    tvGoBuyView.setOnClickListener(null);
    tvGoBuyView = null;
  }
}
