/*
 * Binds the fragment's refresh layout and list fields to views found by id in the inflated layout,
 * and clears them on unbind; findRequiredViewAsType throws if a view is missing or of the wrong
 * type.
 */
package com.lc.jiwo.app.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SaleOrderListFragment_ViewBinding implements Unbinder {
  private SaleOrderListFragment target;

  public SaleOrderListFragment_ViewBinding(SaleOrderListFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaleOrderListFragment target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
  }
}
