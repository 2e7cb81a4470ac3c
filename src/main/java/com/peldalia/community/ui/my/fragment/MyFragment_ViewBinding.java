/*
 * Connects MyFragment's layout to its fields and routes taps on eleven views to onViewClicked,
 * then undoes both in unbind. The constructor looks up each required view in source. Where the
 * field has a narrower type it casts the view, and on clickable views it attaches a debouncing
 * listener that forwards the tapped view to the fragment. Clickable views are also kept in private
 * fields so unbind can detach their listeners later. unbind works once: it nulls the six fragment
 * fields, clears every listener and drops the references, and a second call throws
 * IllegalStateException.
 */
package com.peldalia.community.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it and checks it to reject a second call.
   */
  private MyFragment target;

  /**
   * Holds every view that got a click listener, including the two also stored on target, so unbind
   * can remove all eleven listeners.
   */
  private View imgHeadView;
  private View lyHasDvView;
  private View imgMessageView;
  private View itemMyHomeView;
  private View itemMyBillRecordView;
  private View itemMyReportView;
  private View itemMyComplainView;
  private View itemMyFeedbackView;
  private View itemMyHonestView;
  private View itemMyHelpView;
  private View itemMySettingView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error that includes this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onViewClicked'");
    // castView checks that the view is an ImageView before it is assigned to the fragment field.
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadView = view;
    // Butterknife's debouncing listener drops rapid repeat taps. It then passes the clicked view
    // to onViewClicked, whose switch picks the screen from the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one call.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_has_dv, "field 'ly_has_dv' and method 'onViewClicked'");
    target.ly_has_dv = Utils.castView(view, R.id.ly_has_dv, "field 'ly_has_dv'", LinearLayout.class);
    lyHasDvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fillStatusBarView is declared as a plain View, so it needs no cast.
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
    // img_message has no field on the fragment, only a click handler, so the description names
    // just the method and the view is kept only here.
    view = Utils.findRequiredView(source, R.id.img_message, "method 'onViewClicked'");
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven item_my_* rows follow the same pattern: required lookup, keep the view, forward
    // clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.item_my_home, "method 'onViewClicked'");
    itemMyHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_bill_record, "method 'onViewClicked'");
    itemMyBillRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_report, "method 'onViewClicked'");
    itemMyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_complain, "method 'onViewClicked'");
    itemMyComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_feedback, "method 'onViewClicked'");
    itemMyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_honest, "method 'onViewClicked'");
    itemMyHonestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_help, "method 'onViewClicked'");
    itemMyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_setting, "method 'onViewClicked'");
    itemMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be nulled first, so a repeated call sees null and throws.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields stops it from holding views after the view hierarchy is gone.
    target.img_head = null;
    target.tv_user_name = null;
    target.tv_project_name = null;
    target.ly_has_dv = null;
    target.fillStatusBarView = null;
    target.tv_red_point = null;

    // Each listener is removed before its reference is dropped, so these views can no longer call
    // back into the fragment.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    lyHasDvView.setOnClickListener(null);
    lyHasDvView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    itemMyHomeView.setOnClickListener(null);
    itemMyHomeView = null;
    itemMyBillRecordView.setOnClickListener(null);
    itemMyBillRecordView = null;
    itemMyReportView.setOnClickListener(null);
    itemMyReportView = null;
    itemMyComplainView.setOnClickListener(null);
    itemMyComplainView = null;
    itemMyFeedbackView.setOnClickListener(null);
    itemMyFeedbackView = null;
    itemMyHonestView.setOnClickListener(null);
    itemMyHonestView = null;
    itemMyHelpView.setOnClickListener(null);
    itemMyHelpView = null;
    itemMySettingView.setOnClickListener(null);
    itemMySettingView = null;
  }
}
