/*
 * Drives the home tab: it shows the current project's name, a banner, a notice strip and a
 * horizontal list of activities, and it keeps an unread-message dot up to date. Pulling to refresh
 * asks the view model for the home data and the unread count, and the results come back through
 * LiveData observers registered in initData. Tapping one of the four service entries first stores
 * which page was wanted, then asks the view model for the room list. The answer arrives on
 * getHadDvLiveData, which either opens the stored page or shows a dialog asking for identity
 * authentication. onResume compares the stored project id with UserInfoManager's, so a project
 * chosen elsewhere reloads the page when the user returns.
 */
package com.peldalia.community.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.model.BannerModel;
import com.peldalia.community.model.HomeIndexModel;
import com.peldalia.community.ui.active.activity.ActiveListActivity;
import com.peldalia.community.ui.bill.activity.BillTypeActivity;
import com.peldalia.community.ui.home.activity.ParkActivity;
import com.peldalia.community.ui.home.adapter.HomeActiveAdapter;
import com.peldalia.community.ui.home.view.NoticeView;
import com.peldalia.community.ui.home.viewmodel.HomeViewModel;
import com.peldalia.community.ui.message.activity.MessageListActivity;
import com.peldalia.community.ui.report.activity.ComplainActivty;
import com.peldalia.community.ui.report.activity.ReportActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.ui.room.activity.ChooseHomeProActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.StatusBarUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.banner.BannerView;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.peldalia.community.widget.guied.GuideView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HomeFragment extends BaseMvvmFragment<HomeViewModel> {
    /**
     * Public key, presumably for callers that signal a project change; nothing in this class reads
     * it.
     */
    public static final String CHANGE_PROJIECT = "CHANGE_PROJIECT";

    @BindView(R.id.ly_projiect_container)
    LinearLayout ly_projiect_container;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;
    @BindView(R.id.noticeView)
    NoticeView noticeView;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;

    private HomeActiveAdapter adapter;
    private EmptyView emptyView;
    private String mProjectId;
    private String mProjectName;
    /**
     * Keeps the last home payload the observer received; it is only written here.
     */
    private HomeIndexModel indexModel;

    /**
     * A refresh requests the home data and the unread count together, so a single pull updates the
     * list and the red dot.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mViewModel.getHomeData();
            mViewModel.getNotReadCount();
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter parameter hides the field of the same name, so the field is reached
            // through HomeFragment.this; the item comes from the fragment's own adapter.
            ActiveModel model = HomeFragment.this.adapter.getItem(position);
            JumpUtil.ActiveClick(getContext(),model);
            // Reports the view of the tapped activity (type 2).
            mViewModel.addHomeViews(model.getId(),2);
        }
    };

    private BannerView.OnItemClickListener onBannerItemClickListener = new BannerView.OnItemClickListener() {
        @Override
        public void onItemClick(BannerModel bannerModel) {
            JumpUtil.BannerClick(getContext(),bannerModel);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new HomeActiveAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Activities scroll sideways in one row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        StatusBarUtil.setStatusBarHeight(fillStatusBarView);
        bannerView.setOnItemClickListener(onBannerItemClickListener);
        emptyView = new EmptyView(getContext());
        // The empty view is attached to the adapter once here; later code only changes its type
        // and visibility.
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Only pull-to-refresh is used; the list never pages.
        refreshLayout.setEnableLoadMore(false);
        GuideView.CheckNeedShow(getActivity());//检查新手指引
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //如果项目对象不为空
        if (UserInfoManager.getInstance().getProModel() != null) {
            mProjectId = UserInfoManager.getInstance().getProjiectId();
            mProjectName = UserInfoManager.getInstance().getProjiectName();
            tv_project_name.setText(mProjectName);
            refreshLayout.autoRefresh();
        }else{
            mViewModel.getRoomList(false);
        }
        // Each observer uses the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        mViewModel.getHomeIndexLiveData().observe(this, new Observer<HomeIndexModel>() {
            @Override
            public void onChanged(HomeIndexModel homeIndexModel) {
                indexModel = homeIndexModel;
                // Ends the refresh spinner whether or not the payload contains activities.
                refreshLayout.finishRefresh();
                bannerView.setData(homeIndexModel.getAdv());
                adapter.replaceData(homeIndexModel.getAct());
                noticeView.setData(homeIndexModel.getAnn());
                // The check runs after replaceData, so it sees the new list. An empty list shows
                // the "no activities" empty view; a non-empty one hides it.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_ACTIVE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        LiveEventBus.get("EVENT_NOT_READ_COUNT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A count of 0 hides the dot; any positive count, such as 3, shows it.
                tv_red_point.setVisibility(integer>0?View.VISIBLE:View.INVISIBLE);
            }
        });
        // Delivers the result of getRoomList(true), started by checkHasDv. True opens the page
        // stored in taggetIndex; false asks the user to authenticate.
        mViewModel.getHadDvLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    jumoByTagget();
                }else {
                    showDialog();
                }
            }
        });
        mViewModel.getInitProLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean value is ignored: every emission re-reads the project from
                // UserInfoManager and reloads the page.
                mProjectId = UserInfoManager.getInstance().getProjiectId();
                mProjectName = UserInfoManager.getInstance().getProjiectName();
                tv_project_name.setText(mProjectName);
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //可以在这里进行加载数据，保证只在用户可见fragment时再去加载数据
        if (!isFirstLoad && isShowed()) {//只在不是第一次显示的时候去刷新数据
            String newPorId = UserInfoManager.getInstance().getProjiectId();
            // Example: the stored id is "A" and the user picked "B" on the project screen. On
            // return the name is updated and the page reloads. If the id is unchanged, only the
            // unread count is fetched.
            if (!newPorId.equals(mProjectId)){//项目切换
                mProjectId = newPorId;
                mProjectName = UserInfoManager.getInstance().getProjiectName();
                tv_project_name.setText(mProjectName);
                refreshLayout.autoRefresh();
            }else {
                mViewModel.getNotReadCount();
            }
        }
        // Cleared after every resume, so every later resume takes the check above.
        isFirstLoad = false;
    }


    @Override
    protected void refreshData() {
        super.refreshData();
        // Adds the unread-count request to whatever the base refresh does.
        mViewModel.getNotReadCount();
    }

    @Override
    protected void showError(NetErrorException e) {
        super.showError(e);
        // Stops the spinner so a failed request does not leave it running.
        refreshLayout.finishRefresh();
        // Items already on screen stay visible after a failure; an empty list shows the
        // network-error empty view instead.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ly_projiect_container, R.id.img_message, R.id.ly_park, R.id.img_active_more,
            R.id.ly_report, R.id.ly_complain, R.id.ly_bill})
    public void onClick(View view) {
        // Changing project, opening messages and opening the activity list start at once. Report,
        // park, complain and bill go through checkHasDv first.
        switch (view.getId()) {
            case R.id.ly_projiect_container://切换项目
                JumpUtil.StartActivity(getContext(), ChooseHomeProActivity.class);
                break;
            case R.id.img_message://消息列表
                JumpUtil.StartActivity(getContext(), MessageListActivity.class);
                break;
            case R.id.ly_report://报事
                checkHasDv(TAGGET_REPORT);
                break;
            case R.id.ly_park://车辆停放
                checkHasDv(TAGGET_PARK);
                break;
            case R.id.ly_complain://投诉建议
                checkHasDv(TAGGET_COMPLAIN);
                break;
            case R.id.ly_bill://账单缴费
                checkHasDv(TAGGET_BILL);
                break;
            case R.id.img_active_more://活动
                JumpUtil.StartActivity(getContext(), ActiveListActivity.class);
                break;
        }
    }

    /**
     * Codes that checkHasDv stores and jumoByTagget reads. The value 0 in taggetIndex means no
     * service has been tapped yet.
     */
    private final static int TAGGET_REPORT = 1;
    private final static int TAGGET_PARK = 2;
    private final static int TAGGET_BILL = 3;
    private final static int TAGGET_COMPLAIN = 4;
    private int taggetIndex = 0;
    private void checkHasDv(int targetCode){
        // Must be stored before the request starts, because the asynchronous result is routed by
        // this value.
        taggetIndex = targetCode;
        mViewModel.getRoomList(true);
    }

    /**
     * 认证通过后按目标跳转
     */
    private void jumoByTagget(){
        // A code matching no case, such as the initial 0, opens nothing.
        switch (taggetIndex){
            case TAGGET_REPORT:
                JumpUtil.StartActivity(getContext(), ReportActivity.class);
                break;
            case TAGGET_PARK:
                JumpUtil.StartActivity(getContext(), ParkActivity.class);
                break;
            case TAGGET_BILL:
                JumpUtil.StartActivity(getContext(), BillTypeActivity.class);
                break;
            case TAGGET_COMPLAIN:
                JumpUtil.StartActivity(getContext(), ComplainActivty.class);
                break;
        }
    }

    /**
     * 弹出框显示
     */
    private void showDialog(){
        CommomDialog dialog = new CommomDialog(getContext());
        dialog.setTitle(getString(R.string.authenticate));
        dialog.setContent("您选择的服务需要身份认证");
        dialog.setCancelString(getString(R.string.think_agin));
        dialog.setConfirmString(getString(R.string.go_now));
        // With both outside touches and back presses disabled, the dialog closes only through one
        // of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirming opens authentication; declining goes to the home screen.
                if (confirm){
                    AuthcationActivity.StartActivity(getContext(),false);
                }else {
                    JumpUtil.GoHome(getContext());
                }
            }
        });
        dialog.show();
    }
}
