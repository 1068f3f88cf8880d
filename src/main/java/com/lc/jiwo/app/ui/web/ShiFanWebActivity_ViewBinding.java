/*
 * Binds ShiFanWebActivity's ScrollView, NoScrollWebView and JzvdStd video player from the given
 * root, attaches no click listeners, and clears all three fields in unbind.
 */
package com.lc.jiwo.app.ui.web;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.lc.jiwo.R;
import com.lc.jiwo.app.view.NoScrollWebView;

public class ShiFanWebActivity_ViewBinding implements Unbinder {
  private ShiFanWebActivity target;

  public ShiFanWebActivity_ViewBinding(ShiFanWebActivity target) {
    // Because the root is the decor view, this constructor must follow setContentView; any missing
    // id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public ShiFanWebActivity_ViewBinding(ShiFanWebActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", NoScrollWebView.class);
    target.jzVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzVideoPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    ShiFanWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a second unbind throws rather than nulling the fields twice.
    this.target = null;

    target.scrollView = null;
    target.webview = null;
    target.jzVideoPlayer = null;
  }
}
