/*
 * Binds BillUnPaidDetailActivity's address label, amount label and item list. None of these views
 * take clicks, so there are no listeners to keep or detach.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class BillUnPaidDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillUnPaidDetailActivity target;

  public BillUnPaidDetailActivity_ViewBinding(BillUnPaidDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed, so a missing id or a view of another class throws an error
   * naming the field.
   */
  public BillUnPaidDetailActivity_ViewBinding(BillUnPaidDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillUnPaidDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    this.target = null;

    target.tv_address = null;
    target.tv_money = null;
    target.recyclerview = null;

    super.unbind();
  }
}
