/*
 * Puts JiWoCatchJiListFragment's RecyclerView into its field from the given root view, and throws
 * if that id is missing. unbind nulls target first, so a second call throws IllegalStateException,
 * and then it clears the field.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class JiWoCatchJiListFragment_ViewBinding implements Unbinder {
  private JiWoCatchJiListFragment target;

  public JiWoCatchJiListFragment_ViewBinding(JiWoCatchJiListFragment target, View source) {
    this.target = target;

    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JiWoCatchJiListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_circle_list = null;
  }
}
