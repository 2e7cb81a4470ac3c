/*
 * Connects MyRoomDetailActivity's two annotated view fields to the views with matching ids under a
 * root view, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class MyRoomDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyRoomDetailActivity target;

  public MyRoomDetailActivity_ViewBinding(MyRoomDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRoomDetailActivity_ViewBinding(MyRoomDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRoomDetailActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_room_name = null;
    target.recyclerview = null;

    super.unbind();
  }
}
