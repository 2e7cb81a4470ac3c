/*
 * Hosts the bottom-tab home screen. Five tab entries feed a CommonTabLayout, and selecting a tab
 * swaps fragments inside rl_container through switchFragment, which keeps one tagged fragment per
 * index and hides the old one instead of removing it. Index 2 has no fragment: selecting it clicks
 * img_acs, which asks the AcsViewModel for the door-access list, and the LiveData observer
 * registered in initData opens one of two access screens from the result. mFragCurrentIndex is the
 * shared state: it is saved in onSaveInstanceState, restored in initView and changed by
 * switchFragment.
 */
package com.peldalia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.entity.TabEntity;
import com.peldalia.community.model.AcsControlTypeModel;
import com.peldalia.community.model.AcsProListModel;
import com.peldalia.community.ui.acs.activity.AcsBlueToothActivity;
import com.peldalia.community.ui.acs.activity.AcsMainActivity;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.ui.home.HomeFragment;
import com.peldalia.community.ui.keeper.fragment.KeeperFragment;
import com.peldalia.community.ui.moment.fragment.MomentFragment;
import com.peldalia.community.ui.my.fragment.MyFragment;
import com.peldalia.community.update.UpdateHelp;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.SharedPreferencesUtils;
import com.peldalia.community.utils.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseMvvmActivity<AcsViewModel> {
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.img_acs)
    ImageView img_acs;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;

    /**
     * Index of the visible tab. Only switchFragment writes it after a switch, and it survives
     * recreation through the saved-state key mFragCurrentIndex.
     */
    public int mFragCurrentIndex = 0;

    private static final String GO_HOME = "GO_HOME";

    /**
     * The titles, unselected icons and selected icons are read in parallel by index, so all three
     * arrays must keep the same length and order; index 2 uses icon id 0 for both states.
     */
    private String[] mTitles = {"首页", "管家", "门禁", "邻里圈","我的"};

    private int[] mIconUnselectIds = {
            R.mipmap.ic_home_home_white, R.mipmap.ic_home_keeper_white, 0,
            R.mipmap.ic_home_neighbour_white, R.mipmap.ic_home_my_white};

    private int[] mIconSelectIds = {
            R.mipmap.ic_home_home_blue, R.mipmap.ic_home_keeper_blue, 0,
            R.mipmap.ic_home_neighbour_blue, R.mipmap.ic_home_my_blue};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManager fragmentManager;


    /**
     * Starts MainActivity with the GO_HOME flag; when the activity receives it through
     * onNewIntent, it switches to tab 0.
     */
    public static void GoHome(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        intent.putExtra(GO_HOME,true);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On recreation the saved index replaces the default 0 before the tabs are built, so the
        // same tab is restored.
        if (null != savedInstanceState) {
            mFragCurrentIndex = savedInstanceState.getInt("mFragCurrentIndex", 0);
        }
        hidDefToolBar();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        }

        // Marks position 3 as a place tab, whose clicks go to onPlaceTabClick and show a toast
        // instead of switching; initData may later replace this set.
        Set<Integer> placePositions = new HashSet<>();
        placePositions.add(3);
        tablayout.setPlacePositions(placePositions);
        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(onTabSelectedListener);

        // force is true so the fragment for the current index is added or shown even though
        // mFragCurrentIndex already equals it; without it the early return would leave the
        // container empty.
        switchFragment(mFragCurrentIndex, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading indicator stays up until the update check answers through either callback.
        showLoading();
        UpdateHelp.getInstance().checkUpdate(this, new UpdateHelp.UpdateListener() {
            @Override
            public void onCheckd() {
                hideLoading();
                // A stored value of "1" replaces the place positions with an empty set, so
                // position 3 is no longer treated as a place tab.
                if(SharedPreferencesUtils.getIsShowNeighbour(MainActivity.this).equals("1")){
                    Set<Integer> placePositions = new HashSet<>();
                    tablayout.setPlacePositions(placePositions);
                }
                if(UpdateHelp.getInstance().hasNew()){
                    UpdateHelp.getInstance().showDialog(MainActivity.this);
                }
            }

            @Override
            public void onFaile(String error) {
                hideLoading();
            }
        });

        // Handles the result of getAcsListByProId. A null or empty customer list or firm list
        // shows the same error toast and stops. Otherwise the first firm whose control type
        // contains "7" opens AcsMainActivity with that firm's id, and if none does, the whole firm
        // list goes to AcsBlueToothActivity.
        mViewModel.getAcsProListLiveData().observe(this, new Observer<AcsProListModel>() {
            @Override
            public void onChanged(AcsProListModel acsProListModel) {
                if (acsProListModel.getCustList() == null || acsProListModel.getCustList().size() == 0) {
                    ToastUtils.showToast(getString(R.string.acs_error_1));
                    return;
                }

                if (acsProListModel.getFirmList() == null || acsProListModel.getFirmList().size() == 0) {
                    ToastUtils.showToast(getString(R.string.acs_error_1));
                    return;
                }

                for (AcsControlTypeModel acsControlTypeModel : acsProListModel.getFirmList()) {
                    if (acsControlTypeModel.getControlType().contains("7")) {
                        AcsMainActivity.StartActivity(MainActivity.this, acsProListModel, acsControlTypeModel.getFirmId());
                        return;
                    }
                }
                AcsBlueToothActivity.StartActivity(MainActivity.this, acsProListModel.getFirmList());
            }
        });

        // A non-empty JPush_Data extra is passed to JumpUtil.pushMessageClick after the observers
        // are set up.
        String pushJson = getIntent().getStringExtra("JPush_Data");

        if(!TextUtils.isEmpty(pushJson)){
            JumpUtil.pushMessageClick(this, pushJson);
        }
    }

    private OnTabSelectListener onTabSelectedListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Tab clicks never force, so selecting the tab already shown does nothing beyond
            // setCurrentTab.
            switchFragment(position,false);
        }

        @Override
        public void onTabReselect(int position) {

        }

        @Override
        public void onPlaceTabClick(int position) {
            ToastUtils.showFailToast("敬请期待!");
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one that created
        // the activity.
        setIntent(intent);
        if(intent.getBooleanExtra(GO_HOME,false)){
            switchFragment(0,false);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mFragCurrentIndex", mFragCurrentIndex);
    }

    @OnClick({R.id.img_acs})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_acs:
                // The result arrives through the AcsProListLiveData observer set up in initData.
                mViewModel.getAcsListByProId();
                break;
        }

    }

    private void switchFragment(int targerIndex, boolean force) {

        // Index 2 never gets a fragment and never changes mFragCurrentIndex; it triggers the
        // access request, and setCurrentTab and the fragment swap are skipped.
        if(targerIndex == 2){
            img_acs.performClick();
            return;
        }
        // The tab bar is updated before the early return, so a GO_HOME or restore call also moves
        // the indicator even when no fragment changes.
        tablayout.setCurrentTab(targerIndex);
        if (mFragCurrentIndex == targerIndex && !force) {
            return;
        }

        if (null == fragmentManager) fragmentManager = getSupportFragmentManager();
        // Fragments are found by the tag "home" plus the index, so each index keeps one instance
        // that is hidden and shown, with its state kept, rather than rebuilt.
        Fragment srcFragmnet = fragmentManager.findFragmentByTag("home" + mFragCurrentIndex);
        if (null != srcFragmnet) {
            // commitAllowingStateLoss lets the switch run even after state has been saved, for
            // example from onNewIntent, though such a transaction may then be lost on recreation.
            fragmentManager.beginTransaction().hide(srcFragmnet).commitAllowingStateLoss();
        }

        Fragment tagFragment = fragmentManager.findFragmentByTag("home" + targerIndex);
        if (null == tagFragment) {
            tagFragment = createMainFragment(targerIndex);
            fragmentManager.beginTransaction().add(R.id.rl_container, tagFragment, "home" + targerIndex).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(tagFragment).commitAllowingStateLoss();
        }
        this.mFragCurrentIndex = targerIndex;
    }


    /**
     * Builds a new fragment for indices 0, 1, 3 and 4; index 2 and any other value give null, and
     * switchFragment never asks for index 2.
     */
    private Fragment createMainFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0: //首页
                fragment = new HomeFragment();
                break;
            case 1://管家
                fragment = new KeeperFragment();
                break;
            case 2://门禁
                break;
            case 3://邻里圈
                fragment = new MomentFragment();
                break;
            case 4://我的
                fragment = new MyFragment();
                break;
            default:

                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 如果返回键按下
        // Back opens the launcher home screen with CLEAR_TOP instead of finishing, so the activity
        // stays alive in its task; the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
