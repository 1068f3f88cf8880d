/*
 * Assigns NewsDetailWebActivity's WebView and its title and time text views from the given root,
 * which defaults to the window's decor view, and nulls all three in unbind. Each lookup throws if
 * the id is missing or the view has another type. unbind throws IllegalStateException if it is
 * called a second time.
 */
package com.lc.jiwo.app.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class NewsDetailWebActivity_ViewBinding implements Unbinder {
    private NewsDetailWebActivity target;

    public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
        target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
        target.tv_web_time = Utils.findRequiredViewAsType(source, R.id.tv_web_time, "field 'tv_web_time'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.tv_web_title = null;
        target.tv_web_time = null;
    }
}
