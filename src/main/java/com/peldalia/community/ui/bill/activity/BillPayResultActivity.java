/*
 * Shows the outcome page after the WeChat payment flow and offers two ways out, and both close
 * this screen. Continue posts true on the BillUnPaidListActivity.REFRESH_DATA event channel so an
 * observing unpaid list can reload, then finishes. Success opens the paid bill list instead.
 */
package com.peldalia.community.ui.bill.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.utils.JumpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 *
 * ClassName: BillPayResultActivity
 * Description: 缴费结果页面
 */
public class BillPayResultActivity extends BaseMvvmActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_pay_result;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_pay_success, R.id.tv_pay_continue})
    public void onClick(View v) {
        // Both buttons share this handler, so the view id chooses the branch.
        int id = v.getId();
        if (id == R.id.tv_pay_continue) {
            LiveEventBus.get(BillUnPaidListActivity.REFRESH_DATA).post(true);
            finish();
        } else if (id == R.id.tv_pay_success) {
            JumpUtil.StartActivity(BillPayResultActivity.this, BillPaidListActivity.class);
            finish();
        }
    }

}
