/*
 * Shows a paged list of messages for one steward. initView sets up the adapter and the
 * pull-to-refresh listeners and then starts a refresh. A refresh asks KeeperViewModel for the list
 * with true and load-more asks with false; the single LiveData observer uses the returned page
 * index to decide whether to replace rows or append them. Load-more stays enabled only while pages
 * come back full.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.KeeperMessageModel;
import com.peldalia.community.ui.keeper.adapter.KeeperMessageAdapter;
import com.peldalia.community.ui.keeper.viewmodel.KeeperViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 管家留言列表
 */
public class KeeperMessageListActivity extends BaseMvvmActivity<KeeperViewModel> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private KeeperMessageAdapter mAdapter;

    private static String PARAM1 = "param1";

    /**
     * Steward id from the intent, passed unchanged to every list request.
     */
    private String stewardId;


    public static void StartActivity(Context context,String stewardId) {
        Intent intent = new Intent(context, KeeperMessageListActivity.class);
        intent.putExtra(PARAM1, stewardId);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.message_list));
        stewardId = getIntent().getStringExtra(PARAM1);
        mAdapter = new KeeperMessageAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // autoRefresh fires the refresh listener, so the first page is requested without any
        // gesture from the user.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getMessageListLiveData().observe(this, new Observer<BaseListModel<KeeperMessageModel>>() {
            @Override
            public void onChanged(BaseListModel<KeeperMessageModel> model) {
                // A page index of 0 or 1 means a first page: the refresh is finished and the
                // adapter contents are replaced. Any higher index finishes load-more and appends
                // the rows.
                if (model.getPageIndex() == 1||model.getPageIndex()==0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(model.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(model.getList());
                }
                // A null list, or one shorter than mViewModel.pageSize, counts as the last page.
                // With pageSize 10, a page of 10 items keeps load-more on and a page of 7 turns it
                // off.
                if (model.getList()!=null&&model.getList().size()>= mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * An error stops both the refresh and the load-more indicators, so neither keeps spinning
     * after a failed request.
     */
    @Override
    protected void showError(NetErrorException error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Created together with the activity instance, so both listeners exist by the time initView
     * registers them.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            mViewModel.getMessageLsit(stewardId,true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            mViewModel.getMessageLsit(stewardId,false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_keeper_message_list;
    }
}
