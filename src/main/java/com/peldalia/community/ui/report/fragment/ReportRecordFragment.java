/*
 * Lists a user's reports page by page for one record type, filtered by service type, time range
 * and keyword. Refresh and load-more both go through getList, which passes the current filter
 * fields to ReportViewModel.getReportList; searchKey, searchSelect and reset change those fields
 * from outside and reload from the first page. Results come back on the view model's record
 * LiveData, where the page index decides between replacing and appending, and two event-bus keys
 * reload the list when a report is rated or cancelled.
 */
package com.peldalia.community.ui.report.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.ui.report.adapter.ReportRecordAdapter;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 上报记录列表：type 1 已提交，2 待评价；类型、时间与关键字筛选，新的在前
 */
public class ReportRecordFragment extends BaseMvvmFragment<ReportViewModel> {
    /**
     * Argument key for the record type read in initView.
     */
    private static final String PARAM1 = "param1";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ReportRecordAdapter mAdapter;
    private EmptyView emptyView;

    /**
     * Record type taken from the arguments and sent unchanged with every query.
     */
    private int type;
    /**
     * Filters: service id ("" = all types), time code "0" all / "1" one month / "2" three months /
     * "3" half a year, and the search key.
     */
    private String serviceId = "";
    private String timeType = "0";
    private String keyWord = "";

    /**
     * isComplain goes unused: the record query (ReportViewModel.getReportList) has no field for it.
     */
    public static ReportRecordFragment newInstance(int type, boolean isComplain) {
        ReportRecordFragment fragment = new ReportRecordFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            getList(true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            getList(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before autoRefresh below, whose first query already needs it.
        type = getArguments().getInt(PARAM1);
        mAdapter = new ReportRecordAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        emptyView = new EmptyView(getContext());
        mAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Fires onRefreshListener, so the first page loads through getList(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getReportListLiveData().observe(this, new Observer<BaseListModel<ReportDetaileModel>>() {
            @Override
            public void onChanged(BaseListModel<ReportDetaileModel> baseListModel) {
                // Page 0 or 1 is a first page: close the refresh spinner and replace the rows;
                // later pages close the load-more footer and append.
                if (baseListModel.getPageIndex() == 1 || baseListModel.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(baseListModel.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(baseListModel.getList());
                }
                // Load-more stays on only while the returned page is full.
                refreshLayout.setEnableLoadMore(baseListModel.getList() != null && baseListModel.getList().size() >= mViewModel.pageSize);
                // Based on all rows held, so an empty extra page keeps earlier results on screen.
                if (mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A report rated or cancelled from its detail or rating screen changes state, so the list
        // reloads.
        LiveEventBus.get(ReportViewModel.RATING_SUCCESS, String.class).observe(this, s -> getList(true));
        LiveEventBus.get(ReportViewModel.CANCEL_SUCCESS, String.class).observe(this, s -> getList(true));
    }

    private void getList(boolean isRefresh) {
        // Arguments are the record type, time code, service id and keyword; the fifth is always
        // true here, and isRefresh true asks for the first page, false the next.
        mViewModel.getReportList(type, timeType, serviceId, keyWord, true, isRefresh);
    }

    /**
     * 关键字搜索，保留类型与时间筛选
     */
    public void searchKey(String key) {
        keyWord = key;
        getList(true);
    }

    /**
     * 按类型和时间筛选；time 是时间代码 "0".."3"（见 ReportSelectView.SelectListner）
     */
    public void searchSelect(String serviceId, String time) {
        this.serviceId = serviceId;
        this.timeType = time;
        getList(true);
    }

    /**
     * 清空筛选与关键字并重新加载
     */
    public void reset() {
        // Same defaults as the field initialisers: all types, all time, no keyword.
        serviceId = "";
        timeType = "0";
        keyWord = "";
        getList(true);
    }

    @Override
    protected void showError(NetErrorException e) {
        // Both spinners close because the failed request may have been a refresh or a load-more;
        // rows already loaded stay visible.
        super.showError(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
