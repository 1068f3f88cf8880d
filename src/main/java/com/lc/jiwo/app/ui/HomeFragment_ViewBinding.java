/*
 * Fills HomeFragment's title, two title images, list and refresh layout from the views under
 * source and forwards taps on both title images to its onViewClicked. unbind() undoes this: it
 * clears those five fields on the fragment, then detaches the two listeners through the references
 * kept here.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(), which sets it to null; a later unbind() then throws.
   */
  private HomeFragment target;

  /**
   * The two clickable views are stored apart from the fragment's fields because those fields are
   * nulled before the listeners are removed.
   */
  private View viewIvLeftImg;

  private View viewIvRightImg;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field in its message if source lacks this id or holds a view of
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'iv_left_img' and method 'onViewClicked'");
    target.iv_left_img = Utils.castView(view, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    viewIvLeftImg = view;
    // Rapid repeat taps are dropped by the debouncing listener until the main thread has handled
    // the first, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_img, "field 'iv_right_img' and method 'onViewClicked'");
    target.iv_right_img = Utils.castView(view, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    viewIvRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Reading and clearing target first turns a repeated unbind() into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.rcl_list = null;
    target.srl_refresh = null;

    // Detaching listeners before dropping the references leaves no view pointing back at the
    // fragment.
    viewIvLeftImg.setOnClickListener(null);
    viewIvLeftImg = null;
    viewIvRightImg.setOnClickListener(null);
    viewIvRightImg = null;
  }
}
