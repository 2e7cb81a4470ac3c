/*
 * Connects ActiveDetailActivity's six view fields to the views with matching ids under the given
 * root, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType fails when an id is missing or has the wrong type, and the
 * quoted field name goes into its message.
 */
package com.peldalia.community.ui.active.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ActiveDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActiveDetailActivity target;

  @UiThread
  public ActiveDetailActivity_ViewBinding(ActiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveDetailActivity_ViewBinding(ActiveDetailActivity target, View source) {
    // The base binding runs first, then this class fills the subclass fields.
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.tv_address_and_count = Utils.findRequiredViewAsType(source, R.id.tv_address_and_count, "field 'tv_address_and_count'", TextView.class);
    target.img_active = Utils.findRequiredViewAsType(source, R.id.img_active, "field 'img_active'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActiveDetailActivity target = this.target;
    // unbind works only once: the first call clears the target reference, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_state = null;
    target.mWebView = null;
    target.tv_address_and_count = null;
    target.img_active = null;

    super.unbind();
  }
}
