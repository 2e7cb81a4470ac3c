package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

/**
 * Connects CommomDialog's title, body, cancel, confirm and divider views to the view tree by id.
 * It gives the cancel and confirm views debouncing listeners that call cancelClick and
 * confirmClick. Those two views are kept in separate fields so unbind can detach their listeners.
 * unbind nulls every bound field on the dialog and may be called only once.
 */
public class CommomDialog_ViewBinding implements Unbinder {
  private CommomDialog target;

  private View tvCancelView;
  private View tvConfirmView;

  public CommomDialog_ViewBinding(CommomDialog target) {
    // The decor view is the search root; every id must exist under it.
    this(target, target.getWindow().getDecorView());
  }

  public CommomDialog_ViewBinding(final CommomDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The same found view is cast to TextView for the field and kept as the listener host.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirmClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // Debouncing blocks a rapid second tap, which would otherwise notify the listener twice before
    // the dismiss takes effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    // line is bound as a plain View, because initView only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CommomDialog target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
    target.line = null;

    // Detaching the listeners ensures the retained views no longer call into the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
