/*
 * Looks up the three TextViews of MessageDetailActivity by id and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor binds against the window's decor
 * view, and the two-argument one accepts any root view. findRequiredViewAsType fails if a view is
 * missing or has another type, and its message names the field.
 */
package com.peldalia.community.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time_and_count = Utils.findRequiredViewAsType(source, R.id.tv_time_and_count, "field 'tv_time_and_count'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // unbind works only once, because the first call nulls target and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time_and_count = null;
    target.tv_content = null;

    super.unbind();
  }
}
