/*
 * Binds JiWoLogisticsListActivity's two title images, title, tab strip and view pager from the
 * views under source, and forwards taps on the left title image to its onViewClicked. unbind()
 * clears those five fields, then removes that one listener through the view kept here.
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

public class JiWoLogisticsListActivity_ViewBinding implements Unbinder {
  private JiWoLogisticsListActivity target;

  private View viewIvLeftImg;

  /**
   * Binds against the window's decor view, so it must run after the activity's layout is set.
   */
  public JiWoLogisticsListActivity_ViewBinding(JiWoLogisticsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JiWoLogisticsListActivity_ViewBinding(final JiWoLogisticsListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the quoted field, when the id is missing; the debouncing listener
    // passes one tap of a quick burst to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'iv_left_img' and method 'onViewClicked'");
    target.iv_left_img = Utils.castView(view, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    viewIvLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title image is stored without a listener.
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The layout id is tabstrip while the activity's field is tabStrip; the lookup also requires
    // the view to be a TabStrip.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabStrip'", TabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    JiWoLogisticsListActivity target = this.target;
    // target is read then cleared, so calling unbind() again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
    target.tabStrip = null;
    target.viewpager = null;

    // Detaching the only listener ends the view's indirect hold on the activity.
    viewIvLeftImg.setOnClickListener(null);
    viewIvLeftImg = null;
  }
}
