/*
 * Shows a paged, pull-to-refresh list of moments for the circle id given in the arguments, driven
 * by MomentViewModel. Refresh and load-more listeners request pages. The moments LiveData observer
 * in initData replaces or appends rows, decides whether load-more stays on, and picks the empty
 * view. Event-bus observers patch single rows for likes, unlikes and replies, reload after a post,
 * and keep hasRoom and the view model's page size in step. Without hasRoom, tapping like opens an
 * authentication prompt instead.
 */
package com.peldalia.community.ui.moment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.moment.activity.MomentDetailActivity;
import com.peldalia.community.ui.moment.adapter.MomentItemAdapter;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MomentListFragment extends BaseMvvmFragment<MomentViewModel> {

    /**
     * Posted with true on each pull-to-refresh after the first; within this class it is only
     * posted, never observed.
     */
    public static final String EVENT_REFRESH_MOMENT = "EVENT_REFRESH_MOMENT";
    private static final String PARAM1 = "param1";
    private static final String PARAM2 = "param2";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private MomentItemAdapter mAdapter;
    /**
     * Gates liking and load-more; it is read from the arguments and overwritten by any
     * EVENT_HASROOM_CHANGE value.
     */
    private boolean hasRoom;
    private String cirId;

    /**
     * Only the first refresh, fired by autoRefresh in initView, calls the view model directly.
     * Later pulls post EVENT_REFRESH_MOMENT instead, and the spinner runs until finishRefresh is
     * reached through the moments observer, showError or requestEndRefresh.
     */
    boolean isFirstReresh = true;
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            if (!isFirstReresh) {
                LiveEventBus.get(EVENT_REFRESH_MOMENT).post(true);
            } else {
                mViewModel.getMomentList(cirId, true);
            }
            isFirstReresh = false;
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            mViewModel.getMomentList(cirId, false);
        }
    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MomentDetailModel model = mAdapter.getItem(position);
            MomentDetailActivity.StartActivity(getContext(), model, hasRoom);
        }
    };
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the like counter is handled; other child views fall through with no effect.
            switch (view.getId()) {
                case R.id.tv_like_count:
                    // This handler never touches the row; only the EVENT_MOMENT_LIKE and
                    // EVENT_MOMENT_UN_LIKE observers change its like flag and count.
                    if (hasRoom) {
                        mViewModel.likeOrCancelMoment(mAdapter.getItem(position));
                    } else {
                        showDialog();
                    }
                    break;
            }
        }
    };
    private EmptyView emptyView;

    /**
     * initView reads the circle id and hasRoom back from PARAM1 and PARAM2, so create the fragment
     * through this factory.
     */
    public static MomentListFragment newInstance(String cirId, boolean hasRoom) {
        MomentListFragment fragment = new MomentListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, cirId);
        args.putBoolean(PARAM2, hasRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cirId = getArguments().getString(PARAM1);
        hasRoom = getArguments().getBoolean(PARAM2);
        mAdapter = new MomentItemAdapter();
        recyclerView.setAdapter(mAdapter);

        // Turning off change animations stops the cross-fade RecyclerView plays on
        // notifyItemChanged, which the like and reply observers call for one row. The cast relies
        // on the default animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getContext(), 1, DensityUtil.dp2px(getContext(), 10), R.color.def_bg_light_gray);
        recyclerView.addItemDecoration(itemDecoration);
        emptyView = new EmptyView(getContext());
        mAdapter.setEmptyView(emptyView);

        // The observer also compares each page against this value to decide whether more pages may
        // exist.
        mViewModel.pageSize = hasRoom ? 10 : 5;

        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        // Fires onRefreshListener while isFirstReresh is still true, so this makes the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getMomentsLiveData().observe(MomentListFragment.this, new Observer<BaseListModel<MomentDetailModel>>() {
            @Override
            public void onChanged(BaseListModel<MomentDetailModel> model) {
                // Page index 0 or 1 counts as a first page, so the refresh stops and all rows are
                // replaced. Any other index is appended after a load-more.
                if (model.getPageIndex() == 1 || model.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(model.getList());
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(model.getList());
                }

                // Load-more stays on only for a full page with a room. With hasRoom true and
                // pageSize 10, a page of 10 enables it and a page of 7 disables it. With hasRoom
                // false and pageSize 5, even a full page of 5 disables it, so only the first page
                // is ever shown.
                if (model.getList() != null && model.getList().size() >= mViewModel.pageSize) {

                    if (hasRoom) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }


                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // EMPTY_TYPE_DEF marks an empty result. showError uses EMPTY_TYPE_NET for a failed load.
                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The like and unlike observers find the row by moment id and change its flag and count in
        // place instead of reloading, then redraw just that row.
        LiveEventBus.get("EVENT_MOMENT_LIKE", String.class).observe(MomentListFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String momentId) {
                int position = getMomentIndex(momentId);
                if (position >= 0) {
                    mAdapter.getItem(position).setIsgitLike("1");
                    mAdapter.getItem(position).likeNum += 1;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        LiveEventBus.get("EVENT_MOMENT_UN_LIKE", String.class).observe(MomentListFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String momentId) {
                int position = getMomentIndex(momentId);
                if (position >= 0) {
                    mAdapter.getItem(position).setIsgitLike("0");
                    mAdapter.getItem(position).likeNum -= 1;
                    mAdapter.notifyItemChanged(position);
                }

            }
        });
        LiveEventBus.get("EVENT_ADD_MOMENT_REPLAY", MomentMessageModel.class).observe(MomentListFragment.this, new Observer<MomentMessageModel>() {
            @Override
            public void onChanged(MomentMessageModel model) {
                // The reply's getForId value is matched against moment ids, and only that moment's
                // reply count goes up.
                int position = getMomentIndex(model.getForId());
                if (position >= 0) {
                    mAdapter.getItem(position).replyNum += 1;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        LiveEventBus.get("EVENT_POST_MOMENT", Boolean.class).observe(MomentListFragment.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean success) {
                        // Only a fragment currently marked visible reloads its first page after a
                        // post.
                        if (getUserVisibleHint()) {
                            mViewModel.getMomentList(cirId, true);
                        }
                    }
                });
        // observeSticky also delivers the last value posted before registration, so an earlier
        // room change still updates hasRoom and the page size and overrides the value from the
        // arguments.
        LiveEventBus.get("EVENT_HASROOM_CHANGE", Boolean.class).observeSticky(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasRoom) {
                MomentListFragment.this.hasRoom = hasRoom;
                mViewModel.pageSize = hasRoom ? 10 : 5;
            }
        });
    }

    /**
     * Scans the rows in order and returns the first position whose id equals momentId, or -1 when
     * none matches. It also returns -1 whenever the fragment is not marked visible, so the
     * row-patching observers ignore events while it is hidden.
     */
    private int getMomentIndex(String momentId) {
        if (!getUserVisibleHint()) {
            return -1;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i).getId().equals(momentId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void showError(NetErrorException error) {
        // Both finish calls run because the failed request may have been a refresh or a load-more.
        // The network empty view shows only when no rows are left; otherwise the old rows stay.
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

    public void requestRefresh() {
        mViewModel.getMomentList(cirId, true);
    }

    /**
     * The null check covers calls made while refreshLayout is unbound, such as after unbind clears
     * it.
     */
    public void requestEndRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * With both cancel flags false, neither an outside touch nor back closes the prompt, so the
     * user has to choose a button.
     */
    private void showDialog() {
        CommomDialog dialog = new CommomDialog(getContext());
        dialog.setTitle(getString(R.string.authenticate));
        dialog.setContent("您选择的服务需要身份认证");
        dialog.setCancelString(getString(R.string.think_agin));
        dialog.setConfirmString(getString(R.string.go_now));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm opens authentication for the user's current project, taking its name and
                // id from UserInfoManager; cancel does nothing here.
                if (confirm) {
                    ProModel model = new ProModel();
                    model.setProjectName(UserInfoManager.getInstance().getProjiectName());
                    model.setProjectId(UserInfoManager.getInstance().getProjiectId());
                    AuthcationActivity.StartActivity(getContext(), model);
                }
            }
        });
        dialog.show();
    }
}
