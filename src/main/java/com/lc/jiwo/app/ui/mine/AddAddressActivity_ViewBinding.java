/*
 * Binds AddAddressActivity's name, phone, post code and address inputs and its area text, and
 * forwards taps on the area text and the right title text to its onViewClicked. The right title
 * text has no activity field and is kept only here. unbind() clears the five fields, then detaches
 * both listeners.
 */
package com.lc.jiwo.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View viewTvSelectArea;

  private View viewTvTitleRight;

  /**
   * Uses the window's decor view as root, which holds the content only after the layout has been
   * set; calling earlier makes the required lookups throw.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.et_personal_name = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'et_personal_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The area text is both stored and tappable; its lookup throws with the quoted field in the
    // message if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tv_select_area' and method 'onViewClicked'");
    target.tv_select_area = Utils.castView(view, R.id.tv_select_area, "field 'tv_select_area'", TextView.class);
    viewTvSelectArea = view;
    // The debouncing listener ignores taps arriving before the main thread has handled the
    // previous one, then passes the tapped view to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_post_code = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'et_post_code'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    // Found only to receive taps, so nothing is cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_personal_name = null;
    target.et_phone = null;
    target.tv_select_area = null;
    target.et_post_code = null;
    target.et_detail_address = null;

    // Listeners are removed through the kept views, leaving no view that points back at the
    // activity.
    viewTvSelectArea.setOnClickListener(null);
    viewTvSelectArea = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
