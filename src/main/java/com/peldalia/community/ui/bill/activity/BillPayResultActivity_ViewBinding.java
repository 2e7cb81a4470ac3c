/*
 * Connects the result page's continue and success buttons to BillPayResultActivity.onClick. The
 * activity keeps no fields for these views, so the binding holds its own references in order to
 * detach the listeners in unbind.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class BillPayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillPayResultActivity target;

  private View tvPayContinueView;

  private View tvPaySuccessView;

  public BillPayResultActivity_ViewBinding(BillPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillPayResultActivity_ViewBinding(final BillPayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for both lookups, and each result is saved to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_continue, "method 'onClick'");
    tvPayContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_success, "method 'onClick'");
    tvPaySuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Once target is null, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    tvPayContinueView.setOnClickListener(null);
    tvPayContinueView = null;
    tvPaySuccessView.setOnClickListener(null);
    tvPaySuccessView = null;

    super.unbind();
  }
}
