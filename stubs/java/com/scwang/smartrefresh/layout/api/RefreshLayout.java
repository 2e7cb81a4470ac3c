package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Small stand-in for SmartRefreshLayout's (v1) RefreshLayout interface, as this app calls it,
 * written from its callers; SmartRefreshLayout implements it.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Starts a refresh as if pulled; false when refresh is off or a refresh or load is running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
