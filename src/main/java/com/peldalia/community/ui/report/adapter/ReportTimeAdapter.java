/*
 * Draws selectable time-range chips: the one whose timeType equals selectValue gets white text on
 * a blue background, the rest gray text on a white background with a gray stroke.
 */
package com.peldalia.community.ui.report.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportTimeModel;

public class ReportTimeAdapter extends BaseQuickAdapter<ReportTimeModel, BaseViewHolder> {

    /**
     * Starts at "0", so the chip with that timeType is highlighted before any choice;
     * setSelectValue only stores the value, and the highlight moves when rows are bound again.
     */
    private String selectValue = "0";

    public ReportTimeAdapter (){
        super(R.layout.item_select_report);
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTimeModel item) {
        TextView textView = helper.getView(R.id.tv_title);
        if(selectValue.equals(item.getTimeType())){
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            textView.setBackgroundResource(R.drawable.rect_radius_2_blue);
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.def_text_dark_gray));
            textView.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
        }
        textView.setText(item.getTimeName());
    }
}
