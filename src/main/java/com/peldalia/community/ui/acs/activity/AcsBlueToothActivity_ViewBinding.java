/*
 * Looks up the two views that AcsBlueToothActivity marks with BindView and assigns them to its
 * fields; unbind clears them again.
 */
package com.peldalia.community.ui.acs.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the Bluetooth door list and its refresh layout.
 */
public class AcsBlueToothActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AcsBlueToothActivity target;

  public AcsBlueToothActivity_ViewBinding(AcsBlueToothActivity target) {
    // Uses the window's decor view as root, so the views are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AcsBlueToothActivity_ViewBinding(AcsBlueToothActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks the id or the view has another type, so a broken layout shows up
    // as soon as the screen opens.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AcsBlueToothActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;

    super.unbind();
  }
}
