/*
 * Binds BillPaidListActivity's refresh layout, list, room-name label and time selector from the
 * inflated layout into the activity's fields, and sends clicks on the room-name label to the
 * activity's onClick. The constructor looks up every view. unbind clears those fields and the
 * label's listener, then hands over to the base binding, so each should be called once, in that
 * order.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.widget.TimeSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillPaidListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillPaidListActivity target;

  /**
   * Kept only so unbind can detach the click listener from the label.
   */
  private View tvRoomNameView;

  public BillPaidListActivity_ViewBinding(BillPaidListActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BillPaidListActivity_ViewBinding(final BillPaidListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // Looked up once and used as both the field value and the click source; if the id is missing,
    // ButterKnife throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_room_name, "field 'tv_room_name' and method 'onClick'");
    target.tv_room_name = Utils.castView(view, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    tvRoomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time_select_view = Utils.findRequiredViewAsType(source, R.id.time_select_view, "field 'time_select_view'", TimeSelectView.class);
  }

  @Override
  public void unbind() {
    BillPaidListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.tv_room_name = null;
    target.time_select_view = null;

    tvRoomNameView.setOnClickListener(null);
    tvRoomNameView = null;

    super.unbind();
  }
}
