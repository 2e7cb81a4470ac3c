/*
 * Hosts the moments screen: one tab per category, each a `MomentListFragment` in a `ViewPager`,
 * plus an unread badge, a no-room prompt, and entry points for posting and messages. `initView`
 * builds the pager and tabs. `initData` then subscribes to the view model, whose category list
 * drives `initFragment`, and issues the first room and unread-count requests. `mCirId` remembers
 * the selected category so a rebuilt tab set can return to it, and `hasRoom` gates posting and
 * messages behind an authentication dialog. Page titles and tab lookups read the category
 * LiveData's value by position, so that list and `mFragments` must stay in the same order.
 */
package com.peldalia.community.ui.moment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.MomentCategoryModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.moment.activity.MomentMessageListActivity;
import com.peldalia.community.ui.moment.activity.MomentPostActivity;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.StatusBarUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment extends BaseMvvmFragment<MomentViewModel> {

    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.ly_no_room)
    LinearLayout ly_no_room;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;

    private FragmentStatePagerAdapter adapter;
    /**
     * Holds one fragment per category in the order of the last rebuild; the pager adapter reads it
     * directly.
     */
    private ArrayList<MomentListFragment> mFragments = new ArrayList<>();
    /**
     * The category list last applied. New lists are compared against it to decide whether the tabs
     * must be rebuilt.
     */
    private List<MomentCategoryModel> mList;
    /**
     * Stays false until the view model reports. Each newly built list fragment receives its value.
     */
    private boolean hasRoom = false;
    private String mProjectId;
    /**
     * Id of the selected category. While it is null or not found, a rebuild selects tab 0.
     */
    private String mCirId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mProjectId = UserInfoManager.getInstance().getProjiectId();
        tv_project_name.setText(UserInfoManager.getInstance().getProjiectName());
        StatusBarUtil.setStatusBarHeight(fillStatusBarView);
        initAdapter();
        // The adapter must exist before it is attached, and the tab layout is linked only after
        // the pager has its adapter.
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setViewPager(view_pager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mViewModel.getUnReadCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The badge shows for any positive count. `INVISIBLE` is used rather than `GONE`,
                // so it keeps its space in the layout.
                tv_red_point.setVisibility(integer>0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        mViewModel.getCategoryLiveData().observe(this, new Observer<List<MomentCategoryModel>>() {
            @Override
            public void onChanged(List<MomentCategoryModel> momentCategoryModels) {
                initFragment(momentCategoryModels);
            }
        });

        mViewModel.getHadRoomLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasRoomData) {
                hasRoom = hasRoomData;
                ly_no_room.setVisibility(hasRoom ? View.GONE : View.VISIBLE);
                // Broadcasts the new state so observers of `EVENT_HASROOM_CHANGE` elsewhere can
                // update.
                LiveEventBus.get("EVENT_HASROOM_CHANGE").post(hasRoom);
            }
        });

        // After a successful authentication, rooms are reloaded with flag true, as on first load;
        // a moment-refresh event reloads with flag false.
        LiveEventBus.get("EVENT_AUTH_SUCCESS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mViewModel.getRoomList(true);
            }
        });

        LiveEventBus.get(MomentListFragment.EVENT_REFRESH_MOMENT, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mViewModel.getRoomList(false);
            }
        });

        mViewModel.getRoomList(true);
        mViewModel.getMomnetUnreadCount();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        String projiectId = UserInfoManager.getInstance().getProjiectId();
        // A changed project updates the title and reloads. With the same project, a reload happens
        // only while no tabs exist, for example after an empty or failed first load. `mProjectId`
        // is set in `initView`, so this relies on that having run.
        if(!mProjectId.equals(projiectId)){
            mProjectId = projiectId;
            tv_project_name.setText(UserInfoManager.getInstance().getProjiectName());
            mViewModel.getRoomList(true);
        }else{
            if(adapter.getCount()==0){
                mViewModel.getRoomList(true);
            }
        }
        mViewModel.getMomnetUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getMomnetUnreadCount();
    }

    /**
     * Returns true if either list is null, the sizes differ, or any position has a different `id`
     * or `proId`. For example, [A,B] against [A,C] gives true, while the same ids and project ids
     * in the same order give false even if names changed. Ids are compared with `equals`, so they
     * must be non-null.
     */
    private boolean needRefreshAll(List<MomentCategoryModel> targetList){
        if(mList==null || targetList==null){
            return true;
        }

        if(mList.size()!=targetList.size()){
            return true;
        }

        for (int i = 0; i < mList.size(); i++) {
            if(!mList.get(i).getId().equals(targetList.get(i).getId())){
                return true;
            }
            if(!mList.get(i).getProId().equals(targetList.get(i).getProId())){
                return true;
            }
        }

        return false;
    }

    private void initFragment(List<MomentCategoryModel> list){
        boolean needRefreshAll = needRefreshAll(list);
        if(needRefreshAll){
            mFragments.clear();
            int tab = 0;
            // The remembered category's index becomes the tab to reopen. If it is absent, `tab`
            // stays 0.
            for (int i = 0; i < list.size(); i++) {
                MomentListFragment fragment = MomentListFragment.newInstance(list.get(i).getId(), hasRoom);
                mFragments.add(fragment);

                if(list.get(i).getId().equals(mCirId)){
                    tab = i;
                }
            }

            // Because `getItemPosition` returns `POSITION_NONE`, this makes the pager drop every
            // existing page and rebuild from the new `mFragments`.
            adapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();

            if(list!=null && list.size()>0){
                // Keeps every tab's fragment alive; for example, 4 categories give a limit of 3.
                view_pager.setOffscreenPageLimit(list.size()-1);
                // Reads from the LiveData value rather than from `list`. When called from the
                // category observer, both are the same list.
                mCirId = mViewModel.getCategoryLiveData().getValue().get(tab).getId();
                tabLayout.setCurrentTab(tab);
                emptyView.setVisibility(View.INVISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            // With unchanged categories, no pages are rebuilt; only the fragment of the selected
            // category is asked to refresh.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId().equals(mCirId)){
                    mFragments.get(i).requestRefresh();
                }
            }
        }

        // Stored last, so the next call compares against this list.
        mList = list;
    }

    private void initAdapter(){
        // Built on `getChildFragmentManager`, so the pages are nested under this fragment's
        // lifecycle.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mViewModel.getCategoryLiveData().getValue().get(position).getCategroyName();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
    }

    @OnClick({R.id.img_message, R.id.img_edit, R.id.ly_no_room})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_edit:
                // Without a room, the authentication dialog is shown. Otherwise the post screen
                // opens for the current tab's category, but only if tabs exist.
                if(!hasRoom){
                    showDialog();
                }else{
                    if(adapter.getCount()>0){
                        int position = tabLayout.getCurrentTab();
                        MomentCategoryModel model = mViewModel.getCategoryLiveData().getValue().get(position);
                        MomentPostActivity.StartActivity(getContext(), model);
                    }
                }
                break;
            case R.id.img_message:
                if(!hasRoom){
                    showDialog();
                }else{
                    // Passes the current unread count to the message list.
                    MomentMessageListActivity.StartActivity(getContext(), mViewModel.getUnReadCountLiveData().getValue());
                }
                break;

            case R.id.ly_no_room:
                ProModel model = new ProModel();
                model.setProjectName(UserInfoManager.getInstance().getProjiectName());
                model.setProjectId(UserInfoManager.getInstance().getProjiectId());
                AuthcationActivity.StartActivity(getContext(), model);
                break;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps `mCirId` in step with the visible tab so a later rebuild can reopen it.
            mCirId = mViewModel.getCategoryLiveData().getValue().get(position).getId();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void showError(NetErrorException e) {
        // On a network error, every list fragment is told to end its refresh so no loading state
        // stays on screen.
        super.showError(e);
        if(mFragments!=null){
            for(MomentListFragment fragment: mFragments){
                fragment.requestEndRefresh();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Confirm opens authentication for
     * the current project, and cancel only closes it.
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
                if(confirm){
                    //去认证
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
