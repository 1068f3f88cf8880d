/*
 * Connects PlatformNewsActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view; each lookup requires the
 * id to exist and be of the given type, and unbind nulls every bound field and rejects a second
 * call by throwing.
 */
package com.lc.jiwo.app.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlatformNewsActivity_ViewBinding implements Unbinder {
  private PlatformNewsActivity target;

  public PlatformNewsActivity_ViewBinding(PlatformNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformNewsActivity_ViewBinding(PlatformNewsActivity target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatformNewsActivity target = this.target;
    // target is set to null right after this check, so the check is what turns a repeated unbind
    // into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rcl_list = null;
    target.iv_left_img = null;
    target.iv_right_img = null;
    target.tv_title = null;
  }
}
