/*
 * Bill type menu: binds three rows for unpaid, advance and paid bills, and one shared click
 * handler chooses what to open by view id. Unpaid opens BillUnPaidListActivity and paid opens
 * BillPaidListActivity.
 */
package com.peldalia.community.ui.bill.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.utils.JumpUtil;

/**
 * ClassName: BillTypeActivity
 * Description: 账单类型选择页面
 */
public class BillTypeActivity extends BaseMvvmActivity {

    @BindView(R.id.ly_unpaid)
    LinearLayout ly_unpaid;
    @BindView(R.id.ly_advance)
    LinearLayout ly_advance;
    @BindView(R.id.ly_paid)
    LinearLayout ly_paid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_type;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle bundle) {
        setTitle(getString(R.string.home_menu_bill));
    }

    @OnClick({R.id.ly_unpaid, R.id.ly_paid, R.id.ly_advance})
    public void onClick(View v) {
        // The branch depends on the id rather than on the row reference, so each row needs its own
        // distinct id.
        int id = v.getId();
        if (id == R.id.ly_unpaid) {
            JumpUtil.StartActivity(BillTypeActivity.this, BillUnPaidListActivity.class);
        } else if (id == R.id.ly_paid) {
            JumpUtil.StartActivity(BillTypeActivity.this, BillPaidListActivity.class);
        }
    }
}
