/*
 * Shows one paid bill. A header holds the pay type, date, house and amount, a footer holds the
 * payer, code, bill number and channel, and between them is a list of month entries that expand on
 * tap. The starting BillPaidModel comes from the launching Intent through StartActivity. initView
 * builds the list and starts an automatic refresh, while initData reads the model, fills the views
 * and observes the view model's detail LiveData. Each refresh asks for the bill by its id, and the
 * response replaces the held model and redraws the screen.
 */
package com.peldalia.community.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BillPaidModel;
import com.peldalia.community.model.BillPaidMonthModel;
import com.peldalia.community.ui.bill.adapter.BillPaidMouthAdapter;
import com.peldalia.community.ui.bill.viewmodel.BillViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BillPaidDetailActivity extends BaseMvvmActivity<BillViewModel> {
    /**
     * This is the extra key written by StartActivity and read by initData with
     * getSerializableExtra.
     */
    private static String PARAM1 = "param1";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    TextView tv_pay_type;
    TextView tv_time;
    TextView tv_address;
    TextView tv_money;

    TextView tv_pay_no;
    TextView tv_pay_code;
    TextView tv_pay_user;
    TextView tv_pay_channel;

    private BillPaidMouthAdapter mAdapter;
    private BillPaidModel mPaidModel;

    public static void StartActivity(Context mContext, BillPaidModel billPaidModel) {
        Intent intent = new Intent(mContext, BillPaidDetailActivity.class);
        intent.putExtra(PARAM1, billPaidModel);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_paid_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));
        mAdapter = new BillPaidMouthAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
        // Rows are separated by a 10dp light-gray divider.
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerView.addItemDecoration(decoration);

        View fotterView = LayoutInflater.from(this).inflate(R.layout.layout_bill_pay_detail_fotter, null);
        // The header and footer sit outside the adapter's data, so every data row is shifted down
        // one adapter position by the single header.
        mAdapter.addFooterView(fotterView);

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_bill_pay_detail_header, null);
        mAdapter.addHeaderView(headerView);

        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        // fotterView
        tv_pay_no = fotterView.findViewById(R.id.tv_pay_no);
        tv_pay_code = fotterView.findViewById(R.id.tv_pay_code);
        tv_pay_user = fotterView.findViewById(R.id.tv_pay_user);
        tv_pay_channel = fotterView.findViewById(R.id.tv_pay_channel);
        // headerView
        tv_pay_type = headerView.findViewById(R.id.tv_pay_type);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_address = headerView.findViewById(R.id.tv_address);
        tv_money = headerView.findViewById(R.id.tv_money);
        // The screen only supports pull-to-refresh and has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // The refresh listener builds its request from mPaidModel.getId(), and that model is set
        // in initData from the Intent.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPaidModel is null when the screen is started without the extra. In that case refresh is
        // turned off and the views stay empty.
        mPaidModel = (BillPaidModel) getIntent().getSerializableExtra(PARAM1);

        if (mPaidModel == null) {
            refreshLayout.setEnableRefresh(false);
        }else {
            setData();
            // The observer is only registered when a model came with the Intent, because onChanged
            // reads mPaidModel's id.
            mViewModel.getPaidDetailLiveData().observe(this, new Observer<BillPaidModel>() {
                @Override
                public void onChanged(BillPaidModel paidModel) {
                    // The id from the current model is copied onto the response before it replaces
                    // mPaidModel, so later refreshes still request the same bill.
                    paidModel.setId(mPaidModel.getId());
                    mPaidModel = paidModel;
                    refreshLayout.finishRefresh();
                    setData();
                }
            });
        }
    }

    /**
     * Fills the header and footer from mPaidModel. The month list is replaced only when the detail
     * list is non-null and non-empty, so an empty response keeps the rows that were shown before.
     */
    private void setData() {
        tv_time.setText(mPaidModel.getPayDate());
        tv_address.setText(mPaidModel.getHouseName());
        // The amount is appended as-is after the yen sign, with no number formatting.
        tv_money.setText("¥" + mPaidModel.getAmount());
        tv_pay_type.setText(mPaidModel.getPayType());

        tv_pay_user.setText(mPaidModel.getPayPeople());
        tv_pay_code.setText(mPaidModel.getCode());
        tv_pay_no.setText(mPaidModel.getBillNo());
        tv_pay_channel.setText(mPaidModel.getClearingForm());

        // Only a pay type equal to this exact label gets the fea100 and ffefd1 style. Every other
        // value, including null, gets the blue style.
        if ("欠费缴纳".equals(mPaidModel.getPayType())) {
            tv_pay_type.setTextColor(ContextCompat.getColor(this, R.color.fea100));
            tv_pay_type.setBackgroundResource(R.drawable.rect_radius_2_ffefd1);
        }else {
            tv_pay_type.setTextColor(ContextCompat.getColor(this, R.color.ff61a3ed));
            tv_pay_type.setBackgroundResource(R.drawable.rect_radius_2_c0deff);
        }

        if (mPaidModel.getChargePayBodyDetailDTOS() != null && mPaidModel.getChargePayBodyDetailDTOS().size() > 0) {
            mAdapter.replaceData(mPaidModel.getChargePayBodyDetailDTOS());
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // With no view model there is nothing to request, so the refresh animation is closed
            // at once.
            if (mViewModel == null) {
                refreshLayout.finishRefresh();
            }else {
                mViewModel.getBillPaidDetail(mPaidModel.getId());
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The child-click position is a data index, but the adapter's rows include the header.
            // That is why the row is redrawn at position + 1: data index 0 is adapter row 1.
            BillPaidMonthModel item = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.img_arrow:
                case R.id.tv_money:
                    // A tap on either the arrow or the money text toggles that month's expanded
                    // state.
                    item.setOpen(!item.isOpen());
                    mAdapter.notifyItemChanged(position + 1);
                    break;
            }
        }
    };
}
