/*
 * Connects the registration-confirm screen's views to fields of a RegisterConfrimActivity and
 * sends clicks on the login, send-message and protocol text views to its onViewClicked. The
 * constructor looks up each view under the given root and assigns it to the activity. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every field the constructor set and may run only once.
 */
package com.lc.jiwo.app.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;

public class RegisterConfrimActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound flag: it is null after unbind, and that is how a second unbind is
     * caught.
     */
    private RegisterConfrimActivity target;

    /**
     * Held here because unbind nulls the activity's fields before it removes the listeners, so it
     * needs its own references to these views.
     */
    private View tvLoginView;
    private View tvSendMsgView;
    private View tvProtocolView;

    public RegisterConfrimActivity_ViewBinding(RegisterConfrimActivity target) {
        // Searches from the window's decor view, so any id inside the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterConfrimActivity_ViewBinding(final RegisterConfrimActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        // ButterKnife's debouncing listener ignores a further click until the one in progress has
        // been dispatched, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'onViewClicked'");
        target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
        tvSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        // These five views are only assigned; no click handling is attached to them.
        target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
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
        target.ll_register_protocol = Utils.findRequiredViewAsType(source, R.id.ll_register_protocol, "field 'll_register_protocol'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterConfrimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login = null;
        target.tv_send_msg = null;
        target.et_phone_code = null;
        target.et_pwd = null;
        target.et_confirm_pwd = null;
        target.cb_agree = null;
        target.tv_protocol = null;
        target.ll_register_protocol = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;
    }
}
