/*
 * Connects MyRoomListActivity's four view fields to the views with matching ids under a root view,
 * and sends taps on tv_add to its onClick method. The one-argument constructor uses the window's
 * decor view as root. unbind undoes both steps. It may run only once for each binding, and a
 * second call throws.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRoomListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyRoomListActivity target;

  /**
   * Kept only so unbind can detach the click listener and release the view.
   */
  private View tvAddView;

  public MyRoomListActivity_ViewBinding(MyRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRoomListActivity_ViewBinding(MyRoomListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.ly_empty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'ly_empty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    // Forwards taps to target.onClick and filters out rapid repeated taps, so one quick double tap
    // starts the authentication screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyRoomListActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of reaching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.ly_empty = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
