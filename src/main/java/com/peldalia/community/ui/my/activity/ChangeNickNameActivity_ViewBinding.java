/*
 * Looks up the edit_name EditText in a given view, or in the activity's window decor view when
 * none is passed, and stores it on ChangeNickNameActivity. unbind clears that field again.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ChangeNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeNickNameActivity target;
    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target, View source) {
        super(target, source);
        this.target = target;

        // Fails with an exception if the view is missing from the layout or is not an EditText.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    }
    @Override
    public void unbind() {
        ChangeNickNameActivity target = this.target;
        // target is nulled below, so a second unbind call on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edit_name = null;
        super.unbind();
    }
}
