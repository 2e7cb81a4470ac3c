/*
 * Fills one list row per room application: the applicant label with name and phone, the room name,
 * and the applicant type turned into a localized string. The row layout is fixed in the
 * constructor, and convert binds each item's values into it.
 */
package com.peldalia.community.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.RoomAplyModel;

public class RoomApplyAdapter extends BaseQuickAdapter<RoomAplyModel, BaseViewHolder> {

    public RoomApplyAdapter() {
        super(R.layout.item_room_apply);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomAplyModel item) {
        holder.setText(R.id.tv_user_name, mContext.getString(R.string.apply_name) + ":  " + item.getApplyName() + "  " + item.getApplyPhone());
        holder.setText(R.id.tv_room_name, item.getRoomName());
        String auth_user_type = "";
        // Only the codes "0", "1" and "2" have a string; any other code leaves auth_user_type as
        // "", so the type view shows empty text.
        switch (item.getApplyType()) {
            case "0":
                auth_user_type = mContext.getString(R.string.auth_user_type_0);
                break;
            case "1":
                auth_user_type = mContext.getString(R.string.auth_user_type_1);
                break;
            case "2":
                auth_user_type = mContext.getString(R.string.auth_user_type_2);
                break;
        }
        holder.setText(R.id.tv_user_type, auth_user_type);
    }
}
