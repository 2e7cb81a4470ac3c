/*
 * Binds the authentication screen's views and clicks. The constructor looks up each required view
 * by id, stores it in the activity's field, and gives the ID type, address, user type and submit
 * views debounced listeners that all forward to the activity's onClick. unbind reverses this: it
 * clears the fields and listeners, then lets the base binding finish.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AuthcationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AuthcationActivity target;

  /**
   * Kept only so unbind can remove the click listeners it added.
   */
  private View idTypeClickView;
  private View addressClickView;
  private View userTypeClickView;
  private View submitClickView;

  public AuthcationActivity_ViewBinding(AuthcationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthcationActivity_ViewBinding(final AuthcationActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view missing from the layout makes this lookup throw at bind time instead of leaving a
    // null field.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'tv_id_type' and method 'onClick'");
    target.tv_id_type = Utils.castView(view, R.id.tv_id_type, "field 'tv_id_type'", TextView.class);
    idTypeClickView = view;
    // The debouncing listener ignores clicks that come too soon after one it already handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type' and method 'onClick'");
    target.tv_user_type = Utils.castView(view, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    userTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_id_number = Utils.findRequiredViewAsType(source, R.id.edit_id_number, "field 'edit_id_number'", EditText.class);
    target.ly_projiect_container = Utils.findRequiredViewAsType(source, R.id.ly_projiect_container, "field 'ly_projiect_container'", LinearLayout.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    // Submit gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthcationActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.tv_id_type = null;
    target.tv_address = null;
    target.tv_user_type = null;
    target.edit_name = null;
    target.edit_id_number = null;
    target.ly_projiect_container = null;
    target.tv_project_name = null;

    idTypeClickView.setOnClickListener(null);
    idTypeClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    userTypeClickView.setOnClickListener(null);
    userTypeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
