/*
 * Shows two ReportFragment tabs, built with newInstance(false, false) and newInstance(false,
 * true), in a ViewPager linked to a SlidingTabLayout. The toolbar's right text opens the record
 * list with the flag false. The pager adapter exists from construction, but the fragments are only
 * added in initView before the adapter is attached. So mFragments must be filled before setAdapter
 * and must match mTitles in length and order.
 */
package com.peldalia.community.ui.report.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.report.fragment.ReportFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Tab titles by position. getCount uses this array's length, so index i here must describe the
     * fragment at index i in mFragments.
     */
    private final int[] mTitles = {R.string.report_type_person, R.string.report_type_public};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.home_menu_report));
        tv_toolbar_right.setText(getString(R.string.my_record));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));

        ReportFragment personReportFragment = ReportFragment.newInstance(false, false);
        ReportFragment publicReportFragment = ReportFragment.newInstance(false, true);

        mFragments.add(personReportFragment);
        mFragments.add(publicReportFragment);

        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // Keeps one page on each side alive, so with two tabs both fragments stay created while
        // switching.
        view_pager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_pager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void rightClick() {
        super.rightClick();
        ReportRecordActivity.StartActivity(this, false);
    }


    /**
     * Built as a field initializer, so getSupportFragmentManager runs while the activity is being
     * constructed. getItem hands back the prebuilt fragments instead of creating new ones.
     */
    private FragmentStatePagerAdapter adapter =
            new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mTitles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getResources().getString(mTitles[position]);
                }
            };
}
