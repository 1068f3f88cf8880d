/*
 * Connects CustomJiwoActivity's layout to its view fields and its click handling. The constructor
 * finds each required view inside the source view and stores it in the activity's matching field.
 * For nine clickable views it attaches a debouncing listener that calls the one
 * target.onViewClicked, which must tell the clicks apart by view id. It keeps its own references
 * to those nine views so unbind can detach their listeners. unbind clears the activity's fields
 * and listeners and works once per binding.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class CustomJiwoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, and that null is how a repeated unbind is
   * detected and rejected.
   */
  private CustomJiwoActivity target;

  /**
   * This and the eight View fields below are held only so unbind can remove the listener that was
   * set on each clickable view.
   */
  private View rlSelectBaseView;

  private View rlAddressInfoView;

  private View rlAddressEmptyView;

  private View ivValidateTimeArrowView;

  private View tvProtocolView;

  private View tvCustomJiwoView;

  /**
   * The views behind this field and the next two have no field in the activity, so this binding
   * holds the only references to them here.
   */
  private View rlToufangCountView;

  private View rlValidateTimeView;

  private View rlSelectInvoiceInfoView;

  /**
   * Searches the activity's whole window through its decor view, so the content layout must
   * already be set, or the first required lookup throws.
   */
  public CustomJiwoActivity_ViewBinding(CustomJiwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id makes findRequiredView throw with the quoted
   * description, and castView fails when the view is not of the given class. Fields are assigned
   * in order, so if a later lookup throws, the earlier activity fields stay set.
   */
  public CustomJiwoActivity_ViewBinding(final CustomJiwoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the found view is looked up
    // only once.
    View view;
    target.iv_right_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow1, "field 'iv_right_arrow1'", ImageView.class);
    // The same pattern repeats for every clickable view that has a field: find the view once, cast
    // it into the activity field, remember it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.rl_select_base, "field 'rl_select_base' and method 'onViewClicked'");
    target.rl_select_base = Utils.castView(view, R.id.rl_select_base, "field 'rl_select_base'", RelativeLayout.class);
    rlSelectBaseView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled. That previous click can come from any debounced view, not only this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can branch on its id; all nine listeners
        // go through this same method.
        target.onViewClicked(p0);
      }
    });
    target.tv_jiwo_name = Utils.findRequiredViewAsType(source, R.id.tv_jiwo_name, "field 'tv_jiwo_name'", TextView.class);
    target.tv_ji_age = Utils.findRequiredViewAsType(source, R.id.tv_ji_age, "field 'tv_ji_age'", TextView.class);
    target.tv_guess_egg_count = Utils.findRequiredViewAsType(source, R.id.tv_guess_egg_count, "field 'tv_guess_egg_count'", TextView.class);
    target.tv_jiwo_validate_time = Utils.findRequiredViewAsType(source, R.id.tv_jiwo_validate_time, "field 'tv_jiwo_validate_time'", TextView.class);
    target.et_set_jiwo_name = Utils.findRequiredViewAsType(source, R.id.et_set_jiwo_name, "field 'et_set_jiwo_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address_info, "field 'rl_address_info' and method 'onViewClicked'");
    target.rl_address_info = Utils.castView(view, R.id.rl_address_info, "field 'rl_address_info'", RelativeLayout.class);
    rlAddressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_empty, "field 'rl_address_empty' and method 'onViewClicked'");
    target.rl_address_empty = Utils.castView(view, R.id.rl_address_empty, "field 'rl_address_empty'", RelativeLayout.class);
    rlAddressEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_item_address = Utils.findRequiredViewAsType(source, R.id.tv_item_address, "field 'tv_item_address'", TextView.class);
    target.tv_item_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_user_phone, "field 'tv_item_user_phone'", TextView.class);
    target.tv_toufang_count = Utils.findRequiredViewAsType(source, R.id.tv_toufang_count, "field 'tv_toufang_count'", TextView.class);
    target.tv_select_ticket = Utils.findRequiredViewAsType(source, R.id.tv_select_ticket, "field 'tv_select_ticket'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.gridlayout_post = Utils.findRequiredViewAsType(source, R.id.gridlayout_post, "field 'gridlayout_post'", GridLayout.class);
    target.ll_base_images = Utils.findRequiredViewAsType(source, R.id.ll_base_images, "field 'll_base_images'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_validate_time_arrow, "field 'iv_validate_time_arrow' and method 'onViewClicked'");
    target.iv_validate_time_arrow = Utils.castView(view, R.id.iv_validate_time_arrow, "field 'iv_validate_time_arrow'", ImageView.class);
    ivValidateTimeArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onViewClicked'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_jiwo, "field 'tv_custom_jiwo' and method 'onViewClicked'");
    target.tv_custom_jiwo = Utils.castView(view, R.id.tv_custom_jiwo, "field 'tv_custom_jiwo'", TextView.class);
    tvCustomJiwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is bound for clicks only, so the description names just the method and there is no
    // cast step. The two rows after it work the same way.
    view = Utils.findRequiredView(source, R.id.rl_toufang_count, "method 'onViewClicked'");
    rlToufangCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_validate_time, "method 'onViewClicked'");
    rlValidateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_invoice_info, "method 'onViewClicked'");
    rlSelectInvoiceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws IllegalStateException instead of
   * running on a null activity.
   */
  @Override
  public void unbind() {
    CustomJiwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field that was filled in the constructor, so the activity no longer
    // holds these views after unbinding.
    target.iv_right_arrow1 = null;
    target.rl_select_base = null;
    target.tv_jiwo_name = null;
    target.tv_ji_age = null;
    target.tv_guess_egg_count = null;
    target.tv_jiwo_validate_time = null;
    target.et_set_jiwo_name = null;
    target.rl_address_info = null;
    target.rl_address_empty = null;
    target.tv_item_address = null;
    target.tv_item_user_phone = null;
    target.tv_toufang_count = null;
    target.tv_select_ticket = null;
    target.tv_total_price = null;
    target.gridlayout_post = null;
    target.ll_base_images = null;
    target.iv_validate_time_arrow = null;
    target.cb_agree = null;
    target.tv_protocol = null;
    target.tv_custom_jiwo = null;

    // Each anonymous listener captured the final target, so removing the listeners breaks the link
    // from the views back to the activity. Each reference is nulled after its listener is removed.
    rlSelectBaseView.setOnClickListener(null);
    rlSelectBaseView = null;
    rlAddressInfoView.setOnClickListener(null);
    rlAddressInfoView = null;
    rlAddressEmptyView.setOnClickListener(null);
    rlAddressEmptyView = null;
    ivValidateTimeArrowView.setOnClickListener(null);
    ivValidateTimeArrowView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvCustomJiwoView.setOnClickListener(null);
    tvCustomJiwoView = null;
    rlToufangCountView.setOnClickListener(null);
    rlToufangCountView = null;
    rlValidateTimeView.setOnClickListener(null);
    rlValidateTimeView = null;
    rlSelectInvoiceInfoView.setOnClickListener(null);
    rlSelectInvoiceInfoView = null;
  }
}
