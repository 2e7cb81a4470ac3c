/*
 * Connects SettingActivity's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id, assigns the four TextView
 * fields and attaches a listener to six views that all call the activity's single onClick. unbind
 * clears the same fields and listeners so the activity and its views can be released.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind, so a second unbind call fails fast.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept in a field only so unbind can remove its listener.
   */
  private View loginOutView;

  private View agreementView;

  private View policyView;

  private View clearCacheView;

  private View checkVersionView;

  private View cancelAccountView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent, and the AsType variant also checks the type. A
    // layout missing a view therefore fails here rather than later with a null.
    target.tv_cache_count = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tv_cache_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_lout, "field 'tv_login_lout' and method 'onClick'");
    // tv_login_lout is both a field and a click target, so the single lookup is cast for the field
    // and reused for the listener.
    target.tv_login_lout = Utils.castView(view, R.id.tv_login_lout, "field 'tv_login_lout'", TextView.class);
    loginOutView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, which keeps a
    // quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_islast = Utils.findRequiredViewAsType(source, R.id.tv_islast, "field 'tv_islast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_policy, "method 'onClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clear_cach, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_cancel_account, "method 'onClick'");
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cache_count = null;
    target.tv_login_lout = null;
    target.tv_version = null;
    target.tv_islast = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding on to
    // the activity.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;

    super.unbind();
  }
}
