/*
 * Looks up ReportActivity's tab layout and view pager by id when constructed and assigns them to
 * its fields. unbind clears them, and the superclass binding handles the rest on both paths.
 */
package com.peldalia.community.ui.report.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class ReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;

    super.unbind();
  }
}
