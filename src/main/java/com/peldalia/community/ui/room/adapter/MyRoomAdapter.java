/*
 * Binds each room to a row showing its unit name and a default button. An isDefault of "1" shows
 * the defaulted text on a light blue fill. Any other value, including null, shows the set-default
 * text with a blue outline.
 */
package com.peldalia.community.ui.room.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MyRoomModel;

public class MyRoomAdapter extends BaseQuickAdapter<MyRoomModel, BaseViewHolder> {


    public MyRoomAdapter() {
        super(R.layout.item_my_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyRoomModel item) {
        holder.setText(R.id.tv_title, item.getUnitName());
        TextView tv_is_def = holder.getView(R.id.tv_is_def);

        if ("1".equals(item.getIsDefault())) {
            tv_is_def.setText(mContext.getString(R.string.defaulted));
            tv_is_def.setBackgroundResource(R.drawable.rect_radius_2_light_blue);
        } else {
            tv_is_def.setText(mContext.getString(R.string.set_default));
            tv_is_def.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_blue);
        }
        // Registering the button as a child click view lets the owner of this adapter receive its
        // taps separately from row taps.
        holder.addOnClickListener(R.id.tv_is_def);

    }
}
