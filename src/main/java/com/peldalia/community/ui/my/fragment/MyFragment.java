/*
 * Drives the profile screen: avatar, nickname, project name, an owner-verification entry and an
 * unread-message dot, plus taps that open related screens. initView first fills the views from the
 * locally cached user info. initData then subscribes to the view model's user info LiveData and to
 * event-bus channels for avatar, name and unread-count changes, and only after that asks the view
 * model to fetch user info and the unread count. refreshData and later onResume calls re-read the
 * project name and repeat both fetches. Every bound tap goes through onViewClicked.
 */
package com.peldalia.community.ui.my.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.ui.bill.activity.BillTypeActivity;
import com.peldalia.community.ui.message.activity.MessageListActivity;
import com.peldalia.community.ui.my.activity.FeedBackActivity;
import com.peldalia.community.ui.my.activity.HonestActivity;
import com.peldalia.community.ui.my.activity.SettingActivity;
import com.peldalia.community.ui.my.activity.UserInfoActivity;
import com.peldalia.community.ui.my.viewmodel.MyViewModel;
import com.peldalia.community.ui.report.activity.ReportRecordActivity;
import com.peldalia.community.ui.room.activity.MyRoomListActivity;
import com.peldalia.community.ui.room.activity.RoomApplyListActivity;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.StatusBarUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MyFragment extends BaseMvvmFragment<MyViewModel> {


    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    /**
     * Shown only when the user's HadV value is "1"; tapping it opens the room application list.
     */
    @BindView(R.id.ly_has_dv)
    LinearLayout ly_has_dv;
    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;
    /**
     * Unread dot, toggled only by the unread-count event.
     */
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes the placeholder view to the status bar height so content starts below it.
        StatusBarUtil.setStatusBarHeight(fillStatusBarView);
        // Shows cached values at once, before any fetch result reaches the observer below.
        setUserInfo(UserInfoManager.getInstance().getUserInfo());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observers use this fragment as lifecycle owner, so LiveData delivers to them only while
        // it is active and removes them on destroy.
        mViewModel.getUserInfoLiveData().observe(this, userInfo -> setUserInfo(userInfo));

        // The avatar event carries a picture path, which is loaded as a circle with the default
        // header as placeholder.
        LiveEventBus.get(UserInfoActivity.CHANGE_HEADER, String.class).observe(this, picPath -> {
            GlideUtil.loadCircleImage(getContext(), picPath, img_head, R.mipmap.ic_def_header);
        });

        LiveEventBus.get(UserInfoActivity.CHANGE_NAME, String.class).observe(this, name ->
                tv_user_name.setText(name));

        // The Integer is unboxed and compared with 0: a count of 3 shows the dot, while 0 or below
        // makes it INVISIBLE, so it keeps its layout space.
        LiveEventBus.get("EVENT_NOT_READ_COUNT", Integer.class).observe(this, integer -> {
            tv_red_point.setVisibility(integer > 0 ? View.VISIBLE : View.INVISIBLE);
        });

        // Fetches start after the observers above are registered, so the user info result reaches
        // setUserInfo.
        mViewModel.getUserInfo();

        mViewModel.getNotReadCount();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The project name comes from UserInfoManager, not from the fetched UserInfo, so it is
        // reset here as well.
        tv_project_name.setText(UserInfoManager.getInstance().getProjiectName());
        mViewModel.getUserInfo();

        mViewModel.getNotReadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initData has just fetched. Later resumes refetch
        // only when isShowed() returns true.
        if (!isFirstLoad && isShowed()) {
            tv_project_name.setText(UserInfoManager.getInstance().getProjiectName());
            mViewModel.getUserInfo();

            mViewModel.getNotReadCount();
        }
        // Cleared on every resume, so only the very first one is skipped.
        isFirstLoad = false;
    }

    /**
     * userInfo must be non-null, since its getters are called directly. The project name is read
     * from UserInfoManager rather than from userInfo.
     */
    private void setUserInfo(UserInfo userInfo) {
        GlideUtil.loadCircleImage(getContext(), userInfo.getAvatar(), img_head, R.mipmap.ic_def_header);

        tv_user_name.setText(userInfo.getNickName());

        tv_project_name.setText(UserInfoManager.getInstance().getProjiectName());

        // "1".equals(...) also treats a null HadV as not "1", which hides the entry with GONE.
        ly_has_dv.setVisibility("1".equals(userInfo.getHadV()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.img_head, R.id.img_message, R.id.ly_has_dv, R.id.item_my_home, R.id.item_my_bill_record,
            R.id.item_my_report, R.id.item_my_complain, R.id.item_my_feedback, R.id.item_my_honest,
            R.id.item_my_help, R.id.item_my_setting})
    public void onViewClicked(View view) {
        // Chooses the destination by view id. Report and complaint share ReportRecordActivity, and
        // help goes through JumpUtil.GoToHelp instead of an activity class.
        switch (view.getId()) {
            case R.id.img_head:
                //个人信息
                JumpUtil.StartActivity(getContext(), UserInfoActivity.class);
                break;
            case R.id.img_message:
                //消息中心
                JumpUtil.StartActivity(getContext(), MessageListActivity.class);
                break;
            case R.id.item_my_home:
                //我的家园
                JumpUtil.StartActivity(getContext(), MyRoomListActivity.class);
                break;
            case R.id.ly_has_dv:
                //业主认证
                JumpUtil.StartActivity(getContext(), RoomApplyListActivity.class);
                break;
            case R.id.item_my_bill_record:
                //费项信息
                JumpUtil.StartActivity(getContext(), BillTypeActivity.class);
                break;
            case R.id.item_my_report:
                //我的报事
                ReportRecordActivity.StartActivity(getContext(), false);
                break;
            case R.id.item_my_complain:
                //我的投诉
                ReportRecordActivity.StartActivity(getContext(), true);
                break;
            case R.id.item_my_feedback:
                //意见反馈
                JumpUtil.StartActivity(getContext(), FeedBackActivity.class);
                break;
            case R.id.item_my_honest:
                JumpUtil.StartActivity(getContext(), HonestActivity.class);
                break;
            case R.id.item_my_help:
                //在线帮助
                JumpUtil.GoToHelp(getContext());
                break;
            case R.id.item_my_setting:
                //设置
                JumpUtil.StartActivity(getContext(), SettingActivity.class);
                break;
        }
    }



}
