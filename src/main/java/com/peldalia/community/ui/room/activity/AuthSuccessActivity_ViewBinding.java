/*
 * Connects AuthSuccessActivity to its layout. The constructor fills the list, toolbar and room
 * name fields and routes the back control's clicks to onClick; unbind clears them. The adapter
 * field is set by the activity itself, so this class leaves it alone.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AuthSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthSuccessActivity target;

  private View tvBackView;

  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or its view is not a RecyclerView, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // The debouncing listener ignores clicks that arrive too soon after an accepted one, so a
    // double tap cannot open the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthSuccessActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.tv_room_name = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
