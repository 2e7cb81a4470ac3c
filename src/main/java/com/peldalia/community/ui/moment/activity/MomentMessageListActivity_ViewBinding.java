/*
 * Binds MomentMessageListActivity's tab layout and view pager from the activity's views and clears
 * them on unbind. The one-argument constructor searches the decor view; a required lookup throws
 * when the id is absent or the view has another type.
 */
package com.peldalia.community.ui.moment.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

public class MomentMessageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentMessageListActivity target;

  public MomentMessageListActivity_ViewBinding(MomentMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentMessageListActivity_ViewBinding(MomentMessageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MomentMessageListActivity target = this.target;
    // A second unbind throws because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;

    super.unbind();
  }
}
