// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (library not served): the calls a
// refresh or load-more listener makes on the layout that called it, to end that state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);
}
