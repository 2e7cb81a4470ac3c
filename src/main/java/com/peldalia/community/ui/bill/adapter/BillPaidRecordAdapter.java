/*
 * Binds one payment per row: date, the amount prefixed with ¥ (120.5 shows as "¥120.5"), the house
 * name, and the pay type as a colored badge.
 */
package com.peldalia.community.ui.bill.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.BillPaidModel;

/**
 * Payment records: pay type badge, pay date, amount and house.
 */
public class BillPaidRecordAdapter extends BaseQuickAdapter<BillPaidModel, BaseViewHolder> {

    public BillPaidRecordAdapter() {
        super(R.layout.item_bill_paid_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BillPaidModel item) {
        holder.setText(R.id.tv_time, item.getPayDate());
        holder.setText(R.id.tv_money, "¥" + item.getAmount());
        holder.setText(R.id.tv_address, item.getHouseName());
        TextView tv_pay_type = holder.getView(R.id.tv_pay_type);
        // The next test matches the type exactly; calling equals on the literal means a null type
        // takes the blue style. Both branches set the color and the background, so a recycled row
        // never keeps the other style.
        tv_pay_type.setText(item.getPayType());
        // Styled as on BillPaidDetailActivity: "欠费缴纳" orange, any other type blue.
        if ("欠费缴纳".equals(item.getPayType())) {
            tv_pay_type.setTextColor(ContextCompat.getColor(mContext, R.color.fea100));
            tv_pay_type.setBackgroundResource(R.drawable.rect_radius_2_ffefd1);
        } else {
            tv_pay_type.setTextColor(ContextCompat.getColor(mContext, R.color.ff61a3ed));
            tv_pay_type.setBackgroundResource(R.drawable.rect_radius_2_c0deff);
        }
    }
}
