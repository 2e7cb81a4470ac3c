/*
 * Shows a paged, pull-to-refresh list of room applications fetched through the view model, and
 * opens a detail screen for a tapped row. initView wires up the adapter, the empty view and the
 * refresh listeners, then calls autoRefresh, which fires the refresh listener to request the first
 * page. initData subscribes to the view model's list LiveData, whose pages either replace or
 * extend the adapter rows. It also subscribes to a bus event from the detail screen that triggers
 * a reload. showError ends any running refresh or load-more, and it switches the empty view to its
 * network type when no rows are shown.
 */
package com.peldalia.community.ui.room.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.RoomAplyModel;
import com.peldalia.community.ui.my.adapter.RoomApplyAdapter;
import com.peldalia.community.ui.my.viewmodel.RoomAuthViewModel;
import com.peldalia.community.widget.EmptyView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RoomApplyListActivity extends BaseMvvmActivity<RoomAuthViewModel> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Holds the rows on screen. The LiveData observer and showError both read its data to decide
     * whether the empty view is visible.
     */
    private RoomApplyAdapter mAdapter;
    /**
     * A single empty view attached to the adapter. Its type switches between the default type (no
     * rows) and the network type (an error with no rows).
     */
    private EmptyView emptyView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_roomauth_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.room_ver));
        mAdapter = new RoomApplyAdapter();

        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = new EmptyView(this);
        // The adapter shows this view in place of rows while its data is empty.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(onItemClickListener);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Starts the refresh animation and invokes onRefreshListener, so the first page is
        // requested without a separate call here.
        refreshLayout.autoRefresh();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // true asks for the first page. The observer then replaces the rows, because such a
            // page arrives with index 0 or 1.
            mViewModel.getApplyList(true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // false asks for the next page, and the observer appends its rows to those already
            // shown.
            mViewModel.getApplyList(false);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's own data, so the model of the clicked row is what the
            // detail screen receives.
            RoomAplyModel applyModel = mAdapter.getItem(position);
            RoomApplyDetailActivity.StartActivity(RoomApplyListActivity.this, applyModel);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the detail screen posts AUTHED_SUCCESS, the list reloads from the first page so the
        // changed application shows its new state. The string payload is not read.
        LiveEventBus.get(RoomApplyDetailActivity.AUTHED_SUCCESS, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                refreshLayout.autoRefresh();
            }
        });
        mViewModel.getApplyLiveData().observe(this, new Observer<BaseListModel<RoomAplyModel>>() {
            @Override
            public void onChanged(@Nullable BaseListModel<RoomAplyModel> basePageModel) {
                // Page index 0 or 1 counts as the first page: rows are replaced and the refresh
                // animation ends. Any other index appends rows and ends load-more. A null list
                // counts as no rows.
                List<RoomAplyModel> list = basePageModel.getList() == null ? new ArrayList<>() : basePageModel.getList();
                if (basePageModel.getPageIndex() == 1 || basePageModel.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(list);
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(list);
                }

                // A page shorter than the view model's pageSize is taken as the last one, so
                // load-more is turned off. For example, with pageSize 10, a page of 7 rows
                // disables it and a page of 10 keeps it on. A null list disables it too.
                if (basePageModel.getList() == null || basePageModel.getList().size() < mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }

                // Checked after the replace or append, so it reflects all rows shown and not just
                // this page.
                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                    //没有数据
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    @Override
    protected void showError(NetErrorException error) {
        super.showError(error);
        // Both are ended because the failed request may have been either a refresh or a load-more,
        // and the layout would otherwise keep its loading state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Rows that are already loaded stay visible on error. The network-type empty view appears
        // only when nothing is shown.
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }

    }
}
