/*
 * Binds each room to a row in the shared choose-room layout showing only the room name.
 * AuthRoomAdapter binds the same model with a role label added.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.RoomModel;

public class ChooseRoomAdapter extends BaseQuickAdapter<RoomModel,BaseViewHolder> {


    public ChooseRoomAdapter() {
        super(R.layout.item_choose_room);
    }



    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomModel item) {

        holder.setText(R.id.tv_name, item.getRoomName());




    }
}
