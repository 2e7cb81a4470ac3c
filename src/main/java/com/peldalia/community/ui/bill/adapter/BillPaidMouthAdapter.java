/*
 * Binds one paid month per row of the shared item_bill_month layout, with the check box hidden.
 * When the month's isOpen flag is set, a nested BillUnPaidItemAdapter list shows its charges.
 */
package com.peldalia.community.ui.bill.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.BillPaidMonthModel;
import com.peldalia.community.widget.layoutmanager.ScrollLinearLayoutManager;

/**
 * The months of one payment: month, amount and an arrow (amount and arrow toggle the month open).
 * An open month lists its charges.
 */
public class BillPaidMouthAdapter extends BaseQuickAdapter<BillPaidMonthModel, BaseViewHolder> {

    public BillPaidMouthAdapter() {
        super(R.layout.item_bill_month);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BillPaidMonthModel item) {
        holder.getView(R.id.img_checkBox).setVisibility(View.GONE);
        holder.setText(R.id.tv_time, item.getMonth());
        holder.setText(R.id.tv_money, "¥" + item.getAmount());
        holder.setImageResource(R.id.img_arrow, item.isOpen() ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        // Taps on the arrow and the amount go to the adapter's item-child click listener. isOpen
        // is only read here, so a row changes only when it is bound again.
        holder.addOnClickListener(R.id.img_arrow);
        holder.addOnClickListener(R.id.tv_money);

        RecyclerView sub_list = holder.getView(R.id.sub_recycleview);
        // Visibility is set in both states because rows are recycled: an open row reused for a
        // closed month must hide its old sub list.
        sub_list.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        if (item.isOpen()) {
            // A new layout manager and adapter on each bind of an open month replace whatever the
            // recycled row held.
            sub_list.setLayoutManager(new ScrollLinearLayoutManager(mContext));
            BillUnPaidItemAdapter adapter = new BillUnPaidItemAdapter();
            sub_list.setAdapter(adapter);
            adapter.replaceData(item.getDetailList());
        }
    }
}
