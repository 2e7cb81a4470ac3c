/*
 * Shows a paged, pull-to-refresh list of messages and marks an item as read when it is tapped.
 * initView wires the adapter, empty view and listeners, then starts a refresh that asks the view
 * model for the first page. A load-more asks for the next page. initData observes the view model's
 * LiveData and either replaces or appends rows, and showError ends any pending spinner.
 */
package com.peldalia.community.ui.message.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.ui.message.adapter.MessageAdapter;
import com.peldalia.community.ui.message.viewmodel.MessageViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageListActivity extends BaseMvvmActivity<MessageViewModel> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MessageAdapter mAdapter;
    private EmptyView emptyView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.message));
        mAdapter = new MessageAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerView.addItemDecoration(decoration);
        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // autoRefresh fires onRefreshListener, so the listeners must already be set before this
        // call.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity is passed as owner, so updates arrive only while it is active and the
        // observer is dropped when it is destroyed.
        mViewModel.getMessageLiveData().observe(this, new Observer<BaseListModel<MessageModel>>() {
            @Override
            public void onChanged(BaseListModel<MessageModel> model) {
                // Page indexes 0 and 1 both count as a first page: they end the refresh spinner
                // and replace all rows. Any later page ends the load-more spinner and appends its
                // rows.
                if (model.getPageIndex() == 1 || model.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(model.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(model.getList());
                }

                // A full page keeps load-more enabled, because more rows may exist. For example,
                // with a pageSize of 20, a page of 20 keeps it on, while a page of 7, or a null
                // list, turns it off.
                if (model.getList() != null && model.getList().size() >= mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // The empty view depends on the adapter's whole list, not on the latest page. So
                // an empty later page still leaves the earlier rows visible.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_MESSAGE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void showError(NetErrorException e) {
        // Both spinners are finished because the failed request may have been either a refresh or
        // a load-more. Existing rows stay on screen, and the network empty type appears only when
        // the list is empty.
        super.showError(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A refresh always requests page 1 again.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mViewModel.getMessageList(true);
        }
    };

    /**
     * A load-more requests the page after the last one that loaded successfully.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            mViewModel.getMessageList(false);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MessageModel messageModel = mAdapter.getItem(position);
            // Navigation happens for every tap, whatever the read status.
            JumpUtil.MessageClick(MessageListActivity.this, messageModel);
            // A status of "1" is unread, which the adapter shows as a red dot. Tapping sets the
            // status to "2" locally, redraws that row so the dot disappears, and sends the id to
            // the server. Items that are already read send no request.
            if ("1".equals(messageModel.getReadStatus())){
                messageModel.setReadStatus("2");
                mAdapter.notifyItemChanged(position);
                mViewModel.updateReadStatus(messageModel.getId());
            }
        }
    };
}
