/*
 * A general-purpose centred dialog with an optional title and body, and a cancel and a confirm
 * button. The fluent setters only store values, and initView copies them onto the views once, in
 * onCreate, which runs on the first show(). Values changed later are therefore not displayed. Both
 * buttons report to OnCloseListener first and then dismiss, unless autoClose has been turned off.
 */
package com.peldalia.community.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;

/**
 * 通用Dialog
 *
 */
public class CommomDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.line)
    View line;

    private String titleString;
    private String contentString;

    private String confirmString;
    private String cancelString;

    /**
     * Once set by setAloneConfirm, it stays true; no setter clears it.
     */
    private boolean aloneConfirm = false;

    /**
     * When false, the button handlers only notify the listener, and the caller must dismiss the
     * dialog itself.
     */
    private boolean autoClose = true;

    /**
     * 0 means not set, so the layout's colour is kept; a colour int of 0 cannot be applied through
     * these fields.
     */
    private int cancelTextColor, confirmTextColor;
    public CommomDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        tv_title.setText(titleString);
        tv_content.setText(contentString);
        // An empty or null title or body hides its TextView, so the dialog collapses to the parts
        // that were provided.
        if (TextUtils.isEmpty(titleString)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(contentString)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }

        // Empty strings leave the button labels from the layout in place.
        if (!TextUtils.isEmpty(confirmString)) {
            tv_confirm.setText(confirmString);
        }
        if (!TextUtils.isEmpty(cancelString)) {
            tv_cancel.setText(cancelString);
        }
        if (cancelTextColor != 0) {
            tv_cancel.setTextColor(cancelTextColor);
        }
        if (confirmTextColor != 0) {
            tv_confirm.setTextColor(confirmTextColor);
        }

        // Hiding the divider together with cancel leaves confirm as the only button, with no stray
        // separator.
        if (aloneConfirm) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

    }

    public CommomDialog setTitle(String title) {
        titleString = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        contentString = content;
        return this;
    }

    public CommomDialog setConfirmString(String confirm) {
        confirmString = confirm;
        return this;
    }

    public CommomDialog setCancelString(String cancel) {
        cancelString = cancel;
        return this;
    }


    public CommomDialog setAloneConfirm() {
        aloneConfirm = true;
        return this;
    }

    /**
     * 设置点击后是否自动关闭
     *
     * @param autoClose
     */
    public CommomDialog setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick(View view) {
        // The listener runs before dismiss, so the dialog is still showing while the callback
        // executes.
        if (null != onCloseListener) {
            onCloseListener.onClick(this, false);
        }
        if (autoClose) {
            this.dismiss();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirmClick(View view) {
        // confirm=true here is what callers such as AgreementDialog use to tell this button from
        // cancel.
        if (null != onCloseListener) {
            onCloseListener.onClick(this, true);
        }
        if (autoClose) {
            this.dismiss();
        }
    }

    public CommomDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public CommomDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    /**
     * Holds the single callback for both buttons; setting it again replaces the previous one.
     */
    private OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }
}
