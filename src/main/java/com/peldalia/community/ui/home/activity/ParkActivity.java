/*
 * Hosts two swiping tabs: a WebFragment on a fixed web page and a ParkFragment whose page the view
 * model supplies. initView fills mFragments, then attaches the adapter, which serves pages from
 * mFragments and titles from mTitles. It then links the tab strip to the pager. The right toolbar
 * action opens the report record screen.
 */
package com.peldalia.community.ui.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.home.fragment.ParkFragment;
import com.peldalia.community.ui.report.activity.ReportRecordActivity;
import com.peldalia.community.ui.web.WebFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ParkActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Titles are matched to fragments by position, so this order must follow the order of the adds
     * in initView.
     */
    private final int[] mTitles = {R.string.home_menu_park, R.string.home_menu_park_manager};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, so mFragments needs one fragment per title before
            // setAdapter, or getItem goes out of range.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(mTitles[position]);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_park;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.home_menu_park));

        WebFragment webFragment = WebFragment.newInstance("https://h5.kapark.cn/parking/tmp?iParkID=-1&AppId=YOUR_APP_ID");
        ParkFragment parkFragment = ParkFragment.newInstance(null);
        mFragments.add(webFragment);
        mFragments.add(parkFragment);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both fragments alive when switching tabs.
        view_pager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_pager);
    }

    @Override
    public void rightClick() {
        super.rightClick();

        ReportRecordActivity.StartActivity(this, false);
    }
}
