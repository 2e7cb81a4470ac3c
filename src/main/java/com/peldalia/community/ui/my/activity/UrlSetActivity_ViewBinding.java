/*
 * Binds UrlSetActivity's two text fields and two buttons to its layout and routes both button
 * clicks to the activity's onClick. unbind reverses this so the views no longer reference the
 * activity.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class UrlSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound. unbind nulls it first, so calling unbind twice throws
   * IllegalStateException.
   */
  private UrlSetActivity target;

  private View betaView;

  private View releasView;

  public UrlSetActivity_ViewBinding(UrlSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UrlSetActivity_ViewBinding(final UrlSetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edit_beta = Utils.findRequiredViewAsType(source, R.id.edit_beta, "field 'edit_beta'", EditText.class);
    target.edit_releas = Utils.findRequiredViewAsType(source, R.id.edit_releas, "field 'edit_releas'", EditText.class);
    View view;
    // Each button is both a field and a click target, so the found view is cast for the field and
    // also kept in betaView for later listener removal.
    view = Utils.findRequiredView(source, R.id.bt_beta, "field 'bt_beta' and method 'onClick'");
    target.bt_beta = Utils.castView(view, R.id.bt_beta, "field 'bt_beta'", Button.class);
    betaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_releas, "field 'bt_releas' and method 'onClick'");
    target.bt_releas = Utils.castView(view, R.id.bt_releas, "field 'bt_releas'", Button.class);
    releasView = view;
    // The debouncing listener ignores a repeat click that follows at once, so a quick double tap
    // triggers the switch and logout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UrlSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_beta = null;
    target.edit_releas = null;
    target.bt_beta = null;
    target.bt_releas = null;

    // Removing the listeners drops the references to target that each anonymous listener captured.
    betaView.setOnClickListener(null);
    betaView = null;
    releasView.setOnClickListener(null);
    releasView = null;

    super.unbind();
  }
}
