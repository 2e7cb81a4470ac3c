/*
 * Renders each processing-log entry of a report as one row of a vertical timeline. convert uses
 * the row's index among the log entries to draw the connectors and highlight the first entry. It
 * also formats the process time, shows any photos, and maps the log type to a title and content
 * text. The in-progress texts come from getHandleUserDes, which reads the eventType set
 * beforehand. setSpannableString then uses getAllSatisfyStr to make each phone-like digit run in
 * the content a tappable blue span.
 */
package com.peldalia.community.ui.report.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportFlowDetailModel;
import com.peldalia.community.model.ReportFlowModel;
import com.peldalia.community.model.request.EvalModel;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportFlowAdapter extends BaseQuickAdapter<ReportFlowModel, BaseViewHolder> {

    /**
     * Read only when rows are bound, so set it before binding or refresh afterwards;
     * getHandleUserDes compares it with "3" and "2", and null fails both comparisons.
     */
    private String eventType;

    public ReportFlowAdapter() {
        super(R.layout.item_report_flow);
    }

    public void setEventType(String eventType){
        this.eventType = eventType;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportFlowModel item) {
        // Subtracting the header count turns the adapter position into an index into getData(), so
        // a header row does not push the first log entry off index 0.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        boolean isTop = (position == 0);
        // The last log entry is the bottom row, whatever headers or footers are added.
        boolean isBottom = (position == getData().size() - 1);
        View lineTopView = holder.getView(R.id.line_top);
        View lineBottomView =  holder.getView(R.id.line_bottom);
        View ovalView =  holder.getView(R.id.view_oval);

        TextView dayView = holder.getView(R.id.tv_day);
        TextView hourView = holder.getView(R.id.tv_hour);
        // The first entry has no connector above it and the last none below, so the line ends at
        // the outer dots; the first entry also gets the filled dot and a blue title while the rest
        // are gray.
        lineTopView.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
        lineBottomView.setVisibility(isBottom ? View.INVISIBLE : View.VISIBLE);
        ovalView.setBackgroundResource(isTop ?  R.drawable.oval_blue : R.drawable.oval_white_stroke_blue);


        dayView.setText(TimeUtil.convertDate(item.getProcessTime(), TimeUtil.type5));
        hourView.setText(TimeUtil.convertDate(item.getProcessTime(), TimeUtil.type6));

        TextView contentTextView = holder.getView(R.id.tv_content);
        TextView titleTextView = holder.getView(R.id.tv_title);
        BGANinePhotoLayout photoView = holder.getView(R.id.photo_view);
        titleTextView.setTextColor(ContextCompat.getColor(mContext, isTop ? R.color.def_text_blue : R.color.def_text_gray));

        ReportFlowDetailModel descJo = item.getDescJo();
        // Both branches set visibility because rows are recycled; without GONE a row with no
        // images could keep an earlier row's photos.
        if(descJo.getImgs() != null){
            photoView.setVisibility(View.VISIBLE);
            photoView.setData((ArrayList<String>) descJo.getImgs());
        }else {
            photoView.setVisibility(View.GONE);
        }

        // Log types "10" through "150" in steps of ten map to states 0 through 14, so "40" becomes
        // 3; any other string leaves -1 and reaches the default branch.
        String logType = item.getLogType();
        int state = -1;

        switch (logType) {
            case "10":
                state = 0;
                break;
            case "20":
                state = 1;
                break;
            case "30":
                state = 2;
                break;
            case "40":
                state = 3;
                break;
            case "50":
                state = 4;
                break;
            case "60":
                state = 5;
                break;
            case "70":
                state = 6;
                break;
            case "80":
                state = 7;
                break;
            case "90":
                state = 8;
                break;
            case "100":
                state = 9;
                break;
            case "110":
                state = 10;
                break;
            case "120":
                state = 11;
                break;
            case "130":
                state = 12;
                break;
            case "140":
                state = 13;
                break;
            case "150":
                state = 14;
                break;
        }

        //默认值设置
        String content = "工单已取消";
        // The preset content survives only for state 14, which sets just the title; the default
        // branch blanks the content, so an unknown log type leaves both texts empty.
        String title = "";
        // States 0 to 2 share the pending text, and states 3 through 10 all give the same result:
        // a handler description from getHandleUserDes with the in-progress title.
        switch (state) {
            case 0:
            case 1:
            case 2:
                title = "待处理";
                content = "您的工单已生成,等待工作人员处理";
                break;
            case 3:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 4:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 5:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 6:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 7:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 8:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 9:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 10:
                content = getHandleUserDes(descJo);
                title = "处理中";
                break;
            case 11:
                StringBuilder points = new StringBuilder();
                points.append("您的工单已处理,给工作人员一个好评吧");
                // The fee line is added only when the fee string is non-empty and parses above
                // zero, so "" or "0" leaves just the rating prompt.
                if (!TextUtils.isEmpty(descJo.getCopeFee()) && Double.valueOf(descJo.getCopeFee()) > 0) {
                    points.append("\n").append("工单总金额：").append(descJo.getCopeFee()).append("元");
                }
                content = points.toString().trim();
                title = "已处理（待评价）";
                break;
            case 12:
                // Lists who rated (automatic when isAuto is "1"), one line per rating item, then
                // the comment if present; trim drops the trailing newline left after the last item
                // line.
                StringBuilder scoreStrBuffer = new StringBuilder();
                String evalScore = "";
                if ("1".equals(descJo.getIsAuto())) {
                    evalScore = "系统24小时自动评价";
                } else {
                    evalScore = "客户完成评价";
                }
                scoreStrBuffer.append(evalScore).append("\n");

                if (descJo.getItems() != null) {
                    for (EvalModel evalModel : descJo.getItems()) {
                        scoreStrBuffer.append(evalModel.getKey()).append(":  ").append(evalModel.getValue()).append("星").append("\n");
                    }
                }

                if (!TextUtils.isEmpty(descJo.getContent())) {
                    scoreStrBuffer.append("评价内容:").append(descJo.getContent());
                }

                content = scoreStrBuffer.toString().trim();
                title = "已完成（已评价）";
                break;
            case 13:
                content = "工单已结束";
                title = "已关闭";
                break;
            case 14:
                title = "已取消";
                break;
            default:
                content = "";
                break;
        }

        titleTextView.setText(title);
        setSpannableString(content, contentTextView);
    }

    /**
     * 设置内容嵌入点击事件
     *
     * @param textView
     */
    public void setSpannableString(String content, TextView textView) {
        // getAllSatisfyStr returns null for empty content and an empty list when nothing matches;
        // either way plain text is enough.
        final List<String> list = getAllSatisfyStr(content);
        if (list == null || list.size() == 0) {
            textView.setText(content);
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each anonymous span dials the string it was built for.
            final int position = i;
            int start = content.indexOf(list.get(i));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(ContextCompat.getColor(mContext, R.color.def_text_blue));
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    JumpUtil.CallPhone(mContext, list.get(position));
                }
            };
            spannableString.setSpan(clickableSpan, start, start + list.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
        // spans are drawn blue but onClick never runs.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取字符串中所有电话号码
     *
     * @param content
     * @return
     */
    private List<String> getAllSatisfyStr(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> listStr = new ArrayList<>();
        // At each position the alternatives are tried in order: 7 to 18 digits, a 3 to 4 digit
        // prefix and hyphen before 7 to 18 digits, 5 to 6 digits and hyphen before 3 to 6, or two
        // to three hyphenated groups before a last group. For "0571-12345678" the first fails on
        // four digits and the second takes the whole string.
        String phoneRegix = "\\d{7,18}|\\d{3,4}-\\d{7,18}|\\d{5,6}-\\d{3,6}|(\\d{3,6}-){2,3}\\d{3,6}";
        if (TextUtils.isEmpty(phoneRegix)) {
            listStr.add(content);
        } else {
            Pattern p = Pattern.compile(phoneRegix);
            Matcher m = p.matcher(content);
            // Each find() resumes after the previous match, so matches never overlap and come out
            // in text order.
            boolean result = m.find();
            while (result) {
                listStr.add(m.group());
                result = m.find();
            }
        }
        return listStr;
    }

    /**
     * If eventType is "3" and recType is "1", returns one sentence with the receiving user's name
     * and phone. Otherwise the first line depends on whether rebackCount is above zero. The second
     * names the main handler, falling back to userName and userPhone when toUserName is empty. A
     * third line, only when help users exist, lists them. eventType "2" picks another pair of
     * labels.
     */
    private String getHandleUserDes(ReportFlowDetailModel detail) {
        //报事或报修转给了管家的时候的消息
        StringBuilder stringBuilder = new StringBuilder();

        //报修被转给了管家
        if ("3".equals(eventType) && "1".equals(detail.getRecType())) {
            stringBuilder.append("您的工单由管家")
                    .append(detail.getToUserName())
                    .append(",")
                    .append(detail.getToUserPhone())
                    .append("接单,正在处理中,请耐心等待");
            return stringBuilder.toString().trim();
        }

        //报修人员更换
        if (detail.getRebackCount() > 0) {
            stringBuilder.append("您的工单处理人已更换,正在处理中,请耐心等待");
        } else {
            stringBuilder.append("您的工单已接单,正在处理中,请耐心等待");
        }
        stringBuilder.append("\n");
        stringBuilder.append("2".equals(eventType) ? "主办人:" : "跟进人:");
        //工单提交被接单
        if (!TextUtils.isEmpty(detail.getToUserName())) {
            stringBuilder.append(detail.getToUserName()).append("  ").append(detail.getToUserPhone());
        }else{
            stringBuilder.append(detail.getUserName()).append("  ").append(detail.getUserPhone());
        }
        if (detail.getHelpUsers() != null && detail.getHelpUsers().size() > 0){
            stringBuilder.append("\n");
            stringBuilder.append("2".equals(eventType) ? "协办人:" : "监督人:");
            // The separator follows every entry but the last, so two helpers read "A  p1 , B  p2".
            for (int i=0;i< detail.getHelpUsers().size();i++){
                stringBuilder.append(detail.getHelpUsers().get(i).getUserName()).append("  ").append(detail.getHelpUsers().get(i).getUserPhone());
                if(i < detail.getHelpUsers().size() - 1){
                    stringBuilder.append(" , " );
            }
            }

        }

        return stringBuilder.toString().trim();
    }
}
