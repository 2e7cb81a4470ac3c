/*
 * Connects `MomentFragment`'s bound fields and click handler to the inflated layout. Each required
 * view is looked up by id in `source` and cast to the field's type. Three views get debounced
 * listeners that all forward to `target.onClick`, which then branches on the view id. `unbind`
 * reverses this by nulling fields and listeners, and it may run only once per binding.
 */
package com.peldalia.community.ui.moment.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.widget.EmptyView;
import com.flyco.tablayout.SlidingTabLayout;

public class MomentFragment_ViewBinding implements Unbinder {
  private MomentFragment target;

  private View lyNoRoomView;
  private View imgEditView;
  private View imgMessageView;

  /**
   * Lookups throw if an id is missing from `source`; the quoted text names the field or method in
   * that error.
   */
  public MomentFragment_ViewBinding(final MomentFragment target, View source) {
    this.target = target;

    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    View view;
    // This view is both a bound field and a click source, so it is fetched once, cast, and kept in
    // `lyNoRoomView` for unbinding.
    view = Utils.findRequiredView(source, R.id.ly_no_room, "field 'ly_no_room' and method 'onClick'");
    target.ly_no_room = Utils.castView(view, R.id.ly_no_room, "field 'ly_no_room'", LinearLayout.class);
    lyNoRoomView = view;
    // `DebouncingOnClickListener` ignores repeat clicks until the current one has been handled,
    // which stops a quick double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    view = Utils.findRequiredView(source, R.id.img_message, "method 'onClick'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "method 'onClick'");
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MomentFragment target = this.target;
    // The target is cleared right after this check, so a second `unbind` call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_name = null;
    target.tv_red_point = null;
    target.tabLayout = null;
    target.view_pager = null;
    target.ly_no_room = null;
    target.emptyView = null;
    target.fillStatusBarView = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    lyNoRoomView.setOnClickListener(null);
    lyNoRoomView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
  }
}
