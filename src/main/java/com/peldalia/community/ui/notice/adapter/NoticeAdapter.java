/*
 * Binds each NoticeModel to one item_notice row of a BaseQuickAdapter list. Each row gets a title,
 * an HTML-rendered body, a start-time and browse-count line, and a type label with an icon chosen
 * from the annType code. The base adapter calls convert once per row it binds, and every view
 * touched here is set on each call. That way a reused holder never keeps values from an earlier
 * item.
 */
package com.peldalia.community.ui.notice.adapter;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.NoticeModel;
import com.peldalia.community.utils.HtmlUtil;

/**
 * 公告
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {


    public NoticeAdapter() {
        // Passes the row layout to the base adapter, which inflates it for each new view holder.
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeModel item) {
        helper.setText(R.id.tv_title, item.getTitle());

        TextView tv_content = helper.getView(R.id.tv_content);
        // HtmlUtil renders the content. An empty result hides the body view, and the else branch
        // makes it visible again because a reused holder may have been hidden by an earlier item.
        Spanned spanned = HtmlUtil.getHtmlString(item.getContent());
        if (TextUtils.isEmpty(spanned)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(spanned);
        }
        // Joins start time, the localized browse word and the view count with two spaces each; for
        // example, count 12 gives "<start time>  <browse>  12".
        helper.setText(R.id.tv_time_and_count, item.getStartTime() + "  " + mContext.getString(R.string.browse) + "  " + item.getView_count());

        String type = "";
        // Codes 1, 2 and 6 get the notice icon and 3, 4 and 5 the announcement icon. Any other
        // code leaves the label empty and uses the announcement icon. A switch on a String throws
        // NullPointerException if getAnnType returns null.
        switch (item.getAnnType()) {
            case "1":
                type = "临时通知";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_notice);
                break;
            case "2":
                type = "政府通知";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_notice);
                break;
            case "3":
                type = "集团通告";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_announcement);
                break;
            case "4":
                type = "公司公告";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_announcement);
                break;
            case "5":
                type = "物业公告";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_announcement);
                break;
            case "6":
                type = "一般通知";
                helper.setImageResource(R.id.img_type, R.mipmap.ic_notice);
                break;
            default:
                helper.setImageResource(R.id.img_type, R.mipmap.ic_announcement);
                break;
        }
        helper.setText(R.id.tv_type, type);
    }
}
