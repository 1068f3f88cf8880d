/*
 * Looks up the fragment's refresh layout and list view in its root view and stores them into the
 * fragment's fields, then clears them again on unbind. findRequiredViewAsType throws if either id
 * is missing or holds a view of another type.
 */
package com.lc.jiwo.app.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.jiwo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JiWoLogsticsEggSendListFragment_ViewBinding implements Unbinder {
    private JiWoLogsticsEggSendListFragment target;

    public JiWoLogsticsEggSendListFragment_ViewBinding(JiWoLogsticsEggSendListFragment target, View source) {
        this.target = target;

        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
        target.rcl_list = Utils.findRequiredViewAsType(source, R.id.rcl_list, "field 'rcl_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JiWoLogsticsEggSendListFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_refresh = null;
        target.rcl_list = null;
    }
}
