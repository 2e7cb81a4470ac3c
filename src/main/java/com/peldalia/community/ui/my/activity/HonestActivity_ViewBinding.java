/*
 * Looks up HonestActivity's edit_view and checkbox in a given view, or in the window decor view by
 * default. It wires a debouncing listener on the submit button to the activity's no-argument
 * onClick, and clears all of this on unbind.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class HonestActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HonestActivity target;
    private View btSubmitView;
    public HonestActivity_ViewBinding(HonestActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    public HonestActivity_ViewBinding(HonestActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", CommonEditView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        // bt_submit is looked up only for its listener, so the message mentions just the method
        // and nothing is stored on the activity.
        view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
        btSubmitView = view;
        // Rapid repeat clicks are filtered before onClick runs, and the clicked view is not passed
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });    }
    @Override
    public void unbind() {
        HonestActivity target = this.target;
        // Fails on a second unbind, because target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_view = null;
        target.checkbox = null;
        // Detaching the listener releases its captured reference to the activity.
        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
        super.unbind();
    }
}
