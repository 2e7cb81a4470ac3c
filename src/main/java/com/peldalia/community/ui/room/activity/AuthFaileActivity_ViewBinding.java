/*
 * Connects AuthFaileActivity to its layout. The constructor looks up the toolbar and two text
 * views into the activity's fields and routes retry and back clicks to its onClick; unbind
 * reverses all of this. The two clickable views are held here so unbind can detach their listeners
 * after the activity fields are cleared.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AuthFaileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthFaileActivity target;

  private View btRetryView;

  private View tvBackView;

  public AuthFaileActivity_ViewBinding(AuthFaileActivity target) {
    // Uses the window's decor view as the root. The activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AuthFaileActivity_ViewBinding(AuthFaileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_retry, "method 'onClick'");
    btRetryView = view;
    // The debouncing listener ignores clicks that follow too soon after one it has accepted, so a
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthFaileActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_room_name = null;
    target.tv_reason = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
