package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Small stand-in for SmartRefreshLayout's (v1) OnLoadMoreListener, as this app calls it, written
 * from its callers.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
