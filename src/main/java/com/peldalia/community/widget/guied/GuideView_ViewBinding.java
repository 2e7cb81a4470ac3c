/*
 * Wires GuideView's three image fields, and four click sources, to GuideView.onClick through
 * debouncing listeners. One of those sources is the background frame fl_bg, which gets a listener
 * but no field. The single-argument constructor searches the view itself, which matches a layout
 * inflated into that view. unbind detaches every listener, nulls the fields and refuses a second
 * call.
 */
package com.peldalia.community.widget.guied;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class GuideView_ViewBinding implements Unbinder {
  private GuideView target;

  private View imgGuiedView;

  private View flBgView;

  private View imgJumpView;

  private View imgEndView;

  public GuideView_ViewBinding(GuideView target) {
    // The view serves as its own source because its children were inflated directly into it.
    this(target, target);
  }

  public GuideView_ViewBinding(final GuideView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.img_guied, "field 'img_guied' and method 'onClick'");
    target.img_guied = Utils.castView(view, R.id.img_guied, "field 'img_guied'", ImageView.class);
    imgGuiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jump, "field 'img_jump' and method 'onClick'");
    target.img_jump = Utils.castView(view, R.id.img_jump, "field 'img_jump'", ImageView.class);
    imgJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end, "field 'img_end' and method 'onClick'");
    target.img_end = Utils.castView(view, R.id.img_end, "field 'img_end'", ImageView.class);
    imgEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // fl_bg has no matching field, so the view is kept only in flBgView, where unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_bg, "method 'onClick'");
    flBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.img_guied = null;
    target.img_jump = null;
    target.img_end = null;

    // Detaching each listener stops these views from calling onClick on a released GuideView; the
    // four held references are then dropped.
    imgGuiedView.setOnClickListener(null);
    imgGuiedView = null;
    imgJumpView.setOnClickListener(null);
    imgJumpView = null;
    imgEndView.setOnClickListener(null);
    imgEndView = null;
    flBgView.setOnClickListener(null);
    flBgView = null;
  }
}
