/*
 * Fills EmptyView's three bound view fields by id from the given root, failing if a view is absent
 * or of the wrong type, and clears them in unbind.
 */
package com.peldalia.community.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  /**
   * The panel's layout is inflated into the panel itself, so it serves as its own search root.
   */
  public EmptyView_ViewBinding(EmptyView target) {
    this(target, target);
  }

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    target.tv_empty_action = Utils.findRequiredViewAsType(source, R.id.tv_empty_action, "field 'tv_empty_action'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_empty_des = null;
    target.tv_empty_action = null;
  }
}
