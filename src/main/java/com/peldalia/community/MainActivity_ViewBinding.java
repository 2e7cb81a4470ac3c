/*
 * Wires MainActivity's three views from the source view and routes img_acs clicks to
 * MainActivity.onClick through a debouncing listener. unbind reverses this by nulling the fields
 * and the stored click view before the base class clears its own bindings. The one-argument
 * constructor uses the window's decor view as the source. A second unbind throws, because target
 * is set to null on the first.
 */
package com.peldalia.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View imgAcsView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // The view is kept in imgAcsView so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.img_acs, "field 'img_acs' and method 'onClick'");
    target.img_acs = Utils.castView(view, R.id.img_acs, "field 'img_acs'", ImageView.class);
    imgAcsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.img_acs = null;
    target.tablayout = null;

    imgAcsView.setOnClickListener(null);
    imgAcsView = null;

    super.unbind();
  }
}
