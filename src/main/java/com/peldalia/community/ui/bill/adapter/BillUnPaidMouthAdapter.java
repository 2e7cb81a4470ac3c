/*
 * Binds unpaid months on the same item_bill_month layout as the paid list, but with the check box
 * shown to reflect isSelect. Four child views report taps to the adapter's item-child click
 * listener, which is left to change isSelect or isOpen. Each bind redraws the row from those
 * flags. For an open month it also builds a fresh charge list whose rows open
 * BillUnPaidDetailActivity.
 */
package com.peldalia.community.ui.bill.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.BillUnPaidMonthModel;
import com.peldalia.community.ui.bill.activity.BillUnPaidDetailActivity;
import com.peldalia.community.widget.layoutmanager.ScrollLinearLayoutManager;

/**
 * Unpaid months: a check mark and the month (both toggle the selection), the amount and an arrow
 * (both toggle the month open). An open month lists its charges; tapping one opens
 * BillUnPaidDetailActivity.
 */
public class BillUnPaidMouthAdapter extends BaseQuickAdapter<BillUnPaidMonthModel, BaseViewHolder> {

    public BillUnPaidMouthAdapter() {
        super(R.layout.item_bill_month);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BillUnPaidMonthModel item) {
        holder.setText(R.id.tv_time, item.getMonth());
        holder.setText(R.id.tv_money, "¥" + item.getAmount());
        // Shows a filled oval when selected and an outlined one when not; it is set on every bind,
        // so recycled rows keep no stale mark.
        holder.getView(R.id.img_checkBox).setBackgroundResource(item.isSelect() ? R.drawable.oval_blue : R.drawable.oval_white_stroke_blue);
        holder.setImageResource(R.id.img_arrow, item.isOpen() ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        holder.addOnClickListener(R.id.img_checkBox);
        holder.addOnClickListener(R.id.tv_time);
        holder.addOnClickListener(R.id.img_arrow);
        holder.addOnClickListener(R.id.tv_money);

        RecyclerView sub_list = holder.getView(R.id.sub_recycleview);
        // Set in both states, so a recycled open row hides its sub list when bound to a closed
        // month.
        sub_list.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        if (item.isOpen()) {
            sub_list.setLayoutManager(new ScrollLinearLayoutManager(mContext));
            BillUnPaidItemAdapter adapter = new BillUnPaidItemAdapter();
            sub_list.setAdapter(adapter);
            adapter.replaceData(item.getDetailList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the month's detail list, so the tapped charge is passed
                    // on; item is the month of this bind, captured by the listener.
                    BillUnPaidDetailActivity.StartActivity(mContext, item.getDetailList().get(position));
                }
            });
        }
    }
}
