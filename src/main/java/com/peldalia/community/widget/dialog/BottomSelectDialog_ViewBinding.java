package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.widget.picker.PickerScrollView;

/**
 * Connects BottomSelectDialog's title, both buttons and the picker to the view tree by id. Cancel
 * and sure share one onClick handler, which branches on the view id, so each button keeps both a
 * typed field and a separately held View for its listener. unbind clears all four fields and both
 * listeners, and it may be called only once.
 */
public class BottomSelectDialog_ViewBinding implements Unbinder {
  private BottomSelectDialog target;

  private View btCancelView;
  private View btSureView;

  public BottomSelectDialog_ViewBinding(BottomSelectDialog target) {
    // The lookup root is the dialog's decor view, the same root ButterKnife.bind(this) uses for a
    // Dialog.
    this(target, target.getWindow().getDecorView());
  }

  public BottomSelectDialog_ViewBinding(final BottomSelectDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is found once and then cast to Button. The same instance serves as the field and as
    // the listener host, and a cast failure names the field in its message.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
    btCancelView = view;
    // Debouncing suppresses a second tap arriving right after the first, so confirm cannot report
    // the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picker is bound last, but it is bound before any click can arrive, because the listeners
    // only fire after the constructor returns.
    target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", PickerScrollView.class);
  }

  @Override
  public void unbind() {
    BottomSelectDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.bt_cancel = null;
    target.bt_sure = null;
    target.picker = null;

    // The listeners are detached so the retained buttons no longer reference the dialog.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
