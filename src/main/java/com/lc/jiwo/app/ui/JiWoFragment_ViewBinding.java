/*
 * Binds seven views of JiWoFragment's layout to its fields and sets listeners on six views that
 * all forward to its single onViewClicked. Three of the tapped views, the select-title layout, the
 * right title text and the share button, have no field on the fragment, so this binding keeps its
 * own reference to each clickable view. unbind() clears the seven fields, then detaches all six
 * listeners through those references.
 */
package com.lc.jiwo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JiWoFragment_ViewBinding implements Unbinder {
  private JiWoFragment target;

  /**
   * One reference per clickable view, six in all; unbind() needs them to remove listeners, and for
   * three views they are the only reference anywhere in this class.
   */
  private View viewIvLeftImg;

  private View viewTvJiwoName;

  private View viewIvSwitchJiwo;

  private View viewLlSelectTitle;

  private View viewTvTitleRight;

  private View viewBtnShareJiwo;

  public JiWoFragment_ViewBinding(final JiWoFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the quoted field, if source lacks the id; castView then checks the
    // same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'iv_left_img' and method 'onViewClicked'");
    target.iv_left_img = Utils.castView(view, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    viewIvLeftImg = view;
    // Every listener calls the same onViewClicked with the tapped view, so the fragment must pick
    // its action from that view; the debouncing listener drops taps arriving before the main
    // thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title image is only stored, not made clickable, unlike the left one.
    target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jiwo_name, "field 'tv_jiwo_name' and method 'onViewClicked'");
    target.tv_jiwo_name = Utils.castView(view, R.id.tv_jiwo_name, "field 'tv_jiwo_name'", TextView.class);
    viewTvJiwoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_top_select = Utils.findRequiredViewAsType(source, R.id.rl_top_select, "field 'rl_top_select'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_jiwo, "field 'iv_switch_jiwo' and method 'onViewClicked'");
    target.iv_switch_jiwo = Utils.castView(view, R.id.iv_switch_jiwo, "field 'iv_switch_jiwo'", ImageView.class);
    viewIvSwitchJiwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found only for its click: the fragment has no field for this layout, so nothing is cast and
    // only the local reference keeps it.
    view = Utils.findRequiredView(source, R.id.ll_select_title, "method 'onViewClicked'");
    viewLlSelectTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the select-title layout, the right title text has a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button is wired the same way, only to forward its taps.
    view = Utils.findRequiredView(source, R.id.btn_share_jiwo, "method 'onViewClicked'");
    viewBtnShareJiwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared first, so a second unbind() throws instead of touching the views
    // again.
    JiWoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left_img = null;
    target.iv_right_img = null;
    target.srl_refresh = null;
    target.tv_jiwo_name = null;
    target.rl_top_select = null;
    target.iv_switch_jiwo = null;
    target.tv_title = null;

    // Listeners are removed through the stored views, since the fragment's fields were already
    // nulled and three views never had one.
    viewIvLeftImg.setOnClickListener(null);
    viewIvLeftImg = null;
    viewTvJiwoName.setOnClickListener(null);
    viewTvJiwoName = null;
    viewIvSwitchJiwo.setOnClickListener(null);
    viewIvSwitchJiwo = null;
    viewLlSelectTitle.setOnClickListener(null);
    viewLlSelectTitle = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewBtnShareJiwo.setOnClickListener(null);
    viewBtnShareJiwo = null;
  }
}
