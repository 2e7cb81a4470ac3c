/*
 * Binds SubmitKeeperMessageActivity's edit_view field to the CommonEditView in the layout, and
 * throws if the id is missing or the view has another type. unbind clears the field and then
 * unbinds the base class. A second unbind throws.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.view.View;

import butterknife.internal.Utils;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class SubmitKeeperMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubmitKeeperMessageActivity target;

  public SubmitKeeperMessageActivity_ViewBinding(SubmitKeeperMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitKeeperMessageActivity_ViewBinding(SubmitKeeperMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", CommonEditView.class);
  }

  @Override
  public void unbind() {
    SubmitKeeperMessageActivity target = this.target;
    // This guard makes a repeated unbind fail instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_view = null;

    super.unbind();
  }
}
