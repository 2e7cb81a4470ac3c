/*
 * Shows notices in a pull-to-refresh list. initView wires the adapter and refresh listeners and
 * starts an automatic refresh; refresh asks NoticeViewModel for the first page and load-more asks
 * for the next one. Results arrive on the view model's notice LiveData, observed in initData,
 * where the page index decides between replacing and appending rows and the returned page size
 * decides whether more can be loaded. Tapping a row reports a view and requests that notice's
 * detail, which comes back on a second LiveData and opens a dialog. Network failures reach
 * showError, which stops both spinners and picks the empty view's state.
 */
package com.peldalia.community.ui.notice.activity;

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
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.NoticeModel;
import com.peldalia.community.ui.notice.adapter.NoticeAdapter;
import com.peldalia.community.ui.notice.viewmodel.NoticeViewModel;
import com.peldalia.community.utils.HtmlUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 公告列表：下拉刷新、上拉加载，点击阅读全文
 */
public class NoticeListActivity extends BaseMvvmActivity<NoticeViewModel> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in initView; the listeners, observers and showError below all use it, so they rely
     * on initView having run first.
     */
    private NoticeAdapter mAdapter;
    /**
     * Kept as a field so the list observer and showError can switch its type and visibility after
     * it is attached to the adapter.
     */
    private EmptyView emptyView;

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // true asks for a fresh first page, whose result replaces the rows through the
            // page-index check in initData.
            mViewModel.getNoticeList(true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // false asks for the following page, whose result is appended in initData.
            mViewModel.getNoticeList(false);
        }
    };

    /**
     * A tap records the view (objectType 1, notices) and loads the notice to read it whole.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The same id feeds both calls; the detail arrives later through getDetailLiveData,
            // not as a return value here.
            NoticeModel model = mAdapter.getItem(position);
            mViewModel.addHomeViews(model.getId(), 1);
            mViewModel.getNoticeDetail(model.getId());
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("公告");
        mAdapter = new NoticeAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // This fires onRefreshListener, so the first page loads without a separate call; LiveData
        // keeps its latest value, so the observer added in initData still receives it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getNoticeLiveData().observe(this, new Observer<BaseListModel<NoticeModel>>() {
            @Override
            public void onChanged(BaseListModel<NoticeModel> baseListModel) {
                // Page index 0 or 1 both count as a first page: the pull-to-refresh spinner closes
                // and the rows are replaced; any other index closes the load-more footer and
                // appends.
                if (baseListModel.getPageIndex() == 1 || baseListModel.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(baseListModel.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(baseListModel.getList());
                }
                // Load-more stays on only while the returned page is full.
                refreshLayout.setEnableLoadMore(baseListModel.getList() != null && baseListModel.getList().size() >= mViewModel.pageSize);
                // Checked on all rows the adapter holds, not on this page, so an empty later page
                // leaves earlier rows on screen.
                if (mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_NOTICE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewModel.getDetailLiveData().observe(this, new Observer<NoticeModel>() {
            @Override
            public void onChanged(NoticeModel model) {
                // The start time and the notice body, converted from HTML by HtmlUtil, share one
                // content block, separated by a blank line.
                new CommomDialog(NoticeListActivity.this)
                        .setTitle(model.getTitle())
                        .setContent(model.getStartTime() + "\n\n" + HtmlUtil.getHtmlString(model.getContent()))
                        .setConfirmString(getString(R.string.i_know))
                        .setAloneConfirm()
                        .show();
            }
        });
    }

    @Override
    protected void showError(NetErrorException exception) {
        // The base class handles the shared error display first; both directions are then closed
        // because the failed request could have been a refresh or a load-more.
        super.showError(exception);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Rows already shown are kept; the type 999 empty view appears only when nothing is loaded.
        if (mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }
}
