/*
 * Shows a thread of replies as stacked grey bubbles, choosing each row's background by its
 * position so the rows read as one rounded block. A lone row is rounded on all corners, the first
 * row on its top, the last on its bottom, and the rest are square. Each row's text is then built
 * as name, optional reply target and content, with the names coloured.
 */
package com.peldalia.community.ui.moment.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MomentMessageModel;

public class MomentReplayAdapter extends BaseQuickAdapter<MomentMessageModel, BaseViewHolder> {

    public MomentReplayAdapter() {
        super(R.layout.item_moment_replay);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentMessageModel item) {

        TextView tv_reply = helper.getView(R.id.tv_reply);

        // Header rows are subtracted so the position checks compare against data positions only.
        if (getItemCount() - getHeaderLayoutCount() == 1) {
            tv_reply.setBackgroundResource(R.drawable.rect_radius_3_light_gray);
        } else {
            boolean isFirstItem = helper.getAdapterPosition() - getHeaderLayoutCount() == 0;
            boolean isLastItem = helper.getAdapterPosition() == (getItemCount() - getHeaderLayoutCount());
            if (isFirstItem) {
                tv_reply.setBackgroundResource(R.drawable.rect_top_radius_3_light_gray);
            } else {
                if (isLastItem) {
                    tv_reply.setBackgroundResource(R.drawable.rect_bottom_radius_3_light_gray);
                } else {
                    tv_reply.setBackgroundResource(R.drawable.rect_light_gray);
                }
            }
        }

        // When there is no target, `start` and `end` stay 0, which makes the second span empty.
        // For example, "Bob" replying to "Ann" with "hi" builds "Bob  回复  Ann :  hi": the name
        // span is [0,3) and the target span is [9,12).
        int start = 0;
        int end = 0;
        StringBuilder sb = new StringBuilder();
        sb.append(item.getNickName());
        int nameEnd = sb.length();

        // The target name is added only when `getTargetId` is non-empty; the nickname itself is
        // not checked.
        if(!TextUtils.isEmpty(item.getTargetId())){
            sb.append("  回复  ");
            start = sb.length();
            sb.append(item.getTargetNickName());
            end = sb.length();
        }

        sb.append(" :  ").append(item.getContent());

        Spannable spannable = new SpannableString(sb.toString());
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.reply_title)), 0, nameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.reply_title)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_reply.setText(spannable);
    }
}
