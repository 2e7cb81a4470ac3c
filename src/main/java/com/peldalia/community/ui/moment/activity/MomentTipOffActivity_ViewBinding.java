/*
 * Butter Knife binding for MomentTipOffActivity: it looks up the five views, routes submit clicks
 * to the activity's onClick, and unbind clears the fields and the listener.
 */
package com.peldalia.community.ui.moment.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class MomentTipOffActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentTipOffActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field is set to null.
   */
  private View tvSubmitView;

  @UiThread
  public MomentTipOffActivity_ViewBinding(MomentTipOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentTipOffActivity_ViewBinding(final MomentTipOffActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the message names both, so a missing
    // view reports each use.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, limiting duplicate
    // report submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MomentTipOffActivity target = this.target;
    // Calling unbind again throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
    target.recyclerView = null;
    target.tv_submit = null;
    target.checkbox = null;

    // Removes the listener that holds the activity, so the view no longer references it.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    super.unbind();
  }
}
