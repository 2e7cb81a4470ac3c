/*
 * ButterKnife binding for the detail screen. The constructor first runs the base class binding,
 * then looks up each required view by id under the given root and assigns it to the activity's
 * fields. unbind clears those fields so the activity no longer holds its views.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class KeeperMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KeeperMessageDetailActivity target;

  @UiThread
  public KeeperMessageDetailActivity_ViewBinding(KeeperMessageDetailActivity target) {
    // The one-argument form binds against the window's decor view, which contains the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeeperMessageDetailActivity_ViewBinding(KeeperMessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has a different type, so the
    // layout and the field types must agree.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGANinePhotoLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
  }

  @Override
  public void unbind() {
    KeeperMessageDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.tv_content = null;
    target.photoLayout = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_reply_content = null;

    super.unbind();
  }
}
