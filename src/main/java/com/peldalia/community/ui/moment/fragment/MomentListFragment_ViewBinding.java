/*
 * Looks up the refresh layout and recycler view of a MomentListFragment by id and assigns them to
 * its fields, then clears them on unbind.
 */
package com.peldalia.community.ui.moment.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentListFragment_ViewBinding implements Unbinder {
  private MomentListFragment target;

  public MomentListFragment_ViewBinding(MomentListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentListFragment target = this.target;
    // Because target is nulled here, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
