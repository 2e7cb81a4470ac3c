/*
 * Binds steward message items into list rows. Each row shows the sender name, content, relative
 * time, project name and avatar, plus an optional photo grid and an optional reply line whose
 * user-name part is colored apart from the rest. Tapping a row opens the detail screen for that
 * item.
 */
package com.peldalia.community.ui.keeper.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.KeeperMessageModel;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageDetailActivity;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

import java.util.ArrayList;

/* 管家留言列表 */
public class KeeperMessageAdapter extends BaseQuickAdapter<KeeperMessageModel, BaseViewHolder> {


    public KeeperMessageAdapter() {
        super(R.layout.item_keeper_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, final KeeperMessageModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, TimeUtil.fromToday(item.getTime()));
        holder.setText(R.id.tv_address, item.getProjectName());
        ImageView headImg = holder.getView(R.id.img_head);
        TextView tv_reply = holder.getView(R.id.tv_reply);
        BGANinePhotoLayout photoLayout=holder.getView(R.id.photoLayout);
        // The grid shows only for a non-null, non-empty image list; setData takes an ArrayList, so
        // the model's list is cast to one.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setData((ArrayList<String>) item.getImgs());
        } else {
            // Visibility is set in both branches because holders are recycled; otherwise a
            // previous item's photos or reply could remain visible.
            photoLayout.setVisibility(View.GONE);
        }
        GlideUtil.loadCircleImage(mContext, item.getHeadIcon(), headImg, R.mipmap.ic_def_header);
        if(item.getReply()!=null){
            tv_reply.setVisibility(View.VISIBLE);
            // Builds "userName : content". For user "abc" and content "ok" the text is "abc : ok"
            // (length 8): the first span covers 0..3 in reply_title color and the second covers
            // 3..8 in def_text_black.
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(item.getReply().getUserName()).append(" : ").append(item.getReply().getContent());
            String content=stringBuilder.toString();
            Spannable  spannable=new SpannableString(content);
            // The two spans are adjacent and together cover the whole string, so the separator
            // takes the content color.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.reply_title)),0,item.getReply().getUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.def_text_black)),item.getReply().getUserName().length(),content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_reply.setText(spannable);
        }else{
            tv_reply.setVisibility(View.GONE);
        }
        // A click on the row root passes the whole model to the detail screen through
        // StartActivity(Context, KeeperMessageModel).
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeeperMessageDetailActivity.StartActivity(mContext,item);
            }
        });
    }
}
