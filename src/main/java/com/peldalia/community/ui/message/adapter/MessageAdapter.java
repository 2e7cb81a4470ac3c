/*
 * Fills each item_system_message row from a MessageModel: the title, the creation time formatted
 * through TimeUtil, the content as plain text, a red dot only when the read status is "1", and an
 * icon chosen by object type.
 */
package com.peldalia.community.ui.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.utils.TimeUtil;

public class MessageAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageModel item) {
        holder.setText(R.id.tv_title, item.getMsgTitle());
        holder.setText(R.id.tv_time, TimeUtil.convertDate(item.getCreateTimeString(), TimeUtil.type3));
        // The content is set as plain text here, while the detail screen passes it through
        // HtmlUtil.
        holder.setText(R.id.tv_content, item.getMsgContent());
        holder.setVisible(R.id.tv_red_point, "1".equals(item.getReadStatus()));

        int imgRes = 0;
        // Object types 2, 3 and 8 share the property icon, 9 to 11 use the auth icon, and 12 uses
        // the keeper icon. Any other value, such as 0 or 5, falls back to the system icon.
        switch (item.getObjectType()) {
            case 2:
            case 3:
                imgRes = R.mipmap.ic_message_property;
                break;
            case 9:
            case 10:
            case 11:
                imgRes = R.mipmap.ic_message_auth;
                break;
            case 12:
                imgRes = R.mipmap.ic_message_keeper;
                break;
            case 8:
                imgRes = R.mipmap.ic_message_property;
                break;
            default:
                imgRes = R.mipmap.ic_message_system;
        }
        holder.setImageResource(R.id.img_message, imgRes);
    }
}
