/*
 * Looks up FeedBackActivity's edit_view and bt_submit in a given view, or in the window decor view
 * by default. It gives the submit button a debouncing listener that calls the activity's
 * no-argument onClick, and detaches it again on unbind.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedBackActivity target;
    private View btSubmitView;
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", CommonEditView.class);
        // The description string names both the field and the method, so a missing bt_submit view
        // fails with a message covering both bindings.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
        target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
        btSubmitView = view;
        // The view argument is dropped because FeedBackActivity.onClick takes no parameters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });    }
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Throws on a second unbind, since target is nulled immediately after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_view = null;
        target.bt_submit = null;
        // Removing the listener drops its captured reference to the activity.
        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
        super.unbind();
    }
}
