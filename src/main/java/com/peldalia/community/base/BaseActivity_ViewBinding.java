/*
 * Finds the default toolbar views of activity_base under the given root and assigns them to the
 * activity's protected fields. It also sets click listeners on the left icon and the right text
 * that call leftClick and rightClick. unbind reverses this: it clears the fields and listeners and
 * drops the activity, so a binding can be unbound only once.
 */
package com.peldalia.community.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;

/**
 * Wires the default toolbar of activity_base: the left icon calls leftClick and the right text
 * calls rightClick. Every activity binding extends this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View leftView;

  private View rightView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the decor view, so the toolbar must already be in the window, as it is once
    // BaseActivity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_common = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbar_common'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_left, "field 'img_toolbar_left' and method 'leftClick'");
    target.img_toolbar_left = Utils.castView(view, R.id.img_toolbar_left, "field 'img_toolbar_left'", ImageView.class);
    leftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not call leftClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right' and method 'rightClick'");
    target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", DrawableTextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.bar_line = Utils.findRequiredView(source, R.id.bar_line, "field 'bar_line'");
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_common = null;
    target.img_toolbar_left = null;
    target.tv_toolbar_title = null;
    target.tv_toolbar_right = null;
    target.bar_line = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
