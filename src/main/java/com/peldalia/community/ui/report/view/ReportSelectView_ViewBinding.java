/*
 * ButterKnife binding for ReportSelectView. The constructor looks up the three views the class
 * declares as fields and stores them, then attaches debounced click listeners to the placeholder,
 * reset and confirm views, and every one of those listeners forwards to target.onClick. unbind
 * detaches the listeners and nulls the fields, and a second call to it throws.
 */
package com.peldalia.community.ui.report.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class ReportSelectView_ViewBinding implements Unbinder {
  private ReportSelectView target;

  private View viewPlace;

  private View viewReset;

  private View viewSure;

  /**
   * Uses the target as its own root view, matching the ButterKnife.bind(this, this) call in
   * ReportSelectView.
   */
  public ReportSelectView_ViewBinding(ReportSelectView target) {
    this(target, target);
  }

  public ReportSelectView_ViewBinding(final ReportSelectView target, View source) {
    this.target = target;

    target.tv_type_title = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tv_type_title'", TextView.class);
    target.recyclerview_type = Utils.findRequiredViewAsType(source, R.id.recyclerview_type, "field 'recyclerview_type'", RecyclerView.class);
    target.recyclerview_time = Utils.findRequiredViewAsType(source, R.id.recyclerview_time, "field 'recyclerview_time'", RecyclerView.class);
    // The description string only labels the lookup in ButterKnife's error message if the id is
    // missing from the layout.
    viewPlace = Utils.findRequiredView(source, R.id.view_place, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // confirm does not report the selection twice.
    viewPlace.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReset = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewReset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewSure = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportSelectView target = this.target;
    // The target is cleared first, so it doubles as the flag that rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type_title = null;
    target.recyclerview_type = null;
    target.recyclerview_time = null;

    // Removing the listeners drops the inner classes' references to the target, so the view is no
    // longer reachable through them.
    viewPlace.setOnClickListener(null);
    viewPlace = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
