/*
 * Binds each ActiveModel to an item_active row: the title, a start-to-end date range, the project
 * name with the view count, the main picture with a default placeholder, and a state label. The
 * label's text, border and text color are chosen by the activity status code. BaseQuickAdapter
 * calls convert for every row it binds, so all row content is set here.
 */
package com.peldalia.community.ui.active.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

public class ActiveAdapter extends BaseQuickAdapter<ActiveModel, BaseViewHolder> {

    public ActiveAdapter() {
        super(R.layout.item_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Both dates are formatted with TimeUtil.type8 and joined by the localized "to" string,
        // with two spaces on each side.
        helper.setText(R.id.tv_time, TimeUtil.convertDate(item.getStartTime(), TimeUtil.type8) + "  " + mContext.getString(R.string.to) + "  " + TimeUtil.convertDate(item.getEndTime(), TimeUtil.type8));
        // The project name comes from the shared UserInfoManager and not from the item, so every
        // row shows the same project name.
        helper.setText(R.id.tv_address_and_count, UserInfoManager.getInstance().getProjiectName() + "  " + mContext.getString(R.string.browse) + " " + item.getView_count());
        ImageView imageView = helper.getView(R.id.img_active);
        GlideUtil.loadImage(mContext, item.getMainPic(), imageView, R.mipmap.ic_def_active);

        TextView tvState = helper.getView(R.id.tv_state);
        //1 未开始 2 进行中 3 活动结束
        switch (item.getActivityStatus()) {
            case "1":
                tvState.setText(mContext.getString(R.string.no_start));
                tvState.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.def_text_gray));
                break;
            case "2":
                // An in-progress activity shows the "show detail" text in blue instead of a status
                // word.
                tvState.setText(mContext.getString(R.string.show_active_detail));
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.def_text_blue));
                tvState.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_blue);
                break;
            case "3":
                tvState.setText(mContext.getString(R.string.ended));
                tvState.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.def_text_gray));
                break;
        }
    }
}
