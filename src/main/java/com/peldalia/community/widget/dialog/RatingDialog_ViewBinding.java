package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.widget.RatingView;

/**
 * Connects RatingDialog's RatingView and grade TextView by id. It also attaches debouncing click
 * listeners to the sure text and the close image, and both route into RatingDialog.onClick, which
 * branches on the view id. The two clickable views are not exposed as fields on the dialog, so
 * they are kept here only so that unbind can remove their listeners. unbind may be called only
 * once.
 */
public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  private View tvSureView;
  private View imgCancleView;

  public RatingDialog_ViewBinding(RatingDialog target) {
    // The decor view is the lookup root, and every required id must be present under it.
    this(target, target.getWindow().getDecorView());
  }

  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    this.target = target;

    View view;
    target.rating_view = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'rating_view'", RatingView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    // The sure view is bound only for its click, so no field on the dialog receives it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    // Debouncing keeps a quick double tap on sure from sending the rating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancle, "method 'onClick'");
    imgCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RatingDialog target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating_view = null;
    target.tv_grade = null;

    // Both listeners are removed so the views no longer reference the dialog.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    imgCancleView.setOnClickListener(null);
    imgCancleView = null;
  }
}
