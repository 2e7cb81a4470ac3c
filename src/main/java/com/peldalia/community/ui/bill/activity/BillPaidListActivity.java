/*
 * Lists paid bill records for one of the user's rooms within a date range, and opens the detail
 * screen when a record is tapped. Loading happens in two steps: a refresh with no room asks the
 * view model for the user's rooms, and the room observer then requests records for the first room.
 * The records observer fills the list and shows or hides the empty view. Choosing a new range in
 * the TimeSelectView, opened from the toolbar button, or a new room in the picker dialog updates
 * the held range or room and starts a new refresh. Network errors end the refresh and show the
 * network empty state only when no rows are loaded.
 */
package com.peldalia.community.ui.bill.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.peldalia.community.model.BillPaidModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.ui.bill.adapter.BillPaidRecordAdapter;
import com.peldalia.community.ui.bill.viewmodel.BillViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.TimeUtil;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.TimeSelectView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.peldalia.community.widget.dialog.BottomSelectDialog;
import com.peldalia.community.widget.picker.PickerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BillPaidListActivity extends BaseMvvmActivity<BillViewModel> {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.time_select_view)
    TimeSelectView time_select_view;

    private EmptyView emptyView;
    private BillPaidRecordAdapter mAdapter;
    private MyRoomModel mRoomModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_paid_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar is restyled with white text, a white select icon and a blue gradient, and
        // its bottom line is hidden.
        setLeftItem(R.mipmap.ic_arrow_left_white);
        setTitle(getString(R.string.bill_paid_record));
        tv_toolbar_right.setText(getString(R.string.select));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_white);
        tv_toolbar_right.setDrawableLeft(drawable);
        tv_toolbar_right.setCompoundDrawablePadding(DensityUtil.dp2px(this, 3));
        tv_toolbar_right.setDrawableSize(DensityUtil.dp2px(this, 14), DensityUtil.dp2px(this, 14));
        bar_line.setVisibility(View.GONE);
        tv_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar_common.setBackgroundResource(R.drawable.color_gradient_blue);
        // The toolbar takes the system window insets itself, while fitsystemWindow below returns
        // false for the base activity.
        toolbar_common.setFitsSystemWindows(true);
        mAdapter = new BillPaidRecordAdapter();
        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 10), R.color.def_bg_light_gray);
        recyclerview.addItemDecoration(decoration);

        // The starting range is read back from the view right after its default type is set, so
        // the first request uses the view's default dates.
        time_select_view.setDefTimeType(2);
        time_select_view.setOnTimeChangeListenr(onTimeChangeListenr);
        // mStartTime and mEndTime are declared further down with "" initializers. Those run at
        // construction, before initView, so these assignments are kept.
        mStartTime = time_select_view.getStartTime();
        mEndTime = time_select_view.getEndTime();

        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mViewModel.getRoomLiveData().observe(this, new Observer<List<MyRoomModel>>() {
            @Override
            public void onChanged(List<MyRoomModel> data) {
                // The first room is taken by default. With no rooms the picker stays disabled, the
                // refresh ends and the empty view shows.
                if (data != null && data.size() > 0) {
                    mRoomModel = data.get(0);
                    tv_room_name.setEnabled(true);
                    tv_room_name.setText(mRoomModel.getUnitName());
                    // The refresh is not finished here; the records observer finishes it when the
                    // list arrives.
                    mViewModel.getBillPaidList(mRoomModel.getUserightunitId(), mStartTime, mEndTime);
                }else {
                    tv_room_name.setEnabled(false);
                    refreshLayout.finishRefresh();
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewModel.getPaidListLiveData().observe(this, new Observer<List<BillPaidModel>>() {
            @Override
            public void onChanged(List<BillPaidModel> data) {
                // Each records result ends the refresh and replaces every row, so an empty result
                // clears the list and shows the default empty view.
                refreshLayout.finishRefresh();
                mAdapter.replaceData(data);
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // mRoomModel is still null at this point, so this first refresh fetches the rooms and the
        // room observer continues from there.
        refreshLayout.autoRefresh();
    }

    private String mStartTime = "";
    private String mEndTime = "";
    private TimeSelectView.OnTimeChangeListenr onTimeChangeListenr = new TimeSelectView.OnTimeChangeListenr() {
        @Override
        public void onTimeChange(String startTime, String endTime) {
            // An empty start or end is replaced by a TimeUtil-computed date in type4 format before
            // the comparison, so clearing a bound still gives a concrete date.
            if (startTime.equals("")) startTime = TimeUtil.convertDate(TimeUtil.getPastMonthFirstDay(-360), TimeUtil.type4);
            if (endTime.equals("")) endTime = TimeUtil.convertDate(TimeUtil.getPastMouthLastDay(0), TimeUtil.type4);
            // A refresh starts only if either bound differs from the current one, so picking the
            // same range again does nothing.
            if (!startTime.equals(mStartTime) || !endTime.equals(mEndTime)) {
                mStartTime = startTime;
                mEndTime = endTime;
                refreshLayout.autoRefresh();
            }
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // With no room chosen yet, the rooms are fetched first and the room observer then
            // requests the records.
            if (mRoomModel == null) {
                mViewModel.getMyRoom();
            }else {
                mViewModel.getBillPaidList(mRoomModel.getUserightunitId(), mStartTime, mEndTime);
            }
        }
    };

    @OnClick({R.id.tv_room_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_room_name:
                showRoomList();
                break;
        }
    }

    /**
     * Builds the picker from the last room list posted to the LiveData. The room name view is
     * enabled by the room observer only when that list is non-empty.
     */
    private void showRoomList() {

        List<PickerBean> data = new ArrayList<>();
        List<MyRoomModel> roomList = mViewModel.getRoomLiveData().getValue();
        for (MyRoomModel room : roomList) {
            data.add(new PickerBean(room.getUserightunitId(), room.getUnitName()));
        }
        BottomSelectDialog dialog = new BottomSelectDialog(this);
        dialog.setOnSelectedListenr(onSelectedListenr);
        dialog.setData(data);
        dialog.show();
    }

    private BottomSelectDialog.OnSelectedListenr onSelectedListenr = new BottomSelectDialog.OnSelectedListenr() {
        @Override
        public void onSelected(int type, PickerBean pickerBean) {
            // Selecting the current room does nothing. A different room is stored as a new
            // MyRoomModel that holds only the id and name, which is all getBillPaidList and the
            // label use.
            String id = pickerBean.getId();
            if (!id.equals(mRoomModel.getUserightunitId())) {
                mRoomModel = new MyRoomModel();
                mRoomModel.setUserightunitId(id);
                mRoomModel.setUnitName(pickerBean.getContent());
                tv_room_name.setText(pickerBean.getContent());
                refreshLayout.autoRefresh();
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // This adapter has no header view, so position indexes the data directly.
            BillPaidModel item = mAdapter.getItem(position);
            BillPaidDetailActivity.StartActivity(BillPaidListActivity.this, item);
        }
    };

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    /**
     * Existing rows stay visible after a failure, and the network empty state appears only when
     * the list has no rows.
     */
    @Override
    protected void showError(NetErrorException exception) {
        super.showError(exception);
        refreshLayout.finishRefresh();
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The right toolbar item opens the time selector.
        time_select_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the time selector first when it is showing, and only leaves the screen on a
        // later press.
        if (time_select_view.getVisibility() == View.VISIBLE) {
            time_select_view.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
