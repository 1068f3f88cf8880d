/*
 * Binds JiWoNoCustomFragment's protocol text, web view, scroll view, status alert text and custom
 * layout from the views under source. The status alert text and the custom layout also get
 * listeners that pass taps to the fragment's onViewClicked. unbind() clears all five fields, then
 * detaches both listeners through the references this binding keeps.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class JiWoNoCustomFragment_ViewBinding implements Unbinder {
  private JiWoNoCustomFragment target;

  /**
   * Held here so the listener can be removed after the fragment's field is nulled.
   */
  private View viewTvItemStatusAlert;

  private View viewLlCustomJiwo;

  public JiWoNoCustomFragment_ViewBinding(final JiWoNoCustomFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if source has no such id or a view of another
    // type.
    target.tv_protocol_content = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'tv_protocol_content'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scv_jiwo_detail = Utils.findRequiredViewAsType(source, R.id.scv_jiwo_detail, "field 'scv_jiwo_detail'", ScrollView.class);
    // A tappable text: its listener ignores repeat taps until the main thread has handled the
    // first, then hands the view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_item_status_alert, "field 'tv_item_status_alert' and method 'onViewClicked'");
    target.tv_item_status_alert = Utils.castView(view, R.id.tv_item_status_alert, "field 'tv_item_status_alert'", TextView.class);
    viewTvItemStatusAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom layout is both a field and a tap target; the fragment's one handler tells it from
    // the alert text by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_custom_jiwo, "field 'll_custom_jiwo' and method 'onViewClicked'");
    target.ll_custom_jiwo = Utils.castView(view, R.id.ll_custom_jiwo, "field 'll_custom_jiwo'", LinearLayout.class);
    viewLlCustomJiwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JiWoNoCustomFragment target = this.target;
    // Reading then clearing target makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_protocol_content = null;
    target.webView = null;
    target.scv_jiwo_detail = null;
    target.tv_item_status_alert = null;
    target.ll_custom_jiwo = null;

    // Detaching listeners ends the views' indirect hold on the fragment.
    viewTvItemStatusAlert.setOnClickListener(null);
    viewTvItemStatusAlert = null;
    viewLlCustomJiwo.setOnClickListener(null);
    viewLlCustomJiwo = null;
  }
}
