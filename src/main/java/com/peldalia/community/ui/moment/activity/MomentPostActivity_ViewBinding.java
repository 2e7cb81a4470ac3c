/*
 * Butter Knife binding for MomentPostActivity: the constructor looks up the four views by id and
 * assigns them to the activity's fields, and unbind clears them before the base binding is
 * cleared.
 */
package com.peldalia.community.ui.moment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.widget.FlowLayout;

public class MomentPostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentPostActivity target;

  @UiThread
  public MomentPostActivity_ViewBinding(MomentPostActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentPostActivity_ViewBinding(MomentPostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", CommonEditView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", FlowLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    MomentPostActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_view = null;
    target.tv_category = null;
    target.flow_layout = null;
    target.tv_tag = null;

    // Base class unbinding runs after this class's fields are cleared, the reverse of the
    // constructor, where super runs first.
    super.unbind();
  }
}
