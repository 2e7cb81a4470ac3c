/*
 * Shows the user's report records, or complaint records when isComplain is set, in two tabbed
 * pages. A search box and a filter panel send their criteria to the fragment on the current tab.
 * mFragments and mTitles are indexed by page position, and the pager adapter reads from both.
 * Changing page resets the filter panel, clears the search text and resets the newly shown
 * fragment. initView has to run before initData because it reads isComplain, which both use.
 */
package com.peldalia.community.ui.report.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.report.fragment.ReportRecordFragment;
import com.peldalia.community.ui.report.view.ReportSelectView;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的上报记录
 */
public class ReportRecordActivity extends BaseMvvmActivity<ReportViewModel> {

    private static String PARAM1 = "param1";

    /**
     * The index in this list is the page position and also the tab index. instantiateItem replaces
     * entries with the fragments actually on screen.
     */
    private ArrayList<ReportRecordFragment> mFragments = new ArrayList<>();
    /**
     * This list holds string resource ids, which getPageTitle resolves when the titles are needed.
     */
    private List<Integer> mTitles = new ArrayList<>();

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.report_select_view)
    ReportSelectView report_select_view;
    @BindView(R.id.edit_search)
    EditText edit_search;

    private boolean isComplain = false;

    public static void StartActivity(Context context, boolean isComplain) {
        Intent intent = new Intent(context, ReportRecordActivity.class);
        intent.putExtra(PARAM1, isComplain);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the extra is missing, the value defaults to false, which gives report mode.
        isComplain = getIntent().getBooleanExtra(PARAM1, false);
        // initFragment needs isComplain for the title and for each fragment, so it must run after
        // the extra is read.
        initFragment();

        edit_search.setOnEditorActionListener(editorActionListener);
        view_pager.addOnPageChangeListener(onPageChangeListener);
        report_select_view.setSelectListner(selectListner);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both modes share the same LiveData of types. Only the request made below and the hint
        // text passed to the select view depend on isComplain.
        mViewModel.getReportTypeLiveData()
                .observe(this, types ->
                        report_select_view.setReportType(types, getString(isComplain ? R.string.complain_select_type : R.string.report_select_type))
                );

        if (isComplain) {
            mViewModel.getComplainType();
        } else {
            mViewModel.getReportType(null);
        }
    }

    private void initFragment() {
        setTitle(getString(isComplain ? R.string.my_complain_record : R.string.my_report_record));

        ReportRecordFragment submittedFragment, noRankingFragment;
        // Page 0 gets 1 and page 1 gets 2, in the same order as the titles added below.
        submittedFragment = ReportRecordFragment.newInstance(1, isComplain);
        noRankingFragment = ReportRecordFragment.newInstance(2, isComplain);

        mFragments.add(submittedFragment);
        mFragments.add(noRankingFragment);

        mTitles.add(R.string.report_state_submit);
        mTitles.add(R.string.report_state_no_ranking);

        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both fragments alive while the user swipes.
        view_pager.setOffscreenPageLimit(1);
        // The tab layout reads its titles from the pager's adapter, so the adapter must be set
        // first.
        tabLayout.setViewPager(view_pager);
    }

    /**
     * 按键事件
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                // Only the IME search action is handled. It is consumed with true, while other
                // actions return false and keep their default handling.
                case EditorInfo.IME_ACTION_SEARCH: {
                    String condition = edit_search.getText().toString().trim();
                    // The current tab is used as the index into mFragments, which relies on tabs
                    // matching pages one to one.
                    mFragments.get(tabLayout.getCurrentTab()).searchKey(condition);

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    return true;
                }

                default:
                    break;
            }

            return false;
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Filter choices and search text are cleared so criteria from the previous page do not
            // carry over. Clearing the text does not start a search, because only the editor
            // action does that.
            report_select_view.reset();
            edit_search.setText("");
            mFragments.get(position).reset();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ReportSelectView.SelectListner selectListner = new ReportSelectView.SelectListner() {
        @Override
        public void onSelect(String type, String time) {
            // The chosen type and time go only to the fragment on the current tab.
            mFragments.get(tabLayout.getCurrentTab()).searchSelect(type, time);
        }
    };

    @OnClick({R.id.ly_select})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_select) {
            // Any state other than VISIBLE, including GONE, becomes VISIBLE. INVISIBLE keeps the
            // panel's space in the layout.
            if (report_select_view.getVisibility() == View.VISIBLE) {
                report_select_view.setVisibility(View.INVISIBLE);
            } else {
                report_select_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pages come straight from mFragments. This adapter type saves the state of each page so the
     * pages can be restored when the activity is recreated.
     */
    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * A recreated activity gets its pages back from the saved state, not from getItem, so the
         * pages actually shown replace the new ones in mFragments.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ReportRecordFragment fragment = (ReportRecordFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The stored resource id is turned into text here, so titles follow the current
            // locale.
            return getResources().getString(mTitles.get(position));
        }
    };
}
