/*
 * Connects ChooseHomeProActivity's view fields to the views in its layout and clears them again.
 * The constructor looks up each required id under the source view, checks its type and assigns it
 * to the matching field. unbind nulls the same fields once, then lets BaseActivity_ViewBinding
 * release its own bindings.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseHomeProActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseHomeProActivity target;

  @UiThread
  public ChooseHomeProActivity_ViewBinding(ChooseHomeProActivity target) {
    // Uses the activity window's decor view as the search root, so the content layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHomeProActivity_ViewBinding(ChooseHomeProActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_now_city = Utils.findRequiredViewAsType(source, R.id.tv_now_city, "field 'tv_now_city'", DrawableTextView.class);
    target.tv_choose_city = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tv_choose_city'", DrawableTextView.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", DrawableTextView.class);
    target.recyclerview_used = Utils.findRequiredViewAsType(source, R.id.recyclerview_used, "field 'recyclerview_used'", RecyclerView.class);
    target.recyclerview_normal = Utils.findRequiredViewAsType(source, R.id.recyclerview_normal, "field 'recyclerview_normal'", RecyclerView.class);
    target.ly_no_permison = Utils.findRequiredViewAsType(source, R.id.ly_no_permison, "field 'ly_no_permison'", LinearLayout.class);
    target.tv_no_date = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tv_no_date'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseHomeProActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_now_city = null;
    target.tv_choose_city = null;
    target.tv_retry = null;
    target.recyclerview_used = null;
    target.recyclerview_normal = null;
    target.ly_no_permison = null;
    target.tv_no_date = null;

    // The parent is released last, after this class's own fields.
    super.unbind();
  }
}
