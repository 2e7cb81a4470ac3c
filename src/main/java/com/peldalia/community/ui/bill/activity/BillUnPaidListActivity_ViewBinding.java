/*
 * Fills the activity's view fields from the layout and sends clicks on the room name, confirm and
 * checkbox views to the activity's onClick through ButterKnife's debouncing listeners. The
 * one-argument constructor searches the window's decor view. unbind runs in reverse: it clears the
 * fields, detaches the three listeners and then calls the base unbind.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.widget.TimeSelectView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BillUnPaidListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; null means the bindings are already cleared.
   */
  private BillUnPaidListActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View tvRoomNameView;

  private View tvSureView;

  private View checkboxView;

  public BillUnPaidListActivity_ViewBinding(BillUnPaidListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillUnPaidListActivity_ViewBinding(final BillUnPaidListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_room_name, "field 'tv_room_name' and method 'onClick'");
    target.tv_room_name = Utils.castView(view, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    tvRoomNameView = view;
    // The debouncing listener filters rapid repeat clicks and then forwards the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_sum_money = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tv_sum_money'", TextView.class);
    target.tv_selected_money = Utils.findRequiredViewAsType(source, R.id.tv_selected_money, "field 'tv_selected_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.time_select_view = Utils.findRequiredViewAsType(source, R.id.time_select_view, "field 'time_select_view'", TimeSelectView.class);
  }

  @Override
  public void unbind() {
    BillUnPaidListActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_room_name = null;
    target.tv_sum_money = null;
    target.tv_selected_money = null;
    target.tv_sure = null;
    target.checkbox = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.time_select_view = null;

    // Detaching the listeners lets the views drop their references to the activity.
    tvRoomNameView.setOnClickListener(null);
    tvRoomNameView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;

    // Lets the base binding clear the toolbar and other base views it set up.
    super.unbind();
  }
}
