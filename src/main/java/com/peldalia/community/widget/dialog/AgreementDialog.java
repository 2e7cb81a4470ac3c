/*
 * Shows a centred consent dialog that cannot be cancelled. Its body text turns the two bracketed
 * 《…》 titles into clickable links. The views are bound in onCreate, and setSpannableString then
 * formats the text and adds one ClickableSpan per regex match. Agreeing stores agreement version 1
 * and reports true to the OnCloseListener. Disagreeing opens a CommomDialog, and confirming that
 * dialog dismisses this one and clears the app stack.
 */
package com.peldalia.community.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.MainApplication;
import com.peldalia.community.R;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户协议弹框
 *
 */
public class AgreementDialog extends Dialog {

    @BindView(R.id.tv_content)
    TextView tv_content;


    /**
     * The CommonDialog style is shared with the other dialogs in this package.
     */
    public AgreementDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // The window is sized to its content and centred, and the decor padding is removed so the
        // layout's own edges reach the window edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // With back and outside touches disabled, the only ways to close the dialog are the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setSpannableString();

    }

    /**
     * The plain formatted text is set first, so it still shows if no bracketed title is found.
     * Each match is then given a blue underlined ClickableSpan that covers exactly the match,
     * bracket to bracket.
     */
    public void setSpannableString() {
        String agreement = "《邻里家园APP用户协议》";
        String privacy = "《邻里家园APP隐私政策》";
        String format = getContext().getString(R.string.agreement_and_policy_content);
        String textStr = String.format(format, agreement, privacy);
        tv_content.setText(textStr);
        List<String> ruleStrArr = getAllSatisfyStr(textStr);
        if (ruleStrArr.size() == 0) return;
        SpannableString spannableString = new SpannableString(textStr);
        for (int i = 0; i < ruleStrArr.size(); i++) {
            // The loop index is copied into a final local so the anonymous span can read it later,
            // when it is clicked.
            int finalI = i;
            // indexOf returns the first occurrence, so a title that appears twice only gets a span
            // on its first copy.
            int indexStart = textStr.indexOf(ruleStrArr.get(i));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.def_text_blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    // Routing depends on the order of the matches. For example, with "… 《A》 …
                    // 《B》", A opens the agreement page and B opens the policy page. A third match
                    // would be styled but would do nothing when clicked.
                    if (finalI == 0) {
                        JumpUtil.AgreementClick(getContext());
                    } else if (finalI == 1) {
                        JumpUtil.PolicyClick(getContext());
                    }
                }
            }, indexStart, indexStart + ruleStrArr.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_content.setText(spannableString);
        //必须写这句，否则没点击效果没有颜色变化，没有点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 获取正则匹配的字符串集合
     *
     * @param text    需要匹配的字符串
     * @return 获取正则匹配的字符串集合
     */
    private List<String> getAllSatisfyStr(String text) {
        // The lazy quantifier stops at the nearest closing bracket, so "《A》x《B》" yields the two
        // matches "《A》" and "《B》" rather than one long span.
        String regex = "《([\\s\\S]*?)》";
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (TextUtils.isEmpty(regex)) {
            List<String> allStr = new ArrayList<>();
            allStr.add(text);
            return allStr;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        List<String> dataList = new ArrayList<>();
        // group() returns the whole match, brackets included. The span offsets in
        // setSpannableString rely on this, because the brackets are part of the linked text.
        while (matcher.find()) {
            dataList.add(matcher.group());
        }
        return dataList;
    }

    /**
     * Showing the second dialog does not close this one; only a confirm in that dialog closes it.
     */
    @OnClick(R.id.tv_not_agree)
    public void cancelClick(View view) {

        final CommomDialog dialog = new CommomDialog(getContext());
        dialog.setContent(getContext().getString(R.string.not_agree_not_use));
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog1, boolean confirm) {
                if (confirm) {
                    dismiss();
                    MainApplication.clearStack();
                }
            }
        });
        dialog.show();


        // The listener hears false as soon as the second dialog is shown, before the user answers
        // it.
        if (null != onCloseListener) {
            onCloseListener.onClick(this, false);
        }

    }

    /**
     * The version is stored before the dialog is dismissed, and the listener runs last.
     */
    @OnClick(R.id.tv_agree)
    public void confirmClick(View view) {
        SharedPreferencesUtils.setAgreemtVersion(getContext(), 1);
        this.dismiss();
        if (null != onCloseListener) {
            onCloseListener.onClick(this, true);
        }
    }

    private OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Returns this, so the setter can be chained after the constructor.
     */
    public AgreementDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }
}
