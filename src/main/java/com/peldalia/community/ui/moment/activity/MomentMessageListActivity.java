/*
 * Shows two tabs of moment message lists in a ViewPager, one per MomentMessageListFragment type.
 * mFragments and mTitles are parallel lists matched by index, and the pager adapter reads both
 * when the pager asks for pages and titles. The unread count from the intent may put a dot on the
 * second tab, and selecting a tab clears that tab's mark.
 */
package com.peldalia.community.ui.moment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.moment.fragment.MomentMessageListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息
 */
public class MomentMessageListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Fragments and title resource ids are kept in the same order; index i of one belongs with
     * index i of the other.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<Integer> mTitles = new ArrayList<>();

    private static String PARAM1 = "param1";

    /**
     * The count defaults to 0 when absent. Any unread count marks the second tab.
     */
    public static void StartActivity(Context context,int unReadCount) {
        Intent intent = new Intent(context, MomentMessageListActivity.class);
        intent.putExtra(PARAM1, unReadCount);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.message));
        int unReadCount = getIntent().getIntExtra(PARAM1,0);

        // Type 1 is the participated list and type 2 the posted list, matching the title order
        // added below.
        MomentMessageListFragment meParticipatedFragment = MomentMessageListFragment.newInstance(1);
        MomentMessageListFragment mePostedFragment = MomentMessageListFragment.newInstance(2);
        mFragments.add(meParticipatedFragment);
        mFragments.add(mePostedFragment);
        mTitles.add(R.string.moment_me_partake);
        mTitles.add(R.string.moment_me_posted);

        // Both lists are filled before the adapter is attached, so getCount already returns 2
        // here.
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // With a limit of 1 and only two pages, the page not shown is still kept alive.
        view_pager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_pager);

        //如果我发布的消息有未读消息
        if (unReadCount > 0){
            tabLayout.showDot(1);
        }

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab hides its own mark, so opening the second tab clears the unread
                // dot.
                tabLayout.hideMsg(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onPlaceTabClick(int position) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Pages come straight from mFragments, and each title is resolved from the resource id at the
     * same index.
     */
    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(mTitles.get(position));
        }
    };
}
