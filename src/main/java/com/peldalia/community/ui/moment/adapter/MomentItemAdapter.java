/*
 * Binds each moment post into one `item_moment` row: avatar, photo grid, author name, tag-prefixed
 * text, project name, relative time and the view, reply and like counts. `convert` runs every time
 * a row is bound. It therefore overwrites every view, including the like icon and the grid's click
 * delegate, because a recycled row keeps whatever the previous item set. The like counter is the
 * only view registered as a child click, so the hosting list gets like taps through the adapter's
 * child-click listener; taps elsewhere on the row reach its item click.
 */
package com.peldalia.community.ui.moment.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentTagModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentItemAdapter extends BaseQuickAdapter<MomentDetailModel, BaseViewHolder> {

    public MomentItemAdapter() {
        super(R.layout.item_moment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentDetailModel item) {

        ImageView imageView = helper.getView(R.id.img_head);
        BGANinePhotoLayout photoLayout = helper.getView(R.id.photoLayout);
        DrawableTextView tv_like_count = helper.getView(R.id.tv_like_count);
        DrawableTextView tv_reply_count = helper.getView(R.id.tv_reply_count);

        GlideUtil.loadCircleImage(mContext, item.getHeadImg(), imageView, R.mipmap.ic_def_header);
        // The cast needs `getImgsList` to return an `ArrayList` at runtime, otherwise a
        // `ClassCastException` is thrown here.
        photoLayout.setData((ArrayList<String>) item.getImgsList());
        helper.setText(R.id.tv_name, item.getNickName());

        // Each tag is wrapped in `#` on both sides and placed before the text. For example, tags
        // "Pets" and "Food" with content "hi" give "#Pets##Food#hi". A null or empty tag list
        // leaves only the content.
        StringBuilder sb = new StringBuilder();
        if(item.getClassifys()!=null && item.getClassifys().size()>0){
            for (MomentTagModel model : item.getClassifys()) {
                sb.append("#").append(model.getCategroyName()).append("#");
            }
        }
        sb.append(item.getContent());
        helper.setText(R.id.tv_content, sb);
        // The location line comes from the signed-in user's current project, not from the moment
        // itself.
        helper.setText(R.id.tv_address, UserInfoManager.getInstance().getProjiectName());
        helper.setText(R.id.tv_time, TimeUtil.fromToday(item.getCreateTimeString()));
        helper.setText(R.id.tv_read_count, String.valueOf(item.getViewNum()));
        tv_reply_count.setText(String.valueOf(item.getReplyNum()));
        tv_like_count.setText(String.valueOf(item.getLikeNum()));
        // Only the exact string "0" shows the unliked icon; any other value, null included, shows
        // the liked icon.
        if("0".equals(item.getIsgitLike())){
            tv_like_count.setDrawableLeft(ContextCompat.getDrawable(mContext, R.mipmap.ic_like_def));
        }else{
            tv_like_count.setDrawableLeft(ContextCompat.getDrawable(mContext, R.mipmap.ic_like_sel));
        }
        // Taps on a single photo do nothing. The expand control forwards to the row's own click,
        // so it behaves like tapping the whole item.
        photoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

            }

            @Override
            public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                helper.itemView.performClick();
            }
        });

        helper.addOnClickListener(R.id.tv_like_count);
    }
}
