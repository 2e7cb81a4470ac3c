/*
 * Finds the QR code image view of AcsVisitorQRCodeActivity and assigns it to its field; unbind
 * clears it and throws if called twice.
 */
package com.peldalia.community.ui.acs.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

/**
 * Binds the visitor QR code image.
 */
public class AcsVisitorQRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AcsVisitorQRCodeActivity target;

  public AcsVisitorQRCodeActivity_ViewBinding(AcsVisitorQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcsVisitorQRCodeActivity_ViewBinding(AcsVisitorQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout lacks img_qr_code or that view is not an ImageView.
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    AcsVisitorQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qr_code = null;

    super.unbind();
  }
}
