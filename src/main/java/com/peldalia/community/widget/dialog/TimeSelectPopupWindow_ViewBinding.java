/*
 * Assigns TimeSelectPopupWindow's edit_replay and tv_submit from a view tree supplied by the
 * caller and forwards submit taps to its onClick. unbind clears the fields and the listener.
 */
package com.peldalia.community.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class TimeSelectPopupWindow_ViewBinding implements Unbinder {
  private TimeSelectPopupWindow target;

  private View tvSubmitView;

  /**
   * There is no single-argument form, so the caller must pass the popup's inflated content as
   * source. An id missing from that tree makes the required lookup throw.
   */
  public TimeSelectPopupWindow_ViewBinding(final TimeSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    target.edit_replay = Utils.findRequiredViewAsType(source, R.id.edit_replay, "field 'edit_replay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectPopupWindow target = this.target;
    // Binding can be cleared only once; the nulled target marks it as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_replay = null;
    target.tv_submit = null;

    // Removing the listener stops the submit view from calling back into a released popup.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
