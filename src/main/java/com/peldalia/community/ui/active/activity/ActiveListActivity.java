/*
 * Lists community activities in a pull-to-refresh, load-more list. Refresh asks ActiveViewModel
 * for the first page, and load-more asks for a following one. The view model posts each page to
 * getActiveLiveData. The observer in initData then replaces or appends the adapter data, decides
 * whether more pages can load, and toggles the empty view. Tapping a row hands its model to
 * JumpUtil.ActiveClick, and errors end both refresh states.
 */
package com.peldalia.community.ui.active.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.ui.active.adapter.ActiveAdapter;
import com.peldalia.community.ui.active.viewmodel.ActiveViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActiveListActivity extends BaseMvvmActivity<ActiveViewModel> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ActiveAdapter mAdapter;
    private EmptyView emptyView;

    /**
     * Passing true asks the view model to start again from the first page.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            mViewModel.getActiveList(true);
        }
    };

    /**
     * Passing false asks for a following page instead of a restart.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            mViewModel.getActiveList(false);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The model is read from the adapter at the tapped position, so it matches the row as
            // currently displayed.
            ActiveModel model = mAdapter.getItem(position);
            JumpUtil.ActiveClick(ActiveListActivity.this,model);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.home_community_active));
        mAdapter = new ActiveAdapter();
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Adds 10dp light-grey gaps between rows.
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerView.addItemDecoration(decoration);

        // A single EmptyView is reused. The observer switches it to the activity-list style and
        // showError to the network style.
        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Starts the refresh animation, which fires onRefreshListener and so loads the first page
        // without a user pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getActiveLiveData().observe(this, new Observer<BaseListModel<ActiveModel>>() {
            @Override
            public void onChanged(BaseListModel<ActiveModel> baseListModel) {
                // A page index of 0 or 1 counts as the first page: the refresh finishes and the
                // list is replaced. Any higher index finishes load-more and appends instead.
                if (baseListModel.getPageIndex() == 1 || baseListModel.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(baseListModel.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(baseListModel.getList());
                }

                // Load-more stays on only after a full page. With a pageSize of 10, a page of 10
                // keeps it on, while a page of 7 or a null list turns it off.
                if (baseListModel.getList() != null && baseListModel.getList().size() >= mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // The empty view depends on all adapter data, not just the last page, so an empty
                // later page keeps the rows already shown.
                if (mAdapter.getData()!= null && mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_ACTIVE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void showError(NetErrorException exception) {
        // Both finish calls run because the failed request may have been either a refresh or a
        // load-more.
        super.showError(exception);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Rows already shown stay visible after a failed request; only an empty list shows the
        // network empty view.
        if (mAdapter.getData()!= null && mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_list;
    }
}
