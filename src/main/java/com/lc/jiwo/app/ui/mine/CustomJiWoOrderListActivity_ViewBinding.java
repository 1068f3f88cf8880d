/*
 * Links CustomJiWoOrderListActivity's annotated fields to the views with matching ids under a root
 * view. It also sends taps on the title's right-hand view to onViewClicked through a debouncing
 * listener. unbind nulls the fields and detaches that listener, and it can run only once.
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

public class CustomJiWoOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind so a repeated call can be detected.
   */
  private CustomJiWoOrderListActivity target;

  /**
   * Keeps the title's right-hand view, which has no field on the activity, so unbind can still
   * remove its listener.
   */
  private View view2131296949;

  public CustomJiWoOrderListActivity_ViewBinding(CustomJiWoOrderListActivity target) {
    // Binds against the window's decor view, so all ids must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CustomJiWoOrderListActivity_ViewBinding(final CustomJiWoOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has another type, so the shared layout
    // must contain every bound view.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up only to attach the click handler; the text passed in is used only in the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomJiWoOrderListActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;

    // Detaching removes the listener's hold on the activity.
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
