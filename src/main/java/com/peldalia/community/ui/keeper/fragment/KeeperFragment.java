/*
 * Builds the keeper home screen for the user's current project. It shows the assigned keeper with
 * avatar, rating and service-centre contacts, plus a list of message-board entries, and offers
 * actions to call, rate, write messages or browse them. Pull-to-refresh, which also fires
 * automatically on open, calls KeeperViewModel.getKeeperData. A result with a keeper id is stored
 * in indexModel and keeperModel and drawn by updateInfo, while failures reach showError, which
 * picks an error layout by error type. LiveEventBus events for a submitted message, a completed
 * authentication or a default-room change trigger reloads. refreshData reloads only when the
 * project has changed or nothing has loaded yet.
 */
package com.peldalia.community.ui.keeper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.KeeperIndexModel;
import com.peldalia.community.model.KeeperModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.keeper.adapter.KeeperMessageAdapter;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageListActivity;
import com.peldalia.community.ui.keeper.adtivity.ServiceCenterActivity;
import com.peldalia.community.ui.keeper.adtivity.SubmitKeeperMessageActivity;
import com.peldalia.community.ui.keeper.viewmodel.KeeperViewModel;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.ui.room.activity.MyRoomListActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.StatusBarUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.CommonErrorView;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.dialog.RatingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 管家页面
 */
public class KeeperFragment extends BaseMvvmFragment<KeeperViewModel> {

    @BindView(R.id.ly_write_message)
    LinearLayout ly_write_message;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    KeeperMessageAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;

    @BindView(R.id.tv_project_name)
    TextView tv_project_name;

    @BindView(R.id.errorView)
    CommonErrorView errorView;
    /**
     * The adapter shows this view when its list is empty, and updateInfo also sets its visibility
     * directly.
     */
    EmptyView emptyView;
    /**
     * This view lives in the footer layout rather than the fragment's own layout, so initView
     * finds it by hand instead of binding it.
     */
    LinearLayout ly_more_message;

    @BindView(R.id.img_keeper_type)
    ImageView img_keeper_type;

