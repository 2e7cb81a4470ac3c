/*
 * Butter Knife binding for AcsMainActivity. The constructor looks up the four bound views by id,
 * stores them in the activity's fields, and routes clicks on the bluetooth, shake, visitor and
 * refresh views to the activity's onClick. unbind reverses this: it clears the fields and
 * listeners and then calls the base class.
 */
package com.peldalia.community.ui.acs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AcsMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AcsMainActivity target;

  private View lyBluetoothView;
  private View lyShakeView;
  private View lyVisitorView;
  private View tvRefreshView;

  public AcsMainActivity_ViewBinding(AcsMainActivity target) {
    // With no explicit source view, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AcsMainActivity_ViewBinding(final AcsMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_bluetooth, "method 'onClick'");
    lyBluetoothView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, and every view
    // shares the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shake, "method 'onClick'");
    lyShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_visitor, "method 'onClick'");
    lyVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcsMainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qr_code = null;
    target.tv_time = null;
    target.tv_error = null;
    target.tv_time_title = null;

    // Listeners are removed before the view references are dropped, and the base class is unbound
    // last.
    lyBluetoothView.setOnClickListener(null);
    lyBluetoothView = null;
    lyShakeView.setOnClickListener(null);
    lyShakeView = null;
    lyVisitorView.setOnClickListener(null);
    lyVisitorView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;

    super.unbind();
  }
}
