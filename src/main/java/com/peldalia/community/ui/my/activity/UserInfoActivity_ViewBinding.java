/*
 * Binds UserInfoActivity's three text labels and avatar image to its layout and attaches click
 * listeners to the four rows, which all forward to the activity's onClick. The row views are kept
 * in fields only so unbind can detach their listeners. unbind also nulls the activity's view
 * fields so nothing holds the released views.
 */
package com.peldalia.community.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  private View phoneView;

  private View nicknameView;

  private View headView;

  private View realNameView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window, so the ids may be anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_phone, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_nickname, "method 'onClick'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_real_name, "method 'onClick'");
    realNameView = view;
    // Debounced, so an immediate second tap is dropped; the taps jumpSetting counts are separate,
    // non-immediate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A cleared target means unbind already ran; throwing here stops a second pass from calling
    // methods on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_real_name = null;
    target.tv_nickname = null;
    target.img_head = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    headView.setOnClickListener(null);
    headView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;

    super.unbind();
  }
}
