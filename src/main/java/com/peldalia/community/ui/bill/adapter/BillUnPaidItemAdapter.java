/*
 * Binds one charge per row of a month's sub list, as used by both month adapters: the unit name
 * and the getNonAmountSum amount prefixed with ¥.
 */
package com.peldalia.community.ui.bill.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.BillDetailModel;

/**
 * The charges of one bill month: charge unit and its amount.
 */
public class BillUnPaidItemAdapter extends BaseQuickAdapter<BillDetailModel, BaseViewHolder> {

    public BillUnPaidItemAdapter() {
        super(R.layout.item_bill_unpaid_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BillDetailModel item) {
        holder.setText(R.id.tv_address, item.getUnitName());
        holder.setText(R.id.tv_money, "¥" + item.getNonAmountSum());
    }
}
