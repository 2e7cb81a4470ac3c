/*
 * Binds BillPayActivity's two amount labels and sends taps on the confirm button to its onClick.
 * unbind undoes this and then releases the base binding.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class BillPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillPayActivity target;

  /**
   * The confirm button has no field in the activity, so this reference is the only way unbind can
   * remove its listener.
   */
  private View tvSureView;

  public BillPayActivity_ViewBinding(BillPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillPayActivity_ViewBinding(final BillPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_money2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tv_money2'", TextView.class);
    View view;
    // Required view: if the layout lacks tv_sure, ButterKnife throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    // Debounced, so a repeat tap before the main thread has handled the first does not send a
    // second mini program request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money1 = null;
    target.tv_money2 = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;

    super.unbind();
  }
}
