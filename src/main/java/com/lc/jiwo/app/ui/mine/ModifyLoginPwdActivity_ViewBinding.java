/*
 * Wires ModifyLoginPwdActivity's login button and three password fields from its view tree, and
 * routes button clicks to onViewClicked through a debouncing listener. It keeps its own reference
 * to the button so that unbind can remove the listener after nulling the activity's fields.
 */
package com.lc.jiwo.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
    private ModifyLoginPwdActivity target;

    /**
     * Held separately because the activity's field is nulled on unbind, but the listener still has
     * to be detached from this view.
     */
    private View tvLoginView;

    public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyLoginPwdActivity_ViewBinding(final ModifyLoginPwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap
        // cannot send two password-change requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_origin_pwd = Utils.findRequiredViewAsType(source, R.id.et_origin_pwd, "field 'et_origin_pwd'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyLoginPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login = null;
        target.et_origin_pwd = null;
        target.et_pwd = null;
        target.et_confirm_pwd = null;

        // Removing the listener drops the anonymous class's hold on the activity after unbind.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
