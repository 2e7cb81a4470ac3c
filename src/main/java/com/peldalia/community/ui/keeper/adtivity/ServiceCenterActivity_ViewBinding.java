/*
 * Binds ServiceCenterActivity's annotated view fields and its call-icon click handler to the views
 * of a layout, and clears them again in unbind. The one-argument constructor searches the
 * activity's window decor view. The two-argument constructor does the lookups through
 * ButterKnife's required-view helpers, which throw if an id is missing or the view has the wrong
 * type. unbind reverses every assignment and can succeed only once.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ServiceCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServiceCenterActivity target;

  /**
   * The view is kept so that unbind can detach the click listener from the same view.
   */
  private View imgCallPhoneView;

  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCenterActivity_ViewBinding(final ServiceCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    imgCallPhoneView = Utils.findRequiredView(source, R.id.img_call_phone, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap starts one
    // call instead of two.
    imgCallPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceCenterActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_time = null;
    target.tv_address = null;

    // The listener refers to the activity through the captured target, so removing it drops that
    // reference.
    imgCallPhoneView.setOnClickListener(null);
    imgCallPhoneView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
