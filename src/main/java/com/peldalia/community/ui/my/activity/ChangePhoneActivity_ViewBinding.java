/*
 * Looks up ChangePhoneActivity's two EditTexts and two TextViews in a given view, or in the window
 * decor view by default. It gives tv_get_code and tv_change debouncing click listeners that
 * forward to onClick(View). The clickable views are also held in this binding's own fields, so
 * unbind can detach their listeners after it has cleared the activity's fields.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePhoneActivity target;
    /**
     * Kept separately from target.tv_get_code so the listener can still be removed in unbind after
     * the target field is nulled.
     */
    private View tvGetCodeView;
    private View tvChangeView;
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        super(target, source);
        this.target = target;

        // Reused for each clickable view, which is first found as a plain View and then cast.
        View view;
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        // The same view fills the tv_get_code field and receives the click listener that calls
        // onClick.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        tvGetCodeView = view;
        // The debouncing listener filters rapid repeat clicks before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing tv_change view fails here with a message naming both the field and onClick.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
        target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
        tvChangeView = view;
        // Both buttons share onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });    }
    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // This guard makes unbind single-use; the target is cleared right after it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_phone = null;
        target.edit_code = null;
        target.tv_get_code = null;
        target.tv_change = null;
        // The anonymous listeners capture the activity, so removing them releases the last
        // references this binding's views hold to it.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        // The base binding's own views are released only after this class's fields are cleared.
        super.unbind();
    }
}
