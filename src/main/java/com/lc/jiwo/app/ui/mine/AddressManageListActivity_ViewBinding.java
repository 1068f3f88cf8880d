/*
 * Links AddressManageListActivity's annotated fields to the views with matching ids under a root
 * view. It also wires the add-address view's clicks to onViewClicked through a debouncing
 * listener. unbind nulls those fields and detaches the listener, and it can run only once per
 * binding.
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

public class AddressManageListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind so a second call can be detected.
   */
  private AddressManageListActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the field on the activity is
   * cleared.
   */
  private View view2131296830;

  public AddressManageListActivity_ViewBinding(AddressManageListActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddressManageListActivity_ViewBinding(final AddressManageListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every bound view.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click handler; the text passed in is used only in
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address' and method 'onViewClicked'");
    target.tv_add_address = Utils.castView(view, R.id.tv_add_address, "field 'tv_add_address'", TextView.class);
    view2131296830 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not open AddAddressActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressManageListActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
    target.tv_add_address = null;

    // The listener holds the activity as target, so it is detached before the reference is
    // dropped.
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