    @BindView(R.id.tv_keeper_name)
    TextView tv_keeper_name;
    @BindView(R.id.tv_keeper_type)
    TextView tv_keeper_type;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.rating_view)
    AppCompatRatingBar rating_view;
    @BindView(R.id.ly_rating)
    LinearLayout ly_rating;
    @BindView(R.id.ly_call_phone)
    LinearLayout ly_call_phone;
    @BindView(R.id.ly_more_help_phone)
    LinearLayout ly_more_help_phone;
    @BindView(R.id.tv_help_address)
    TextView tv_help_address;
    @BindView(R.id.tv_help_phone)
    TextView tv_help_phone;

    /**
     * SubmitKeeperMessageActivity posts true on this key after a successful submit, and initData
     * reloads when it does.
     */
    public static String SUB_SUCCESS = "SUB_SUCCESS";

    private View footer;
    private RatingDialog ratingDialog;
    /**
     * Stays null until a load returns a keeper with a non-empty id, so each click action checks
     * for null before using it.
     */
    private KeeperModel keeperModel;
    /**
     * Holds the project id from the last project check. refreshData compares it with the current
     * id to detect a project switch.
     */
    private String mProjectId;
    private String mProjectName;
    /**
     * Holds the last accepted load. It is cleared on a project switch, so refreshData knows that a
     * reload is still needed.
     */
    private KeeperIndexModel indexModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_keeper;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // These values are a snapshot taken at creation. refreshData updates both of them when the
        // project changes.
        mProjectId = UserInfoManager.getInstance().getProjiectId();
        mProjectName = UserInfoManager.getInstance().getProjiectName();

        mAdapter = new KeeperMessageAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(onRefreshListener);

        // Gives the placeholder view the height of the status bar.
        StatusBarUtil.setStatusBarHeight(fillStatusBarView);
        tv_project_name.setText(mProjectName);
        errorView.setOnActionClickListener(onActionClickListener);

        ly_write_message.setOnClickListener(onClickListener);
        ly_rating.setOnClickListener(onClickListener);
        ly_call_phone.setOnClickListener(onClickListener);
        ly_more_help_phone.setOnClickListener(onClickListener);
        tv_help_phone.setOnClickListener(onClickListener);

        // 底部view
        footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_keeper_fotter, null);
        // The footer is inflated with no parent, so the layout attributes on its root are not
        // applied.
        ly_more_message = footer.findViewById(R.id.ly_more_message);
        emptyView = new EmptyView(getContext());
        mAdapter.setEmptyView(emptyView);
        mAdapter.addFooterView(footer);
        ly_more_message.setOnClickListener(onClickListener);
        // autoRefresh shows the refresh header and fires onRefreshListener, and that listener
        // performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a successful rating, the local model is marked "2". showRatingDialog treats that
        // value as already rated, so the same keeper cannot be rated again until the data is
        // reloaded.
        mViewModel.getRatingLiveData().observe(this, aBoolean -> {
            ToastUtils.showSuccessToast(getString(R.string.submit_success));
            keeperModel.setIsAppraisal("2");
        });
        mViewModel.getKeeperIndexLiveData().observe(this,
                keeperIndex -> {
                    // The spinner is stopped first, so it ends even when the result is ignored
                    // below.
                    refreshLayout.finishRefresh();
                    // A result with no keeper, or with an empty keeper id, leaves the previous
                    // keeper, message list and indexModel on screen unchanged.
                    if (keeperIndex.getHousekeeperInfo() == null || TextUtils.isEmpty(keeperIndex.getHousekeeperInfo().getId())) {
                        return;
                    }
                    // indexModel has to be set before updateInfo runs, because updateInfo reads
                    // its message list.
                    indexModel = keeperIndex;
                    keeperModel = keeperIndex.getHousekeeperInfo();
                    updateInfo();
                });

        // A submitted message reloads without autoRefresh, so no refresh header appears, and the
        // result still arrives through the observer above.
        LiveEventBus.get(SUB_SUCCESS, Boolean.class).observe(this, aBoolean -> mViewModel.getKeeperData());
        // 认证成功和设置默认房间广播
        LiveEventBus.get("EVENT_AUTH_SUCCESS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Both of these events go through refreshData, which reloads only on a project
                // change or when no load has succeeded yet.
                if (isShowed()) {
                    refreshData();
                }
            }
        });
        LiveEventBus.get("EVENT_SET_DEF_ROOM", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (isShowed()) {
                    refreshData();
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        String id = UserInfoManager.getInstance().getProjiectId();
        // For example, stored id "A" and current id "B" update the title, drop indexModel and
        // reload. Stored "A" and current "A" reload only if indexModel is still null.
        if (!mProjectId.equals(id)) {
            mProjectId = id;
            mProjectName = UserInfoManager.getInstance().getProjiectName();
            tv_project_name.setText(mProjectName);
            // Clearing indexModel means that if the reload for the new project fails, the next
            // refreshData call still reloads.
            indexModel = null;
            refreshLayout.autoRefresh();
        } else if (indexModel == null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void showError(NetErrorException e) {
        // The error view is shown over the keeper information without hiding it, and updateInfo
        // hides it again on the next accepted load.
        refreshLayout.finishRefresh();
        errorView.setVisibility(View.VISIBLE);
        // Error types -33 and -2 share one layout, and any type not listed falls back to the
        // network error layout.
        switch (e.getErrorType()) {
            case -3:
                errorView.setType(CommonErrorView.EMPTY_TYPE_KEEPER_3);
                break;
            case -1:
                errorView.setType(CommonErrorView.EMPTY_TYPE_KEEPER_1);
                break;
            case -33:
            case -2:
                errorView.setType(CommonErrorView.EMPTY_TYPE_KEEPER_2);
                break;
            default:
                errorView.setType(CommonErrorView.EMPTY_TYPE_NET);
                break;
        }
    }

    private void updateInfo() {
        errorView.setVisibility(View.INVISIBLE);
        tv_keeper_name.setText(keeperModel.getUserName());
        GlideUtil.loadCircleImage(getContext(), keeperModel.getImage(), img_head, R.mipmap.ic_def_header);
        tv_grade.setText(keeperModel.getAppraisalVal());
        // The rating falls back to 4.0 when the value is empty. Otherwise the text is parsed; for
        // example, "5" gives 5.0 stars and the label 5.0 followed by the suffix.
        float number = 4.0f;
        if (!TextUtils.isEmpty(keeperModel.getAppraisalVal())) {
            number = Float.valueOf(keeperModel.getAppraisalVal());
        }
        rating_view.setRating(number);
        tv_grade.setText(number + "分");
        tv_help_address.setText(keeperModel.getCenter());
        tv_help_phone.setText(keeperModel.getCenterPhone());

        // Each accepted load replaces the message list completely with the one from the index
        // result.
        mAdapter.replaceData(indexModel.getMsgBoardList());
        // The gold icon is used only when getGoldButler is exactly "1". Any other value, including
        // null, gets the default icon.
        img_keeper_type.setImageResource("1".equals(keeperModel.getGoldButler()) ? R.mipmap.ic_keeper_type_glod : R.mipmap.ic_keeper_type_def);

        // The empty view is shown when the replaced list is null or has no items.
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
        }
    }

    private void showRatingDialog() {
        // Tapping the rating area does nothing until a keeper has loaded.
        if (keeperModel == null) return;
        if ("2".equals(keeperModel.getIsAppraisal())) {
            ToastUtils.showFailToast(getString(R.string.cannot_rating));
            return;
        }
        // The dialog is created once and reused. Its listener reads keeperModel when the dialog
        // closes, so it rates whichever keeper is current at that moment.
        if (ratingDialog == null) {
            ratingDialog = new RatingDialog(getContext());
            ratingDialog.setOnCloseListener(new RatingDialog.OnCloseListener() {
                @Override
                public void onClose(boolean ok, int number) {
                    // Only a confirmed close submits a rating, using the number that the dialog
                    // reports.
                    if (ok) {
                        mViewModel.ratingKeeper(keeperModel.getId(), number);
                    }
                }
            });
        }
        ratingDialog.show();
    }

    /**
     * 刷新事件
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Every refresh, whether pulled by hand or started by autoRefresh, goes through this
            // one view-model call.
            mViewModel.getKeeperData();
        }
    };

    /**
     * 按钮事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // ly_call_phone dials the keeper's own contact number, while tv_help_phone below
                // dials the service-centre number.
                case R.id.ly_call_phone:
                    if (keeperModel != null) {
                        JumpUtil.CallPhone(getContext(), keeperModel.getContactTel());
                    }
                    break;
                case R.id.ly_more_help_phone:
                    if (keeperModel != null) {
                        // The whole model is passed on, and ServiceCenterActivity reads its centre
                        // fields from it.
                        ServiceCenterActivity.StartActivity(getContext(), keeperModel);
                    }
                    break;
                case R.id.tv_help_phone:
                    if (keeperModel != null) {
                        JumpUtil.CallPhone(getContext(), keeperModel.getCenterPhone());
                    }
                    break;
                case R.id.ly_rating:
                    showRatingDialog();
                    break;
                case R.id.ly_more_message:
                    if (keeperModel != null) {
                        KeeperMessageListActivity.StartActivity(getContext(), keeperModel.getId());
                    }
                    break;
                case R.id.ly_write_message:
                    if (keeperModel != null) {
                        SubmitKeeperMessageActivity.StartActivity(getContext(), keeperModel.getId());
                    }
                    break;
            }
        }
    };

    /**
     * Only the two keeper error types have an action; tapping the action on any other type does
     * nothing.
     */
    private CommonErrorView.OnActionClickListener onActionClickListener = new CommonErrorView.OnActionClickListener() {
        @Override
        public void onClick(int type) {
            switch (type) {
                case CommonErrorView.EMPTY_TYPE_KEEPER_1:
                    // Builds a project model from the user's current project to pass to the
                    // authentication screen.
                    ProModel proModel = new ProModel();
                    proModel.setProjectName(UserInfoManager.getInstance().getProjiectName());
                    proModel.setProjectId(UserInfoManager.getInstance().getProjiectId());
                    AuthcationActivity.StartActivity(getContext(), proModel);
                    break;
                case CommonErrorView.EMPTY_TYPE_KEEPER_2:
                    JumpUtil.StartActivity(getContext(), MyRoomListActivity.class);
                    break;
            }
        }
    };
}
