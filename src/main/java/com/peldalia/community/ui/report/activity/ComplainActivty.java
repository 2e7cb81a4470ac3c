/*
 * Hosts one ReportFragment, created with newInstance(true, false), under the complaint title. The
 * toolbar's right text opens the record list with the flag true.
 */
package com.peldalia.community.ui.report.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.report.fragment.ReportFragment;

public class ComplainActivty extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.home_menu_complain));
        tv_toolbar_right.setText(getString(R.string.my_record));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
        // ReportActivity instead passes false as the first argument for both of its tabs.
        ReportFragment complaintFragment = ReportFragment.newInstance(true, false);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_container, complaintFragment);
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of that transaction not being restored in that case.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void rightClick() {
        super.rightClick();
        ReportRecordActivity.StartActivity(this, true);
    }
}
