/*
 * Fills each row of the home activity list from an ActiveModel: the title, the start time
 * formatted by TimeUtil with type4, and the main picture loaded through GlideUtil, with
 * ic_def_active passed as the default image.
 */
package com.peldalia.community.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

public class HomeActiveAdapter extends BaseQuickAdapter<ActiveModel, BaseViewHolder> {

    public HomeActiveAdapter() {
        // Every row uses the single item_home_active layout.
        super(R.layout.item_home_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveModel item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, TimeUtil.convertDate(item.getStartTime(), TimeUtil.type4));
        ImageView img_active = helper.getView(R.id.img_active);
        GlideUtil.loadImage(mContext, item.getMainPic(), img_active,R.mipmap.ic_def_active);
    }
}
