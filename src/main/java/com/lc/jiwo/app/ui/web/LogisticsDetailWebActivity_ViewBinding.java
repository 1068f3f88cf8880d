/*
 * Finds the activity's WebView by id under the given root, or under the window's decor view for
 * the one-argument constructor, and stores it in webview; unbind clears it again. A second unbind
 * throws IllegalStateException because target is already null by then.
 */
package com.lc.jiwo.app.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class LogisticsDetailWebActivity_ViewBinding implements Unbinder {
    private LogisticsDetailWebActivity target;

    public LogisticsDetailWebActivity_ViewBinding(LogisticsDetailWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsDetailWebActivity_ViewBinding(LogisticsDetailWebActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        LogisticsDetailWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
