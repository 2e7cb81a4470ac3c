/*
 * Connects AuthWaitActivity to its layout. The constructor fills the toolbar and room name fields
 * and routes clicks from the auth, home and back controls to onClick. Each clickable view is kept
 * so unbind can detach its listener after clearing the activity fields. unbind may run only once.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AuthWaitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthWaitActivity target;

  private View btAuthView;

  private View btHomeView;

  private View tvBackView;

  public AuthWaitActivity_ViewBinding(AuthWaitActivity target) {
    // Takes the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthWaitActivity_ViewBinding(AuthWaitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    View view;
    // The clickable views have no field in the activity. They are held here only so unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.bt_auth, "method 'onClick'");
    btAuthView = view;
    // The debouncing listener ignores clicks that arrive too soon after an accepted one. One quick
    // double tap on home therefore starts the main screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home, "method 'onClick'");
    btHomeView = view;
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
    AuthWaitActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_room_name = null;

    // Removing the listeners breaks the path from the views to listeners that reference the
    // activity.
    btAuthView.setOnClickListener(null);
    btAuthView = null;
    btHomeView.setOnClickListener(null);
    btHomeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
