/*
 * Finds the refresh layout and list by id for the fragment's fields at bind time and nulls them on
 * unbind, which throws if called a second time.
 */
package com.peldalia.community.ui.report.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRecordFragment_ViewBinding implements Unbinder {
  private ReportRecordFragment target;

  public ReportRecordFragment_ViewBinding(ReportRecordFragment target, View source) {
    this.target = target;

    // Lookups throw if either id is missing from source, so the layout must contain both views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
