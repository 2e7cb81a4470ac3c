/*
 * Connects the fragment's view fields to the views in a layout and later releases them. The
 * constructor keeps the fragment and looks up each field's view by id in the given source view.
 * The lookup helpers fail at once if a view is missing or has the wrong class, so the layout must
 * contain every id listed here. unbind clears every field and may run only once per binding.
 */
package com.peldalia.community.ui.keeper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.widget.CommonErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KeeperFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private KeeperFragment target;

  public KeeperFragment_ViewBinding(KeeperFragment target, View source) {
    this.target = target;

    // Looked up as a plain View with no type check, unlike the other fields.
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The id is spelled differently from the field; the quoted text names the field and only
    // appears in the error raised when the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", CommonErrorView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_keeper_type = Utils.findRequiredViewAsType(source, R.id.img_keeper_type, "field 'img_keeper_type'", ImageView.class);
    target.tv_keeper_name = Utils.findRequiredViewAsType(source, R.id.tv_keeper_name, "field 'tv_keeper_name'", TextView.class);
    target.tv_keeper_type = Utils.findRequiredViewAsType(source, R.id.tv_keeper_type, "field 'tv_keeper_type'", TextView.class);
    target.rating_view = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'rating_view'", AppCompatRatingBar.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_help_address = Utils.findRequiredViewAsType(source, R.id.tv_help_address, "field 'tv_help_address'", TextView.class);
    target.tv_help_phone = Utils.findRequiredViewAsType(source, R.id.tv_help_phone, "field 'tv_help_phone'", TextView.class);
    target.ly_rating = Utils.findRequiredViewAsType(source, R.id.ly_rating, "field 'ly_rating'", LinearLayout.class);
    target.ly_call_phone = Utils.findRequiredViewAsType(source, R.id.ly_call_phone, "field 'ly_call_phone'", LinearLayout.class);
    target.ly_more_help_phone = Utils.findRequiredViewAsType(source, R.id.ly_more_help_phone, "field 'ly_more_help_phone'", LinearLayout.class);
    target.ly_write_message = Utils.findRequiredViewAsType(source, R.id.ly_write_message, "field 'ly_write_message'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local and the field is nulled before the views are cleared, so a
    // second call finds null and throws.
    KeeperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree, so that tree can be
    // released while the fragment itself lives on.
    target.fillStatusBarView = null;
    target.tv_project_name = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.errorView = null;
    target.img_head = null;
    target.img_keeper_type = null;
    target.tv_keeper_name = null;
    target.tv_keeper_type = null;
    target.rating_view = null;
    target.tv_grade = null;
    target.tv_help_address = null;
    target.tv_help_phone = null;
    target.ly_rating = null;
    target.ly_call_phone = null;
    target.ly_more_help_phone = null;
    target.ly_write_message = null;
  }
}
