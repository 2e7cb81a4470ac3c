/*
 * Fills ChooseRoomActivity's five view fields by id from a root view, and clears them on unbind.
 * The one-argument constructor uses the activity's decor view as that root. Each lookup is
 * required, so a layout without one of these ids fails, and the error message names the quoted
 * field. unbind may run only once: a second call throws IllegalStateException.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseRoomActivity target;

  @UiThread
  public ChooseRoomActivity_ViewBinding(ChooseRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRoomActivity_ViewBinding(ChooseRoomActivity target, View source) {
    // The superclass constructor runs first with the same root, before this class's fields are
    // looked up.
    super(target, source);

    // Kept so that unbind clears the fields of this same activity.
    this.target = target;

    target.ly_search = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'ly_search'", LinearLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseRoomActivity target = this.target;
    // target becomes null after the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_search = null;
    target.edit_search = null;
    target.tv_parent_name = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
