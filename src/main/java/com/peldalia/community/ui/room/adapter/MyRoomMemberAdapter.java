/*
 * Binds each room member to a row that reads "role:  name" and has an unbind button. The property
 * type "0", "1" or "2" selects the same three role strings that AuthRoomAdapter uses. Any other
 * code leaves the role part blank, so the text starts with the colon.
 */
package com.peldalia.community.ui.room.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.RoomMemberModel;

public class MyRoomMemberAdapter extends BaseQuickAdapter<RoomMemberModel, BaseViewHolder> {


    public MyRoomMemberAdapter() {
        super(R.layout.item_my_room_member);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomMemberModel item) {
        String propertyType = item.getPropertyType();

        String userTypeName = "";
        switch (propertyType) {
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
        String text = userTypeName + ":  " + item.getCustName();
        holder.setText(R.id.tv_title, text);
        Button button = holder.getView(R.id.bt_unbind);
        // The button is registered even when it is hidden. For type "0" the button is hidden with
        // GONE, and that is what keeps it from being tapped.
        holder.addOnClickListener(R.id.bt_unbind);

        // The unbind button is hidden only for property type "0" and is shown for every other
        // type.
        if ("0".equals(item.getPropertyType())) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }
}
