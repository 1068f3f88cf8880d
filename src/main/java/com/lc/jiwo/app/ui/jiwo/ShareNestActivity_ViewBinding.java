/*
 * Binds the activity's four annotated view fields to views found by id under a root view, which by
 * default is the window's decor view, and unbind sets those fields back to null. Each lookup is
 * required, so a missing or wrongly typed view throws while the binding is constructed. Calling
 * unbind a second time throws IllegalStateException, because target is cleared on the first call.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class ShareNestActivity_ViewBinding implements Unbinder {
    private ShareNestActivity target;

    public ShareNestActivity_ViewBinding(ShareNestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareNestActivity_ViewBinding(ShareNestActivity target, View source) {
        this.target = target;

        target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
        target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
        target.iv_right_img = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'iv_right_img'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareNestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcl_list = null;
        target.iv_left_img = null;
        target.iv_right_img = null;
        target.tv_title = null;
    }
}
