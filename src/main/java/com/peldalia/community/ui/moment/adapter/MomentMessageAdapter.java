/*
 * Renders one reply or notification row: avatar, either a thumbnail of the referenced image or its
 * text, the replier's name, a formatted time and a two-colour reply line. The `type` given to the
 * constructor decides which name the reply line addresses.
 */
package com.peldalia.community.ui.moment.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

public class MomentMessageAdapter extends BaseQuickAdapter<MomentMessageModel, BaseViewHolder> {

    private int type;
    public MomentMessageAdapter(int type) {
        super(R.layout.item_moment_message);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentMessageModel item) {

        ImageView img_head = helper.getView(R.id.img_head);
        ImageView img_content = helper.getView(R.id.img_content);
        TextView tv_content = helper.getView(R.id.tv_content);

        GlideUtil.loadCircleImage(mContext, item.getHeadImg(), img_head, R.mipmap.ic_def_header);

        // The image takes priority: when `getForImage` is non-empty the text view is hidden.
        // Otherwise the text view shows `getForContent`. Both branches set both visibilities
        // because rows are recycled.
        if(!TextUtils.isEmpty(item.getForImage())){
            img_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            GlideUtil.loadImage(mContext, item.getForImage(), img_content);
        }else{
            img_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.getForContent());
        }
        helper.setText(R.id.tv_reply_name, item.getNickName());
        helper.setText(R.id.tv_time, TimeUtil.convertDate(item.getReplayTime(), TimeUtil.type3));

        String name = "";
        if(type==1){
            name = "@我";
        }else{
            if(TextUtils.isEmpty(item.getTargetNickName())){
                name = "@我";
            }else{
                name = "@" + item.getTargetNickName();
            }
        }
        // The address part and the content are coloured separately. For example, target "Ann" and
        // content "ok" give "@Ann:  ok": characters [0,4) get `reply_title` and [4,9) get
        // `def_text_black`.
        String content = ":  "+item.getContent();
        String text = name + content;
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.reply_title)), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.def_text_black)), name.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_reply_content, spannable);
    }
}
