/*
 * A bottom-anchored input dialog that collects a non-empty reply and hands it to a registered
 * listener. When the dialog is created, its layout is inflated and its views are bound. initView
 * then applies the stored hint, attaches a watcher that recolors the submit button, and stretches
 * the window across the bottom of the screen. setHint may be called before or after creation, but
 * setText has an effect only once the views exist.
 */
package com.peldalia.community.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;

public class ReplayDialog extends Dialog {

    @BindView(R.id.edit_replay)
    EditText edit_replay;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private String hint;

    private OnSubmitClickListenr onSubmitClickListenr;

    public ReplayDialog(Context context) {
        super(context, R.style.inputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_replay);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // The hint is kept in a field because setHint called before onCreate finds edit_replay
        // still null, so it is applied here instead.
        edit_replay.setHint(hint);
        edit_replay.requestFocus();
        edit_replay.addTextChangedListener(textWatcher);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges
        // instead of stopping at the window background's inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, so typing "  " leaves the button gray.
            if (!TextUtils.isEmpty(edit_replay.getText().toString().trim())) {
                tv_submit.setBackgroundResource(R.drawable.rect_radius_2_blue);
            } else {
                tv_submit.setBackgroundResource(R.drawable.rect_radius_2_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        String replayData = edit_replay.getText().toString().trim();
        // A blank reply is ignored, and with no listener set the dialog stays open; it is
        // dismissed only after the listener has received the trimmed text.
        if (!TextUtils.isEmpty(replayData)) {
            if (onSubmitClickListenr != null) {
                onSubmitClickListenr.onSubmitClick(replayData);
                dismiss();
            }
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (edit_replay != null) {
            edit_replay.setHint(hint);
        }
    }

    /**
     * Unlike setHint, content passed before the views are bound is dropped, not stored.
     */
    public void setText(String content) {
        if (edit_replay != null) {
            edit_replay.setText(content);
        }
    }


    public void setOnSubmitClickListenr(OnSubmitClickListenr onSubmitClickListenr) {
        this.onSubmitClickListenr = onSubmitClickListenr;
    }

    public interface OnSubmitClickListenr {
        void onSubmitClick(String replay);
    }

}
