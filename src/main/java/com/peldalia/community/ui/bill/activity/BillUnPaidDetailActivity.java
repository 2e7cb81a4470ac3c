/*
 * Shows one unpaid bill's details. StartActivity passes a BillDetailModel in the intent, initData
 * reads it back to fill the address and amount labels, and initView sets up a restyled toolbar and
 * a vertical item list. The toolbar fields and setLeftItem come from BaseMvvmActivity.
 * fitsystemWindow returns false so the base class adds no system padding, and the toolbar is set
 * to fit system windows itself.
 */
package com.peldalia.community.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BillDetailModel;
import com.peldalia.community.ui.bill.adapter.BillUnPaidItemAdapter;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.decorations.LinearItemDecoration;

/**
 *
 * ClassName: BillUnPaidDetailActivity
 * Description: 账单未缴纳-明细页面
 */

public class BillUnPaidDetailActivity extends BaseMvvmActivity {
    private static String PARAM1 = "param1";

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private BillUnPaidItemAdapter mAdapter;
    private BillDetailModel model;

    /**
     * The model goes in as a Serializable extra under PARAM1, the key initData reads.
     */
    public static void StartActivity(Context context, BillDetailModel model) {
        Intent intent = new Intent(context, BillUnPaidDetailActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle bundle) {
        setLeftItem(R.mipmap.ic_arrow_left_white);
        setTitle(getString(R.string.home_menu_bill));
        // Hides the base toolbar's separator line; the next lines give the toolbar white title
        // text and a gradient background for this page.
        bar_line.setVisibility(View.GONE);
        tv_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar_common.setBackgroundResource(R.drawable.color_gradient_blue);
        toolbar_common.setFitsSystemWindows(true);

        mAdapter = new BillUnPaidItemAdapter();
        recyclerview.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Items are separated by a 10 dp light gray gap, converted to pixels for the device's
        // density.
        LinearItemDecoration arrayItemDecoration = new LinearItemDecoration(this,
                LinearLayoutManager.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerview.addItemDecoration(arrayItemDecoration);
    }

    /**
     * 是否对View设置系统默认的 Padding。
     *
     * @return 默认返回 true（对View设置 Padding 值），返回 false 则取消对 View 设置 Pading。
     */
    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_unpaid_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        // Returns null if the extra is absent, and the next line then throws, so the page should
        // be opened only through StartActivity.
        model = (BillDetailModel) getIntent().getSerializableExtra(PARAM1);
        tv_address.setText(model.getUnitName());
        tv_money.setText(model.getNonAmountSum());

    }
}
