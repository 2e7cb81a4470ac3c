/*
 * Shows one work order: a header with contact, place, content, photos, return visit and metadata
 * above a list of flow steps, plus a state image, label and action button. It first renders the
 * ReportDetaileModel passed in the intent, then requests fresh detail by matter id. Each non-null
 * LiveData result replaces detaileModel and runs setData again. Cancel and close success events
 * from the event bus show a toast and end the screen, while a rating success reloads the detail.
 * The button's action is chosen from the current state code.
 */
package com.peldalia.community.ui.report.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.model.ReportFlowModel;
import com.peldalia.community.ui.report.adapter.ReportFlowAdapter;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.TimeUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReportDeatilActivity extends BaseMvvmActivity<ReportViewModel> {
    /**
     * Intent extra key for the model: StartActivity writes it and initView reads it back.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.bt_cancel_or_rank)
    Button bt_cancel_or_rank;

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_detail_content;
    private BGANinePhotoLayout photoLayout;
    private LinearLayout ly_visitor;
    private TextView tv_visit_content;
    private TextView tv_visit_people;
    private TextView tv_report_type_title;
    private TextView tv_report_type;
    private TextView tv_report_source;
    private TextView tv_report_time;
    private TextView tv_report_id;

    private ReportFlowAdapter mAdapter;

    private ReportDetaileModel detaileModel;

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));
        // Hides the base toolbar and makes the layout's own toolbar the action bar.
        // fitsSystemWindows is set on it so it is padded for system windows.
        hidDefToolBar();
        toolbar.setFitsSystemWindows(true);
        setSupportActionBar(toolbar);

        // Callers must supply the model through StartActivity, because initData reads its matter
        // id without a null check.
        detaileModel = (ReportDetaileModel) getIntent().getSerializableExtra(PARAM1);

        // Inflated without a parent and added as the adapter header, so it scrolls together with
        // the flow rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_report_detail_header, null);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_phone = headView.findViewById(R.id.tv_phone);
        tv_address = headView.findViewById(R.id.tv_address);
        tv_detail_content = headView.findViewById(R.id.tv_detail_content);
        tv_report_type = headView.findViewById(R.id.tv_report_type);
        tv_report_type_title = headView.findViewById(R.id.tv_report_type_title);
        tv_report_source = headView.findViewById(R.id.tv_report_source);
        tv_report_time = headView.findViewById(R.id.tv_report_time);
        tv_report_id = headView.findViewById(R.id.tv_report_id);

        photoLayout = headView.findViewById(R.id.photoLayout);

        ly_visitor = headView.findViewById(R.id.ly_visitor);
        tv_visit_content = headView.findViewById(R.id.tv_visit_content);
        tv_visit_people = headView.findViewById(R.id.tv_visit_people);

        // Only the phone field gets the shared click listener, which dials its current text.
        tv_phone.setOnClickListener(onClickListener);

        mAdapter = new ReportFlowAdapter();
        mAdapter.addHeaderView(headView);

        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Renders the intent model immediately, before the network detail arrives.
        setData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null values are ignored, so the last rendered model stays on screen.
        mViewModel.getReportDetailLiveData().observe(this, new Observer<ReportDetaileModel>() {

            @Override
            public void onChanged(ReportDetaileModel model) {
                if (model != null) {
                    detaileModel = model;
                    setData();
                }
            }
        });

        LiveEventBus.get(ReportViewModel.CANCEL_SUCCESS, String.class).observe(this, s -> {
            ToastUtils.showSuccessToast(getString(R.string.had_cancel));
            // Cancel and close both show a success toast, then pass 1500 to autoFinsh to end the
            // screen.
            autoFinsh(1500);
        });

        LiveEventBus.get(ReportViewModel.CLOSE_SUCCESS, String.class).observe(this, s -> {
            ToastUtils.showSuccessToast(getString(R.string.had_close));
            autoFinsh(1500);
        });

        LiveEventBus.get(ReportViewModel.RATING_SUCCESS, String.class).observe(this, s -> {
            // After a rating, the detail is fetched again so the state label, image and button are
            // redrawn from the new state.
            mViewModel.getReportDetail(detaileModel.getMatterId());
        });

        // Requests fresh detail using the intent model's matter id; the observer registered above
        // applies the result.
        mViewModel.getReportDetail(detaileModel.getMatterId());
    }

    private void setData() {
        if (detaileModel == null) return;
        List<ReportFlowModel> dataSource = detaileModel.getFlows();

        // The event type reaches the adapter before the rows are replaced. A null flow list leaves
        // the current rows unchanged.
        mAdapter.setEventType(detaileModel.getEventType());
        if (dataSource != null) {
            mAdapter.replaceData(dataSource);
        }

        tv_name.setText(detaileModel.getContactName());
        tv_phone.setText(detaileModel.getContactPhone());
        tv_address.setText(detaileModel.getPlace());
        tv_detail_content.setText(detaileModel.getContent());
        // Photos show only for a non-empty list. The cast requires getImgs to return an actual
        // ArrayList, otherwise it throws ClassCastException.
        if (detaileModel.getImgs() != null && detaileModel.getImgs().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setData((ArrayList<String>) detaileModel.getImgs());
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detaileModel.getReturnVisit())) {
            ly_visitor.setVisibility(View.VISIBLE);
            tv_visit_content.setText(detaileModel.getReturnVisit());
            // return_visit_1 is used as a format string that takes the visitor's name first and
            // then their phone.
            tv_visit_people.setText(String.format(getString(R.string.return_visit_1), detaileModel.getReturnVisitBy(), detaileModel.getReturnVisitByPhone()));
        } else {
            ly_visitor.setVisibility(View.GONE);
        }
        // Event type "3" gets the complaint-type title; any other value, including null, gets the
        // report-type title.
        tv_report_type_title.setText(getString("3".equals(detaileModel.getEventType()) ? R.string.complain_select_type : R.string.report_type));
        tv_report_type.setText(detaileModel.getMatterType());
        tv_report_source.setText(detaileModel.getSourcString());
        tv_report_time.setText(TimeUtil.convertDate(detaileModel.getCreateTime(), TimeUtil.type3));
        tv_report_id.setText(detaileModel.getMatterNo());

        // The button is hidden first and shown again only for state 40, or for state 10 when the
        // event type is not "3". A re-render after a state change therefore hides it again.
        bt_cancel_or_rank.setVisibility(View.GONE);
        String state = "";
        // imgRid stays 0 for state 40 and unknown codes, and setImageResource(0) leaves the image
        // view without a drawable.
        int imgRid = 0;
        // States 20, 30 and 35 share one label and image. An unknown code leaves both the label
        // and the image empty.
        switch (detaileModel.getState()) {
            case 10:
                if (!"3".equals(detaileModel.getEventType())) {
                    bt_cancel_or_rank.setVisibility(View.VISIBLE);
                    bt_cancel_or_rank.setText(getString(R.string.cancel_report));
                }
                imgRid = R.mipmap.ic_report_detail_state_pending;
                state = "工单待处理";
                break;
            case 20:
            case 30:
            case 35:
                state = "工单处理中";
                imgRid = R.mipmap.ic_report_detail_state_progress;
                break;
            case 40:
                state = "工单已处理(待评价)";
                imgRid = 0;
                bt_cancel_or_rank.setVisibility(View.VISIBLE);
                bt_cancel_or_rank.setText(getString(R.string.to_grade));
                break;
            case 50:
                state = "工单已完成(已评价)";
                imgRid = R.mipmap.ic_report_detail_state_complete;
                break;
            case 60:
                state = "工单已关闭";
                imgRid = R.mipmap.ic_report_detail_state_closed;
                break;
            case 70:
                state = "工单已取消";
                imgRid = R.mipmap.ic_report_detail_state_cancel;
                break;
            default:
                break;
        }
        img_state.setImageResource(imgRid);
        tv_state.setText(state);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty number makes no call.
            if (v.getId() == R.id.tv_phone) {
                String phone = tv_phone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    JumpUtil.CallPhone(ReportDeatilActivity.this, phone);
                }

            }
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Closes the refresh indicator at once instead of waiting for the request; the result
            // arrives through the detail observer.
            refreshLayout.finishRefresh();
            mViewModel.getReportDetail(detaileModel.getMatterId());
        }
    };


    @OnClick({R.id.img_back})
    public void onBackClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Dispatches on the model's state, not the button text: 10 and 20 open the cancel
     * confirmation, 40 opens rating, and any other state does nothing.
     */
    @OnClick({R.id.bt_cancel_or_rank})
    public void onClick(View view) {
        int state = detaileModel.getState();
        switch (state) {
            case 10:
            case 20:
                cancelReport();
                break;
            case 40:
                ReportRatingActivity.StartActivity(this, detaileModel.getMatterId());
                break;
            default:
                break;
        }
    }

    /**
     * The request is sent only when the dialog is confirmed. The screen reacts only when a
     * CANCEL_SUCCESS event arrives.
     */
    private void cancelReport() {
        CommomDialog dialog = new CommomDialog(this);
        dialog.setContent(getString(R.string.sure_cancel_report));
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mViewModel.cancelReport(detaileModel.getMatterId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Same confirm-then-request flow as cancelReport, with the screen reacting to the
     * CLOSE_SUCCESS event.
     */
    private void closeReport() {
        CommomDialog dialog = new CommomDialog(this);
        dialog.setContent(getString(R.string.sure_close_report));
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mViewModel.closeReport(detaileModel.getMatterId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Stores the model under PARAM1 as a Serializable extra, which initView reads back with
     * getSerializableExtra.
     */
    public static void StartActivity(Context context, ReportDetaileModel model) {
        Intent intent = new Intent(context, ReportDeatilActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

}
