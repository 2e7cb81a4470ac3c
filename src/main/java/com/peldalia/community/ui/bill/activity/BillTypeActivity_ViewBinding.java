/*
 * Looks up BillTypeActivity's three menu rows, stores each one in its field and sends clicks on
 * all three to the same onClick. Each row gets its own debounced listener and a saved reference.
 * unbind nulls the fields, removes the three listeners and then releases the base binding, and a
 * second unbind throws.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class BillTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses it to check whether the bindings were
   * already cleared.
   */
  private BillTypeActivity target;

  private View lyUnpaidView;

  private View lyAdvanceView;

  private View lyPaidView;

  public BillTypeActivity_ViewBinding(BillTypeActivity target) {
    // Uses the decor view, so the activity's layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BillTypeActivity_ViewBinding(final BillTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_unpaid, "field 'ly_unpaid' and method 'onClick'");
    // castView checks that the row is a LinearLayout and throws, naming the field, if it is not.
    target.ly_unpaid = Utils.castView(view, R.id.ly_unpaid, "field 'ly_unpaid'", LinearLayout.class);
    lyUnpaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_advance, "field 'ly_advance' and method 'onClick'");
    target.ly_advance = Utils.castView(view, R.id.ly_advance, "field 'ly_advance'", LinearLayout.class);
    lyAdvanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_paid, "field 'ly_paid' and method 'onClick'");
    target.ly_paid = Utils.castView(view, R.id.ly_paid, "field 'ly_paid'", LinearLayout.class);
    lyPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy because this.target is already null at this point.
    target.ly_unpaid = null;
    target.ly_advance = null;
    target.ly_paid = null;

    lyUnpaidView.setOnClickListener(null);
    lyUnpaidView = null;
    lyAdvanceView.setOnClickListener(null);
    lyAdvanceView = null;
    lyPaidView.setOnClickListener(null);
    lyPaidView = null;

    super.unbind();
  }
}
