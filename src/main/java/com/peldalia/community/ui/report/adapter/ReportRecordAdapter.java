/*
 * Binds one report record per row: title, creation time, place and content are filled into string
 * resources, and a status label and icon are chosen from the numeric state. Tapping the grade
 * button opens the rating screen with the record's matterId. Tapping anywhere on the container
 * opens the detail screen with the whole record.
 */
package com.peldalia.community.ui.report.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.report.activity.ReportRatingActivity;
import com.peldalia.community.utils.TimeUtil;

public class ReportRecordAdapter extends BaseQuickAdapter<ReportDetaileModel, BaseViewHolder> {

    public ReportRecordAdapter() {
        super(R.layout.item_report_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportDetaileModel item) {
        TextView gradeTextView = helper.getView(R.id.tv_grade);
        LinearLayout statusLinearLayout = helper.getView(R.id.ly_state);
        // Listeners are replaced on every bind, so a recycled row always acts on the item it
        // currently shows.
        gradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportRatingActivity.StartActivity(mContext,item.getMatterId());
            }
        });
        helper.getView(R.id.ly_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportDeatilActivity.StartActivity(mContext,item);
            }
        });

        helper.setText(R.id.tv_title, item.getMatterType());
        helper.setText(R.id.tv_time, String.format(mContext.getResources().getString(R.string.report_time),
                TimeUtil.convertDate(item.getCreateTime(),TimeUtil.type3)));
        helper.setText(R.id.tv_address, String.format(mContext.getResources().getString(R.string.report_address), item.getPlace()));
        helper.setText(R.id.tv_content, String.format(mContext.getResources().getString(R.string.report_content), item.getContent()));

        // Reset on every bind because rows are recycled; only state 40 shows the grade button and
        // hides the status row, so without this reset other rows could keep that layout.
        gradeTextView.setVisibility(View.GONE);
        statusLinearLayout.setVisibility(View.VISIBLE);

        int icoResId = 0;
        String typeStr = "";
        // States 20, 30 and 35 share the in-progress label and icon; a state not listed leaves the
        // label empty and passes 0 as the icon resource.
        switch (item.getState()) {
            case 10://待处理
                typeStr = "待处理";
                icoResId = R.mipmap.ic_report_state_pending;
                break;
            case 20://处理中
            case 30://处理中
            case 35://处理中
                typeStr = "处理中";
                icoResId = R.mipmap.ic_report_state_progess;
                break;
            case 40://已处理（待评价）
                typeStr = "已处理";
                gradeTextView.setVisibility(View.VISIBLE);
                statusLinearLayout.setVisibility(View.GONE);
                icoResId = R.mipmap.ic_report_state_completed;
                break;
            case 50://已完成（已评价）
                typeStr = "已完成";
                icoResId = R.mipmap.ic_report_state_ranked;
                break;
            case 60://已关闭
                typeStr ="已关闭";
                icoResId = R.mipmap.ic_report_state_closed;
                break;
            case 70://已取消
                typeStr ="已取消";
                icoResId = R.mipmap.ic_report_detail_state_cancel;
                break;
        }
        helper.setText(R.id.tv_type, typeStr);
        helper.setImageResource(R.id.img_type, icoResId);
    }
}
