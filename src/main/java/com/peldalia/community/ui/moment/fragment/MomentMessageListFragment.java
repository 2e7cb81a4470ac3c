/*
 * Shows a paged, pull-to-refresh list of moment messages of one type, which comes from the
 * arguments and goes to both the adapter and each view-model request. Refresh asks for the first
 * page and load-more for the next. The messages LiveData observer replaces or appends rows,
 * toggles load-more and picks the empty view, while showError stops both spinners on failure.
 * Tapping a message opens the moment it belongs to.
 */
package com.peldalia.community.ui.moment.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.ui.moment.activity.MomentDetailActivity;
import com.peldalia.community.ui.moment.adapter.MomentMessageAdapter;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MomentMessageListFragment extends BaseMvvmFragment<MomentViewModel> {

    private static final String PARAM1 = "param1";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Passed unchanged to the adapter constructor and to every getMomentMessageList call.
     */
    private int type;
    private MomentMessageAdapter mAdapter;
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mViewModel.getMomentMessageList(type, true);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            mViewModel.getMomentMessageList(type, false);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the moment id, taken from getForId, and the content are copied into a new
            // MomentDetailModel, so the detail screen starts from a partial moment. hasRoom is
            // always passed as true.
            MomentMessageModel messageModel = mAdapter.getItem(position);
            MomentDetailModel model = new MomentDetailModel();
            model.setId(messageModel.getForId());
            model.setContent(messageModel.getContent());
            MomentDetailActivity.StartActivity(getContext(), model, true);
        }
    };
    private EmptyView emptyView;

    /**
     * initView reads type back from PARAM1, so create the fragment through this factory.
     */
    public static MomentMessageListFragment newInstance(int type) {
        MomentMessageListFragment fragment = new MomentMessageListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getArguments().getInt(PARAM1);
        mAdapter = new MomentMessageAdapter(type);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        mAdapter.setOnItemClickListener(onItemClickListener);

        emptyView = new EmptyView(getContext());
        mAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        // Fires onRefreshListener, so the first page loads once the view is set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getMessagesLiveData().observe(this, new Observer<BaseListModel<MomentMessageModel>>() {
            @Override
            public void onChanged(BaseListModel<MomentMessageModel> model) {
                // Page index 0 or 1 replaces all rows and stops the refresh; any other index
                // appends and stops load-more.
                if (model.getPageIndex() == 1 || model.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(model.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(model.getList());
                }

                // pageSize is not set in this class, so the threshold is whatever value the view
                // model holds. With 10, a page of 10 keeps load-more on and a page of 3 turns it
                // off.
                if (model.getList() != null && model.getList().size() >= mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                    // EMPTY_TYPE_MESSAGE marks an empty message list. EMPTY_TYPE_NET marks a failed load.
                    emptyView.setType(EmptyView.EMPTY_TYPE_MESSAGE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void showError(NetErrorException error) {
        // Both spinners stop because the failure may come from either request. The network empty
        // view replaces the list only when no rows are loaded.
        super.showError(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

}
