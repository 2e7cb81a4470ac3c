/*
 * Single-choice list of report types. The row whose `getTimeType` equals `selectValue` is drawn
 * blue and the others black. A tap stores that type and redraws every row, so the previous choice
 * turns black again. Callers read the choice back with `getSelectValue`.
 */
package com.peldalia.community.ui.moment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportTimeModel;

public class TipOffTypeAdapter extends BaseQuickAdapter<ReportTimeModel, BaseViewHolder> {

    /**
     * Starts empty, so no row is highlighted until a tap or a call to `setSelectValue`. It must
     * not be null, because `convert` calls `equals` on it.
     */
    private String selectValue = "";

    public TipOffTypeAdapter() {
        super(R.layout.item_tipoff_type);
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTimeModel item) {

        TextView view = helper.getView(R.id.tv_title);
        if(selectValue.equals(item.getTimeType())){
            view.setTextColor(ContextCompat.getColor(mContext, R.color.def_text_blue));
        }else{
            view.setTextColor(ContextCompat.getColor(mContext, R.color.def_text_black));
        }
        view.setText(item.getTimeName());
        // A new listener is set on every bind so that a recycled row reports its current item's
        // type.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectValue(item.getTimeType());
                notifyDataSetChanged();
            }
        });
    }
}
