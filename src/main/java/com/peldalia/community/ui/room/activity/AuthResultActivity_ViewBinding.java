/*
 * Connects AuthResultActivity to its layout. The constructor fills the toolbar, room name, state
 * text, state icon and retry fields and routes retry and back clicks to onClick; unbind clears all
 * of it. The retry view is both a field and a click source, so it is looked up once and then cast.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class AuthResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthResultActivity target;

  private View tvRetryView;

  private View tvBackView;

  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    // Takes the decor view as the root, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuthResultActivity_ViewBinding(AuthResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    View view;
    // Looked up once as a plain View so the same object can be cast into tv_retry and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.tv_retry = Utils.castView(view, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    tvRetryView = view;
    // The debouncing listener ignores clicks that follow too closely on an accepted one. A double
    // tap on retry cannot open the authentication screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthResultActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_room_name = null;
    target.tv_state = null;
    target.img_state = null;
    target.tv_retry = null;

    // Detaching the listeners drops the views' references to listeners that point at the activity.
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
