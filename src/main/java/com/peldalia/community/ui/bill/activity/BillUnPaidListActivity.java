/*
 * Shows the unpaid monthly bills for one room, lets the user tick months, and opens a payment
 * screen with the ticked total. Loading is driven by pull-to-refresh. With no room chosen, a
 * refresh asks the view model for rooms, and the room observer picks the first room and requests
 * its unpaid list. Later refreshes request the list directly for the stored room and time range.
 * The list observer fills the adapter and resets selectMoney, and the checkbox and row clicks then
 * adjust that total, which enables or disables the confirm button.
 */
package com.peldalia.community.ui.bill.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BillUnPaidModel;
import com.peldalia.community.model.BillUnPaidMonthModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.ui.bill.adapter.BillUnPaidMouthAdapter;
import com.peldalia.community.ui.bill.viewmodel.BillViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.TimeSelectView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.peldalia.community.widget.dialog.BottomSelectDialog;
import com.peldalia.community.widget.picker.PickerBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 未缴纳列表 .
 **/
public class BillUnPaidListActivity extends BaseMvvmActivity<BillViewModel> {

    /**
     * Event bus key; a Boolean posted under it makes this screen start a refresh for its current
     * room and range.
     */
    public static String REFRESH_DATA = "REFRESH_DATA";

    @BindView(R.id.tv_room_name)
    TextView tv_room_name;

    @BindView(R.id.tv_sum_money)
    TextView tv_sum_money;

