/*
 * Connects ReplayDialog's edit_replay and tv_submit fields to views found in a source tree and
 * routes taps on tv_submit to the dialog's onClick. unbind reverses this and may run only once.
 */
package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class ReplayDialog_ViewBinding implements Unbinder {
    private ReplayDialog target;

    private View tvSubmitView;

    public ReplayDialog_ViewBinding(ReplayDialog target) {
        // Searches the dialog window's decor view, so setContentView must already have run or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ReplayDialog_ViewBinding(final ReplayDialog target, View source) {
        this.target = target;

        View view;
        target.edit_replay = Utils.findRequiredViewAsType(source, R.id.edit_replay, "field 'edit_replay'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tvSubmitView = view;
        // The debouncing listener drops a second tap that arrives while the first is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ReplayDialog target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edit_replay = null;
        target.tv_submit = null;

        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
