/*
 * Connects RoomApplyDetailActivity's six text fields to the views with matching ids under a root
 * view, and sends taps on both decision buttons to its onClick method. The one-argument
 * constructor takes the window's decor view as root. Both buttons share onClick, which tells them
 * apart by view id. The button views are kept in fields so unbind can remove their listeners, and
 * a second unbind throws.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class RoomApplyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RoomApplyDetailActivity target;

  /**
   * Held only so unbind can detach this button's listener and release it.
   */
  private View tvPassView;

  private View tvNotPassView;

  public RoomApplyDetailActivity_ViewBinding(RoomApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomApplyDetailActivity_ViewBinding(RoomApplyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_id_type = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'tv_id_type'", TextView.class);
    target.tv_id_number = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tv_id_number'", TextView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    // The local is reused for the second button, so each view is first stored in its own field,
    // which unbind needs later.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onClick'");
    tvPassView = view;
    // Repeated rapid taps are filtered out, so one quick double tap sends a single authApply
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_pass, "method 'onClick'");
    tvNotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomApplyDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_type = null;
    target.tv_id_type = null;
    target.tv_id_number = null;
    target.tv_room_name = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity after unbind.
    tvPassView.setOnClickListener(null);
    tvPassView = null;
    tvNotPassView.setOnClickListener(null);
    tvNotPassView = null;

    super.unbind();
  }
}