    @BindView(R.id.tv_selected_money)
    TextView tv_selected_money;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.time_select_view)
    TimeSelectView time_select_view;

    /**
     * Rows of monthly bills; the select-all and row-click handlers both read amounts and select
     * flags from its data.
     */
    private BillUnPaidMouthAdapter billAdapter;
    /**
     * Attached to the adapter; its type switches between the default empty state and the
     * network-error state.
     */
    private EmptyView emptyView;
    /**
     * Room whose bills are shown; while null, a refresh loads the room list instead of bills.
     */
    private MyRoomModel mRoomModel;
    /**
     * Time range sent with every bill request; empty strings until the time selector reports a
     * change.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    /**
     * Running total of ticked months kept as BigDecimal so repeated add and subtract stays exact;
     * it becomes a double only for display and for the payment screen.
     */
    private BigDecimal selectMoney = new BigDecimal("0");

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftItem(R.mipmap.ic_arrow_left_white);
        // The right toolbar item carries an icon; tapping it goes to rightClick, which shows the
        // time selector.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_white);
        tv_toolbar_right.setDrawableRight(drawable);
        tv_toolbar_right.setCompoundDrawablePadding(DensityUtil.dp2px(this, 14));
        tv_toolbar_right.setDrawableSize(DensityUtil.dp2px(this, 14), DensityUtil.dp2px(this, 14));
        setTitle(getString(R.string.home_menu_bill));
        bar_line.setVisibility(View.GONE);
        tv_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar_common.setBackgroundResource(R.drawable.color_gradient_blue);
        toolbar_common.setFitsSystemWindows(true);
        // Only pull-to-refresh is used; each request replaces the whole list, so there is no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Starts the first load; since mRoomModel is still null here, the refresh listener
        // requests rooms first.
        refreshLayout.autoRefresh();
        initRecyclerView();
        time_select_view.setOnTimeChangeListenr(onTimeChangeListenr);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getRoomLiveData().observe(BillUnPaidListActivity.this, new Observer<List<MyRoomModel>>() {
            @Override
            public void onChanged(List<MyRoomModel> models) {
                // The first room becomes the default. An empty or null list disables the room
                // picker, ends the refresh and shows the empty view.
                if (models != null && models.size() > 0) {
                    mRoomModel = models.get(0);
                    tv_room_name.setEnabled(true);
                    tv_room_name.setText(mRoomModel.getUnitName());
                    // Chains the room load into the bill load; the refresh begun by autoRefresh
                    // ends only when the unpaid observer or showError calls finishRefresh.
                    mViewModel.getBillUnPaidList(mRoomModel.getUserightunitId(), mStartTime, mEndTime);
                } else {
                    tv_room_name.setEnabled(false);
                    refreshLayout.finishRefresh();
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each result replaces the list and resets the selected total to the full amount, so
        // earlier manual ticks no longer count toward the total.
        mViewModel.getUnPaidLiveData().observe(BillUnPaidListActivity.this, new Observer<BillUnPaidModel>() {
            @Override
            public void onChanged(BillUnPaidModel model) {
                refreshLayout.finishRefresh();
                tv_sum_money.setText(model.getAmount());
                // A null amount counts as zero; a string that is not a number makes the BigDecimal
                // constructor throw NumberFormatException.
                selectMoney = new BigDecimal(model.getAmount() == null ? "0" : model.getAmount());
                // For example, amount "320.50" shows as 320.5 with confirm enabled, and null shows
                // 0.0 with confirm disabled.
                tv_selected_money.setText("" + selectMoney.doubleValue());
                tv_sure.setEnabled(selectMoney.doubleValue() > 0);
                if (model.getChargeListBodyDetailDTOS() != null && model.getChargeListBodyDetailDTOS().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    billAdapter.replaceData(model.getChargeListBodyDetailDTOS());
                } else {
                    // Clearing the rows keeps bills from an earlier room or range from staying on
                    // screen.
                    billAdapter.replaceData(new ArrayList<>());
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The Boolean value is ignored; any post re-runs the refresh, and delivery follows this
        // activity's lifecycle.
        LiveEventBus.get(REFRESH_DATA, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean supportSuccess) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 获取layoutId
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_unpaid_list;
    }

    /**
     * Returns false; initView sets fitsSystemWindows on the gradient toolbar instead.
     */
    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The observers and showError use billAdapter and emptyView, so both are created here.
        billAdapter = new BillUnPaidMouthAdapter();
        emptyView = new EmptyView(this);
        billAdapter.setEmptyView(emptyView);
        billAdapter.setOnItemChildClickListener(onItemChildClickListener);
        recyclerview.setAdapter(billAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        //添加分割线
        LinearItemDecoration itemDecoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerview.addItemDecoration(itemDecoration);
    }

    private TimeSelectView.OnTimeChangeListenr onTimeChangeListenr = new TimeSelectView.OnTimeChangeListenr() {
        @Override
        public void onTimeChange(String startTime, String endTime) {
            // Reloads only when either bound differs from the stored one, so confirming the same
            // range again sends no request.
            if (!startTime.equals(mStartTime) || !endTime.equals(mEndTime)) {
                mStartTime = startTime;
                mEndTime = endTime;
                refreshLayout.autoRefresh();
            }
        }
    };

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //刷新数据
            if (mRoomModel == null) {
                // The room observer then picks a room and requests its bills.
                mViewModel.getMyRoom();
            } else {
                mViewModel.getBillUnPaidList(mRoomModel.getUserightunitId(), mStartTime, mEndTime);
            }
        }
    };

    /**
     * One handler serves the three views that the binding class wires to onClick.
     */
    @OnClick({R.id.tv_room_name, R.id.checkbox, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_room_name:
                showRoomList();
                break;
            case R.id.tv_sure:
                // Passes the selected total as a double.
                BillPayActivity.StartActivity(this, selectMoney.doubleValue());
                break;
            case R.id.checkbox:
                selectAllBill();
                break;
        }
    }

    /**
     * onBackPressed hides the selector again before it leaves the screen.
     */
    @Override
    public void rightClick() {
        super.rightClick();
        time_select_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showError(NetErrorException error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        // If rows are already shown, they stay and the error only ends the refresh; an empty list
        // shows the network-error empty view.
        if (billAdapter.getData() != null && billAdapter.getData().size() > 0){
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (time_select_view.getVisibility() == View.VISIBLE) {
            time_select_view.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds picker entries of id and unit name from the rooms last posted to the room LiveData.
     */
    private void showRoomList() {
        List<PickerBean> data = new ArrayList<>();
        List<MyRoomModel> rooms = mViewModel.getRoomLiveData().getValue();
        for (MyRoomModel room : rooms) {
            data.add(new PickerBean(room.getUserightunitId(), room.getUnitName()));
        }
        BottomSelectDialog selectDialog = new BottomSelectDialog(this);
        selectDialog.setOnSelectedListenr(onSelectedListenr);
        selectDialog.setData(data);
        selectDialog.show();
    }

    private BottomSelectDialog.OnSelectedListenr onSelectedListenr = new BottomSelectDialog.OnSelectedListenr() {
        @Override
        public void onSelected(int type, PickerBean data) {
            String roomId = data.getId();
            // Only a different id triggers a reload. The new MyRoomModel holds just the id and
            // name, which is all that the label and getBillUnPaidList read.
            if (!roomId.equals(mRoomModel.getUserightunitId())) {
                mRoomModel = new MyRoomModel();
                mRoomModel.setUserightunitId(roomId);
                mRoomModel.setUnitName(data.getContent());
                tv_room_name.setText(data.getContent());
                refreshLayout.autoRefresh();
            }
        }
    };

    /**
     * Sets every row's select flag to the checkbox state and computes the total from zero. For
     * example, rows 100 and 50.5 give 150.5 when checked and 0 when unchecked, which disables
     * confirm.
     */
    private void selectAllBill() {
        List<BillUnPaidMonthModel> data = billAdapter.getData();
        boolean ischeck = checkbox.isChecked();
        selectMoney = new BigDecimal("0");
        if (data != null && data.size() > 0) {
            for (BillUnPaidMonthModel model : data) {
                model.setSelect(ischeck);
                // The amount is concatenated into a string before being parsed; unticked rows add
                // "0".
                selectMoney = selectMoney.add(new BigDecimal(ischeck ? ""+model.getAmount() : "0"));
            }
            billAdapter.notifyDataSetChanged();
        }
        tv_selected_money.setText(""+selectMoney.doubleValue());
        tv_sure.setEnabled(selectMoney.doubleValue() > 0);
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked row; both branches below change its state and redraw only that position.
            BillUnPaidMonthModel model = billAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.img_arrow:
                case R.id.tv_money:
                    // Arrow or amount taps only expand or collapse the row; the total stays the
                    // same.
                    model.setOpen(!model.isOpen());
                    billAdapter.notifyItemChanged(position);
                    break;
                case R.id.img_checkBox:
                case R.id.tv_time:
                    model.setSelect(!model.isSelect());
                    billAdapter.notifyItemChanged(position);
                    // The select flag is already flipped here, so a newly selected row adds its
                    // amount and a deselected row subtracts it through a "-" prefix. For example,
                    // 80 gives +80 or -80. The select-all checkbox is left unchanged.
                    selectMoney = selectMoney.add(new BigDecimal((model.isSelect() ? "" : "-") + model.getAmount()));
                    tv_selected_money.setText("" + selectMoney.doubleValue());
                    tv_sure.setEnabled(selectMoney.doubleValue() > 0);
                    break;
            }
        }
    };
}
