/*
 * Connects a CommonErrorView to its three child views by id and routes taps on the action label to
 * its onClick; unbind undoes both and may run only once.
 */
package com.peldalia.community.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class CommonErrorView_ViewBinding implements Unbinder {
  private CommonErrorView target;

  private View tvEmptyActionView;

  /**
   * Uses the panel itself as the search root, since its layout is inflated straight into it.
   */
  public CommonErrorView_ViewBinding(CommonErrorView target) {
    this(target, target);
  }

  public CommonErrorView_ViewBinding(final CommonErrorView target, View source) {
    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_empty_action, "field 'tv_empty_action' and method 'onClick'");
    target.tv_empty_action = Utils.castView(view, R.id.tv_empty_action, "field 'tv_empty_action'", TextView.class);
    tvEmptyActionView = view;
    // DebouncingOnClickListener drops clicks that come right after an earlier one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommonErrorView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_empty_des = null;
    target.tv_empty_action = null;

    // Removing the listener drops the anonymous class's reference to the old target.
    tvEmptyActionView.setOnClickListener(null);
    tvEmptyActionView = null;
  }
}
