/*
 * Binds the report-detail views of a ReportDeatilActivity from a root view into the activity's
 * fields, and routes clicks on two of them to its handlers through debouncing listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind undoes everything in
 * reverse: it nulls the fields, detaches both listeners and then calls the base unbind.
 */
package com.peldalia.community.ui.report.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportDeatilActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDeatilActivity target;

  private View btCancelOrRankView;

  private View imgBackView;

  @UiThread
  public ReportDeatilActivity_ViewBinding(ReportDeatilActivity target) {
    // Binding from the decor view means every view in the window can be looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDeatilActivity_ViewBinding(final ReportDeatilActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before this screen's own fields.
    super(target, source);

    this.target = target;

    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    View view;
    // A single lookup serves both the field and the onClick method, so the description names both;
    // Utils.findRequiredView throws if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.bt_cancel_or_rank, "field 'bt_cancel_or_rank' and method 'onClick'");
    target.bt_cancel_or_rank = Utils.castView(view, R.id.bt_cancel_or_rank, "field 'bt_cancel_or_rank'", Button.class);
    // Kept so unbind can remove the listener later.
    btCancelOrRankView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    // img_back has no field on the activity, so this reference is the only way unbind can reach
    // it.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDeatilActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_state = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.tv_state = null;
    target.bt_cancel_or_rank = null;

    // The listeners hold the activity, so they are detached to release it.
    btCancelOrRankView.setOnClickListener(null);
    btCancelOrRankView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    super.unbind();
  }
}
