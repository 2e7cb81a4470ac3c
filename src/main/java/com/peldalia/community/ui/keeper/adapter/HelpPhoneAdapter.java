/*
 * Lists service-center contacts, binding each row's name and phone number into the item layout,
 * and dials that number through JumpUtil when the row's phone icon is tapped.
 */
package com.peldalia.community.ui.keeper.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ServiceCenterModel;
import com.peldalia.community.utils.JumpUtil;

/**
 *  帮助拨打电话
 * */
public class HelpPhoneAdapter extends BaseQuickAdapter<ServiceCenterModel, BaseViewHolder> {
    public HelpPhoneAdapter() {
        super(R.layout.item_center_phone);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ServiceCenterModel item) {
        holder.setText(R.id.tv_name, item.getSname());
        holder.setText(R.id.tv_phone, item.getStel());
        // The listener captures this row's item, so a recycled row dials the number of the item it
        // was last bound to.
        holder.getView(R.id.img_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.CallPhone(mContext, item.getStel());
            }
        });
    }
}
