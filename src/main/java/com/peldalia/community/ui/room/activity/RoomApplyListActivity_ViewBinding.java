/*
 * Finds the refresh layout and the recycler view in the activity's views and assigns them to its
 * fields, then clears those fields on unbind. The one-argument constructor uses the window's decor
 * view as the search root. Each lookup fails if the id is missing or the view has the wrong type.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomApplyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RoomApplyListActivity target;

  @UiThread
  public RoomApplyListActivity_ViewBinding(RoomApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomApplyListActivity_ViewBinding(RoomApplyListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomApplyListActivity target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
