/*
 * Connects CatchJiActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, assigns the fields and attaches debouncing listeners to
 * the four clickable views, and each listener forwards to onViewClicked. It keeps those four views
 * so that unbind can detach their listeners and clear every field. unbind may be called only once.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

/**
 * The binding must be created after the layout is set, because each required lookup fails when its
 * id is missing from the view tree.
 */
public class CatchJiActivity_ViewBinding implements Unbinder {
  private CatchJiActivity target;

  /**
   * These four views are kept only so unbind can remove the listeners attached in the constructor.
   */
  private View view7f0901af;

  private View view7f0901ae;

  private View view7f090247;

  private View view7f0901b4;

  public CatchJiActivity_ViewBinding(CatchJiActivity target) {
    // When no root view is given, the activity window's decor view is used as the root for all
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CatchJiActivity_ViewBinding(final CatchJiActivity target, View source) {
    this.target = target;

    View view;
    target.iv_right_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow1, "field 'iv_right_arrow1'", ImageView.class);
    target.tv_jiwo_name = Utils.findRequiredViewAsType(source, R.id.tv_jiwo_name, "field 'tv_jiwo_name'", TextView.class);
    target.tv_left_count = Utils.findRequiredViewAsType(source, R.id.tv_left_count, "field 'tv_left_count'", TextView.class);
    target.tv_catch_ji_count = Utils.findRequiredViewAsType(source, R.id.tv_catch_ji_count, "field 'tv_catch_ji_count'", TextView.class);
    // Views that are both fields and click targets are looked up once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_address_info, "field 'rl_address_info' and method 'onViewClicked'");
    target.rl_address_info = Utils.castView(view, R.id.rl_address_info, "field 'rl_address_info'", RelativeLayout.class);
    view7f0901af = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a panel does not start
    // two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_empty, "field 'rl_address_empty' and method 'onViewClicked'");
    target.rl_address_empty = Utils.castView(view, R.id.rl_address_empty, "field 'rl_address_empty'", RelativeLayout.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_item_address = Utils.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tv_item_address'", TextView.class);
    target.tv_item_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_user_phone, "field 'tv_item_user_phone'", TextView.class);
    target.tv_catch_alert = Utils.findRequiredViewAsType(source, R.id.tv_catch_alert, "field 'tv_catch_alert'", TextView.class);
    // The submit button and the count row are click targets only, so no field on the target is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_catch_ji, "method 'onViewClicked'");
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_catch_count, "method 'onViewClicked'");
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CatchJiActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_right_arrow1 = null;
    target.tv_jiwo_name = null;
    target.tv_left_count = null;
    target.tv_catch_ji_count = null;
    target.rl_address_info = null;
    target.rl_address_empty = null;
    target.tv_item_address = null;
    target.tv_item_user_phone = null;
    target.tv_catch_alert = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the activity through the listener.
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
  }
}
