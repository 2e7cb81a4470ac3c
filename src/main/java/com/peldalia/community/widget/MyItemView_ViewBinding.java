/*
 * Fills MyItemView's bound fields by id from the given root and clears them on unbind, which may
 * run only once.
 */
package com.peldalia.community.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class MyItemView_ViewBinding implements Unbinder {
  private MyItemView target;

  /**
   * Searches the item view itself, since its layout is inflated into it.
   */
  public MyItemView_ViewBinding(MyItemView target) {
    this(target, target);
  }

  public MyItemView_ViewBinding(MyItemView target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    // The divider is needed only as a plain View, so it is looked up without a type cast.
    target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
  }

  @Override
  public void unbind() {
    MyItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_icon = null;
    target.view_bottom_line = null;
  }
}
