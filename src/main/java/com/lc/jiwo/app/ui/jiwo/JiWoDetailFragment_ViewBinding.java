/*
 * Binds the detail fragment's views: the constructor looks up each required view by id in the
 * source view and assigns it to the fragment's package-visible field. iv_live_play and tv_catch_ji
 * also get debouncing click listeners that forward to onViewClicked, so those two ids are the only
 * clicks that reach it. unbind nulls every field and detaches both listeners, and it may run once
 * per binding.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.lc.jiwo.app.view.TabStrip;
import com.lc.jiwo.app.view.ViewPagerForScrollView;

public class JiWoDetailFragment_ViewBinding implements Unbinder {
    private JiWoDetailFragment target;

    /**
     * Kept so that unbind can remove the click listeners after the fragment's fields are cleared.
     */
    private View viewIvLivePlay;
    private View viewTvCatchJi;

    public JiWoDetailFragment_ViewBinding(final JiWoDetailFragment target, View source) {
        this.target = target;
        View view;
        // Throws when the id is missing or the view has another type; the message names the field
        // concerned.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerForScrollView.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabStrip'", TabStrip.class);
        target.iv_live_img = Utils.findRequiredViewAsType(source, R.id.iv_live_img, "field 'iv_live_img'", ImageView.class);
        target.tv_left_catch_ji = Utils.findRequiredViewAsType(source, R.id.tv_left_catch_ji, "field 'tv_left_catch_ji'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_live_play, "field 'iv_live_play' and method 'onViewClicked'");
        target.iv_live_play = Utils.castView(view, R.id.iv_live_play, "field 'iv_live_play'", ImageView.class);
        viewIvLivePlay = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_item_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_item_status_alert, "field 'tv_item_pay_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_catch_ji, "field 'tv_catch_ji' and method 'onViewClicked'");
        target.tv_catch_ji = Utils.castView(view, R.id.tv_catch_ji, "field 'tv_catch_ji'", TextView.class);
        viewTvCatchJi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_home_recmend = Utils.findRequiredViewAsType(source, R.id.ll_home_recmend, "field 'll_home_recmend'", LinearLayout.class);
        target.view_no_custom = Utils.findRequiredView(source, R.id.view_no_custom, "field 'view_no_custom'");
        target.scv_jiwo_detail = Utils.findRequiredViewAsType(source, R.id.scv_jiwo_detail, "field 'scv_jiwo_detail'", ScrollView.class);
    }

    @Override
    public void unbind() {
        JiWoDetailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tabStrip = null;
        target.iv_live_img = null;
        target.tv_left_catch_ji = null;
        target.iv_live_play = null;
        target.tv_item_pay_status = null;
        target.tv_catch_ji = null;
        target.ll_home_recmend = null;
        target.view_no_custom = null;
        target.scv_jiwo_detail = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment through
        // the anonymous classes.
        viewIvLivePlay.setOnClickListener(null);
        viewIvLivePlay = null;
        viewTvCatchJi.setOnClickListener(null);
        viewTvCatchJi = null;
    }
}
