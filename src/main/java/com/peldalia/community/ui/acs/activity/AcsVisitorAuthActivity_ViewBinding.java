/*
 * Wires the visitor form of AcsVisitorAuthActivity. It binds two edit fields and four text views
 * that are both fields and click targets, plus the submit button, which is only a click target.
 * Every click goes to the activity's single onClick(View), which must tell the views apart by id.
 * Each clickable view is also kept here, so unbind can detach its listener before clearing the
 * activity's fields.
 */
package com.peldalia.community.ui.acs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

/**
 * Binds the visitor form's fields and sends taps on the four pickers and the submit button to
 * onClick.
 */
public class AcsVisitorAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AcsVisitorAuthActivity target;

  private View tvUseCountView;

  private View tvValidTimeView;

  private View tvRoomView;

  private View tvReasonView;

  private View btSubmitView;

  public AcsVisitorAuthActivity_ViewBinding(AcsVisitorAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcsVisitorAuthActivity_ViewBinding(final AcsVisitorAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    // A single lookup serves both the field and the click: the view is found once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_use_count, "field 'tv_use_count' and method 'onClick'");
    target.tv_use_count = Utils.castView(view, R.id.tv_use_count, "field 'tv_use_count'", TextView.class);
    tvUseCountView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // run once more, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_time, "field 'tv_valid_time' and method 'onClick'");
    target.tv_valid_time = Utils.castView(view, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    tvValidTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tv_room' and method 'onClick'");
    target.tv_room = Utils.castView(view, R.id.tv_room, "field 'tv_room'", TextView.class);
    tvRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tv_reason' and method 'onClick'");
    target.tv_reason = Utils.castView(view, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button gets no field; it is bound only to route its click.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcsVisitorAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_phone = null;
    target.tv_use_count = null;
    target.tv_valid_time = null;
    target.tv_room = null;
    target.tv_reason = null;

    // Listeners are removed before the references are dropped, so a tap after unbind cannot reach
    // the released activity.
    tvUseCountView.setOnClickListener(null);
    tvUseCountView = null;
    tvValidTimeView.setOnClickListener(null);
    tvValidTimeView = null;
    tvRoomView.setOnClickListener(null);
    tvRoomView = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;

    super.unbind();
  }
}
