/*
 * Connects AgreementDialog's content TextView and its two buttons to the view tree by resource id.
 * A click on the disagree button goes to cancelClick and a click on the agree button goes to
 * confirmClick. Each button gets a debouncing listener, so rapid repeated taps do not run the
 * handler twice. unbind drops the dialog reference, the bound field and the listeners, and it may
 * be called only once.
 */
package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View tvNotAgreeView;
  private View tvAgreeView;

  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // The dialog's decor view is the root used to look up every id.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the inflated layout, so the layout must
    // contain tv_content, tv_not_agree and tv_agree.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_agree, "method 'cancelClick'");
    tvNotAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'confirmClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementDialog target = this.target;
    // A second unbind fails fast, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    // Removing the listeners stops a stray click on a retained view from calling into a dialog
    // that is gone.
    tvNotAgreeView.setOnClickListener(null);
    tvNotAgreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
