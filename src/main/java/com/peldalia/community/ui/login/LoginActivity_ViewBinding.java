/*
 * Binds LoginActivity's five view fields from its layout and routes taps on the login view to
 * login(View) through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener.
 */
package com.peldalia.community.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;
    private View tvLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binding against the window's decor view makes the lookup cover the whole activity
        // layout.
        this(target,target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);
        this.target = target;
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        // The untyped lookup is kept in tvLoginView so that unbind can later remove its click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login(v);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are, so a second unbind finds it null and throws
        // instead of clearing twice.
        LoginActivity oldTarget = target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;
        oldTarget.edit_phone = null;
        oldTarget.edit_code = null;
        oldTarget.tv_get_code = null;
        oldTarget.tv_login = null;
        oldTarget.checkbox = null;

        tvLoginView.setOnClickListener(null);
        tvLoginView = null;

        super.unbind();
    }
}
