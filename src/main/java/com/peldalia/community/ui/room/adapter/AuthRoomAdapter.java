/*
 * Binds each room to a row showing its name and a localized label for the user's role in that
 * room. The role code "0", "1" or "2" picks one of three string resources.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.RoomModel;

/*认证列表*/
public class AuthRoomAdapter extends BaseQuickAdapter<RoomModel,BaseViewHolder> {


    public AuthRoomAdapter() {
        super(R.layout.item_auth_success_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomModel item) {
        holder.setText(R.id.tv_title, item.getRoomName()+"");

        String userType = item.getUserType();

        String userTypeName = "";
        // Any code other than the three cases falls through, so the label stays the empty string.
        switch (userType){
            case "0":
                userTypeName = mContext.getResources().getString(R.string.auth_user_type_0);
                break;
            case "1":
                userTypeName = mContext.getResources().getString(R.string.auth_user_type_1);
                break;
            case "2":
                userTypeName = mContext.getResources().getString(R.string.auth_user_type_2);
                break;

        }
        holder.setText(R.id.tv_user_type, userTypeName + "");
    }
}
