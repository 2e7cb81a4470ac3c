/*
 * Binds MomentDetailActivity's two ButterKnife views, the reply list and the reply button, and
 * clears them again. The one-argument constructor looks them up in the window's decor view, and a
 * missing id or wrong type makes the required lookup throw.
 */
package com.peldalia.community.ui.moment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class MomentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentDetailActivity target;

  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
  }

  @Override
  public void unbind() {
    MomentDetailActivity target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_reply = null;

    super.unbind();
  }
}
