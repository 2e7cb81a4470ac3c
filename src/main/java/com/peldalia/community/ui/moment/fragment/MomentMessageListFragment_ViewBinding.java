/*
 * Looks up the refresh layout and recycler view of a MomentMessageListFragment by id and assigns
 * them to its fields, then clears them on unbind.
 */
package com.peldalia.community.ui.moment.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentMessageListFragment_ViewBinding implements Unbinder {
  private MomentMessageListFragment target;

  public MomentMessageListFragment_ViewBinding(MomentMessageListFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentMessageListFragment target = this.target;
    // target is nulled below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
