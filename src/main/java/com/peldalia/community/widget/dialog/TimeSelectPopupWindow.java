/*
 * A full-width popup, inflated from the time-select layout, that dims its host activity while it
 * is shown. showAtLocation shows the popup and then lowers the activity window's alpha to 0.4 with
 * the dim-behind flag. dismiss restores alpha 1.0 and clears the flag before closing, so the two
 * calls work as a pair. A time-change listener can be stored and read back through the getter and
 * setter.
 */
package com.peldalia.community.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;

public class TimeSelectPopupWindow extends PopupWindow {

    @BindView(R.id.edit_replay)
    EditText edit_replay;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private OnTimeChangeListenr onTimeChangeListenr;
    private Activity context;
    private String hint;

    public TimeSelectPopupWindow(Activity context) {
        this.context = context;
        // Inflating with a null root discards the layout's own root size, so width and height are
        // set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_select, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The activity's own window is dimmed, not the popup, and this happens after super so the
        // popup is already attached.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.4f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Restores the activity window before the popup closes, undoing exactly what
        // showAtLocation changed.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1.0f;
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
        super.dismiss();
    }

    public OnTimeChangeListenr getOnTimeChangeListenr() {
        return onTimeChangeListenr;
    }

    public void setOnTimeChangeListenr(OnTimeChangeListenr onTimeChangeListenr) {
        this.onTimeChangeListenr = onTimeChangeListenr;
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {

    }

    /**
     * Callback shape for reporting a chosen start time and end time as strings.
     */
    public interface OnTimeChangeListenr {
        void onTimeChange(String startTime, String endTime);
    }

}
