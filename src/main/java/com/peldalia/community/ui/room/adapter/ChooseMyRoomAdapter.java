/*
 * Binds each of the user's rooms to a row in the shared choose-room layout, with the unit name as
 * the row text.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MyRoomModel;

public class ChooseMyRoomAdapter extends BaseQuickAdapter<MyRoomModel,BaseViewHolder> {


    public ChooseMyRoomAdapter() {
        super(R.layout.item_choose_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyRoomModel item) {
        holder.setText(R.id.tv_name, item.getUnitName());
    }
}
