/*
 * Binds ChooseMyProActivity's two list fields to their views in the layout and clears them on
 * unbind. The constructor finds each required id under the source view with a type check. unbind
 * nulls both fields, throws on a second call, and then releases the parent binding.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ChooseMyProActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseMyProActivity target;

  @UiThread
  public ChooseMyProActivity_ViewBinding(ChooseMyProActivity target) {
    // The activity window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMyProActivity_ViewBinding(ChooseMyProActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview_now = Utils.findRequiredViewAsType(source, R.id.recyclerview_now, "field 'recyclerview_now'", RecyclerView.class);
    target.recyclerview_other = Utils.findRequiredViewAsType(source, R.id.recyclerview_other, "field 'recyclerview_other'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseMyProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_now = null;
    target.recyclerview_other = null;

    super.unbind();
  }
}
