/*
 * Connects TimeSelectView to its inflated layout: each view is looked up by id, cast and stored in
 * the target's fields, and the five clickable views get listeners forwarding to the target's
 * onClick. The clickable views are also kept here so unbind can detach their listeners and null
 * the target's fields.
 */
package com.peldalia.community.widget;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;

public class TimeSelectView_ViewBinding implements Unbinder {
  private TimeSelectView target;

  /**
   * bt_cancel and bt_sure have no field in the target, so these references are the only handles
   * unbind has on them.
   */
  private View viewTvStartTime;
  private View viewTvEndTime;
  private View viewViewBg;
  private View viewBtCancel;
  private View viewBtSure;

  /**
   * With one argument the view itself is the root searched for ids, which works because the layout
   * is inflated attached to TimeSelectView.
   */
  public TimeSelectView_ViewBinding(TimeSelectView target) {
    this(target, target);
  }

  public TimeSelectView_ViewBinding(final TimeSelectView target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout, so binding fails immediately
    // rather than leaving a null field.
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", DrawableTextView.class);
    viewTvStartTime = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClick, which
    // then switches on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", DrawableTextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
    target.view_bg = view;
    viewViewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    viewBtSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_group = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.view_bg = null;

    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtSure.setOnClickListener(null);
    viewBtSure = null;
  }
}
