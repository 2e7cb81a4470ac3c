/*
 * Connects HomeFragment to its inflated layout: it finds each view by id, assigns the fragment's
 * fields, and points seven clickable views at HomeFragment.onClick. The constructor does all
 * lookups against the source view, so that view must already contain every listed id. Click-only
 * views are kept in fields of this class, so unbind can remove their listeners. unbind then nulls
 * both the fragment's view fields and its own.
 */
package com.peldalia.community.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.ui.home.view.NoticeView;
import com.peldalia.community.widget.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the "already cleared" marker.
   */
  private HomeFragment target;

  private View lyProjiectContainerView;

  private View imgMessageView;

  private View lyReportView;

  private View lyParkView;

  private View lyComplainView;

  private View lyBillView;

  private View imgActiveMoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once, cast for the field, and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.ly_projiect_container, "field 'ly_projiect_container' and method 'onClick'");
    target.ly_projiect_container = Utils.castView(view, R.id.ly_projiect_container, "field 'ly_projiect_container'", LinearLayout.class);
    lyProjiectContainerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts at most one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_message, "field 'img_message' and method 'onClick'");
    target.img_message = Utils.castView(view, R.id.img_message, "field 'img_message'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    // Click-only views get no fragment field; the reference kept here is the only one used later
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.ly_report, "method 'onClick'");
    lyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_park, "method 'onClick'");
    lyParkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_complain, "method 'onClick'");
    lyComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bill, "method 'onClick'");
    lyBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_active_more, "method 'onClick'");
    imgActiveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so an exception later in this method still leaves the
    // bindings marked as cleared.
    this.target = null;

    target.ly_projiect_container = null;
    target.tv_project_name = null;
    target.img_message = null;
    target.tv_red_point = null;
    target.noticeView = null;
    target.bannerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fillStatusBarView = null;

    // Removing each listener stops a view that outlives this binding from calling onClick on a
    // fragment whose view fields are now null.
    lyProjiectContainerView.setOnClickListener(null);
    lyProjiectContainerView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    lyReportView.setOnClickListener(null);
    lyReportView = null;
    lyParkView.setOnClickListener(null);
    lyParkView = null;
    lyComplainView.setOnClickListener(null);
    lyComplainView = null;
    lyBillView.setOnClickListener(null);
    lyBillView = null;
    imgActiveMoreView.setOnClickListener(null);
    imgActiveMoreView = null;
  }
}
