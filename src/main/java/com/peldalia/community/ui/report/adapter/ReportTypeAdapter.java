/*
 * Draws selectable service-type chips, giving the blue style to the item whose serviceId equals
 * selectValue and the gray stroked style to the rest.
 */
package com.peldalia.community.ui.report.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportTypeModel;

public class ReportTypeAdapter extends BaseQuickAdapter<ReportTypeModel, BaseViewHolder> {

    /**
     * Starts empty; setSelectValue only stores the new value, so the highlight changes only when
     * rows are bound again.
     */
    private String selectValue = "";

    public ReportTypeAdapter (){
        super(R.layout.item_select_report);
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTypeModel item) {
        TextView textView = helper.getView(R.id.tv_title);
        if(selectValue.equals(item.getServiceId())){
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            textView.setBackgroundResource(R.drawable.rect_radius_2_blue);
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.def_text_dark_gray));
            textView.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
        }
        textView.setText(item.getServiceName());
    }
}
