/*
 * Applies a shared look and shared switches to a SmartRefreshLayout: configRefreshStyle installs
 * classic header and footer views built from the given context, and enableRefresh turns
 * pull-to-refresh and load-more on or off independently.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshUtil {
    /**
     * smartRefreshLayout样式配置
     *
     * @param context
     * @param refreshLayout
     */
    public static void configRefreshStyle(Context context, SmartRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // SpinnerStyle.Scale is set on the footer only; the header keeps its default style.
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer(底部)为经典样式
    }

    /**
     * 是否使能刷新,加载更多
     *
     * @param refreshLayout
     * @param isRefresh
     * @param isLoadMore
     */
    public static void enableRefresh(SmartRefreshLayout refreshLayout, boolean isRefresh, boolean isLoadMore) {
        refreshLayout.setEnableLoadMore(isLoadMore);//是否开启加载更多功能
        refreshLayout.setEnableRefresh(isRefresh);//是否启用下拉刷新功能
    }
}
