/*
 * Binds the fragment's RecyclerView field to the required view with id rcv_circle_list when
 * constructed. unbind clears both the field and the target, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class JiWoEggSendListFragment_ViewBinding implements Unbinder {
  private JiWoEggSendListFragment target;

  public JiWoEggSendListFragment_ViewBinding(JiWoEggSendListFragment target, View source) {
    this.target = target;

    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JiWoEggSendListFragment target = this.target;
    // The target is set to null below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_circle_list = null;
  }
}
