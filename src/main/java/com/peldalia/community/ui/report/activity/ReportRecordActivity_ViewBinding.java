/*
 * Binds the record screen's tab layout, pager, filter view and search box from a root view into
 * the fields of ReportRecordActivity. The one-argument constructor uses the window's decor view as
 * that root. Taps on ly_select are routed to the activity's onClick through a debouncing listener.
 * unbind nulls the fields, detaches that listener and then calls the base unbind.
 */
package com.peldalia.community.ui.report.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.ui.report.view.ReportSelectView;
import com.flyco.tablayout.SlidingTabLayout;

public class ReportRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportRecordActivity target;

  private View lySelectView;

  @UiThread
  public ReportRecordActivity_ViewBinding(ReportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRecordActivity_ViewBinding(final ReportRecordActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before this screen's own fields.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.report_select_view = Utils.findRequiredViewAsType(source, R.id.report_select_view, "field 'report_select_view'", ReportSelectView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    View view;
    // ly_select has no field on the activity. The lookup exists only for the click method and
    // throws if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.ly_select, "method 'onClick'");
    lySelectView = view;
    // The debouncing listener ignores rapid repeat taps, so the filter panel is not shown and
    // hidden again by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportRecordActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;
    target.report_select_view = null;
    target.edit_search = null;

    // The listener refers to the activity, so it is removed to release the activity once the
    // screen is unbound.
    lySelectView.setOnClickListener(null);
    lySelectView = null;

    super.unbind();
  }
}
