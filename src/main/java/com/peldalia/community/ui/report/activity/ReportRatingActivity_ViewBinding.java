/*
 * Binds the five views of the rating screen from a root view into the fields of
 * ReportRatingActivity. The one-argument constructor uses the window's decor view as that root. No
 * click listeners are attached here, so unbind only nulls the fields and then calls the base
 * unbind.
 */
package com.peldalia.community.ui.report.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.peldalia.community.widget.RatingView;

public class ReportRatingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportRatingActivity target;

  @UiThread
  public ReportRatingActivity_ViewBinding(ReportRatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRatingActivity_ViewBinding(ReportRatingActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails when the screen is bound.
    target.rating_view_attitude = Utils.findRequiredViewAsType(source, R.id.rating_view_attitude, "field 'rating_view_attitude'", RatingView.class);
    target.tv_attitude = Utils.findRequiredViewAsType(source, R.id.tv_attitude, "field 'tv_attitude'", TextView.class);
    target.rating_view_skill = Utils.findRequiredViewAsType(source, R.id.rating_view_skill, "field 'rating_view_skill'", RatingView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.edit_msg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'edit_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportRatingActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating_view_attitude = null;
    target.tv_attitude = null;
    target.rating_view_skill = null;
    target.tv_skill = null;
    target.edit_msg = null;

    super.unbind();
  }
}
