/*
 * Drives AcsUtil from the door list. A refresh empties the list and runs BlueUtil's Bluetooth
 * check; once that passes, it starts a five-second scan. Each firm whose devices answered is sent
 * to the view model, and the doors returned are appended to the adapter. A tap hands the row to
 * AcsUtil.openAcs, which depends on the devices kept from the latest scan. createController must
 * run before the first scan, and initData calls it before calling autoRefresh.
 */
package com.peldalia.community.ui.acs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.AcsControlTypeModel;
import com.peldalia.community.model.AcsDevicesModel;
import com.peldalia.community.ui.acs.util.AcsUtil;
import com.peldalia.community.ui.acs.util.BlueUtil;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the firms' Bluetooth doors near the phone: each refresh scans, and the scanned serials
 * are looked up on the server. Tapping a door opens it, and each opening is logged.
 */
public class AcsBlueToothActivity extends BaseMvvmActivity<AcsViewModel> {

    private static String PARAM1 = "param1";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private AcsUtil acsUtil;
    private EmptyView emptyView;
    private BaseQuickAdapter<AcsDevicesModel, BaseViewHolder> mAdapter;

    /**
     * The list travels as a Serializable extra, which is why an ArrayList is required; initData
     * reads it back under the same key.
     */
    public static void StartActivity(Context context, ArrayList<AcsControlTypeModel> firmList) {
        Intent intent = new Intent(context, AcsBlueToothActivity.class);
        intent.putExtra(PARAM1, firmList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acs_bluetooth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("蓝牙开门");
        mAdapter = new BaseQuickAdapter<AcsDevicesModel, BaseViewHolder>(R.layout.item_acs_bluetooth) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AcsDevicesModel item) {
                holder.setText(R.id.tv_name, item.getDoorName());
            }
        };
        emptyView = new EmptyView(this);
        // The empty view stays hidden while a scan runs, so it does not flash during the first
        // one; showEmptyView sets its visibility once a result arrives.
        emptyView.setVisibility(View.INVISIBLE);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // openAcs reports even an immediate failure later, through acsListener, so the
                // loading shown after the call is hidden in onOpenResult.
                acsUtil.openAcs(AcsBlueToothActivity.this, mAdapter.getItem(position));
                showLoading();
            }
        });
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is an unchecked cast of the ArrayList put by StartActivity; starting the screen
        // without that extra leaves firmList null.
        List<AcsControlTypeModel> firmList = (List<AcsControlTypeModel>) getIntent().getSerializableExtra(PARAM1);
        acsUtil = new AcsUtil();
        // Only firms with a service UUID are kept; if none has one, every scan reports -1 and the
        // empty view appears.
        acsUtil.createController(firmList);
        acsUtil.setAcsListener(acsListener);
        // One lookup per firm that found devices; their doors are added to the list.
        mViewModel.getBlueToothListLiveData().observe(this, new Observer<List<AcsDevicesModel>>() {
            @Override
            public void onChanged(List<AcsDevicesModel> models) {
                // addData appends because several firms can answer one scan; the refresh emptied
                // the list beforehand.
                if (models != null && models.size() > 0)
                    mAdapter.addData(models);
                showEmptyView();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Field initializers run when the activity is constructed, so this listener and acsListener
     * exist before initView and initData use them.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The pull spinner stops at once; showLoading covers the scan until its result
            // arrives.
            refreshLayout.finishRefresh();
            mAdapter.replaceData(new ArrayList<>());
            emptyView.setVisibility(View.INVISIBLE);
            new BlueUtil().checkBlue(AcsBlueToothActivity.this, new BlueUtil.CheckBlueListener() {
                @Override
                public void checkBlueFinish() {
                    // A full 5 s scan that reports every device found, grouped by firm.
                    acsUtil.scanAcs(AcsBlueToothActivity.this, false, false);
                    showLoading();
                }
            });
        }
    };

    private AcsUtil.AcsListener acsListener = new AcsUtil.AcsListener() {
        @Override
        public void onOpenResult(int errorCode, String deviceId, String doorId) {
            hideLoading();
            // Other codes from AcsUtil: -1 means the door was not in the last scan or an open is
            // already running; -2 the connection failed; -3 no writable characteristic; -4 no
            // answer within 10 s; any other value is the GATT write status.
            if (errorCode == 0) {
                ToastUtils.showSuccessToast(getString(R.string.acs_success_2));
                mViewModel.insertAcsLog(doorId);
            } else {
                ToastUtils.showFailToast(getString(R.string.acs_error_4));
            }
        }

        @Override
        public void onScanResult(int result, String firmId, String data) {
            hideLoading();
            // This is called once per firm with devices, so a scan finding two firms leads to two
            // lookups; if nothing is found it comes once with -1.
            if (result == 0) {
                mViewModel.getBlueToothList(data, firmId);
            } else {
                showEmptyView();
            }
        }
    };

    /**
     * Shows the empty view when no door is listed.
     */
    private void showEmptyView() {
        emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
        emptyView.setVisibility(mAdapter.getData().size() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan or open and drops the listener, so no callback reaches the destroyed
        // screen.
        acsUtil.release();
    }
}
