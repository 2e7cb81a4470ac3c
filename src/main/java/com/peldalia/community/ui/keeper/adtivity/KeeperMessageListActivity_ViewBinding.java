/*
 * ButterKnife binding for the message list screen. After the base class binding it assigns the
 * refresh layout and the recycler view found under the root view, and unbind nulls them again.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KeeperMessageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KeeperMessageListActivity target;

  @UiThread
  public KeeperMessageListActivity_ViewBinding(KeeperMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeeperMessageListActivity_ViewBinding(KeeperMessageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The layout id is recyclerview in all lower case while the field is recyclerView; the lookup
    // goes by the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeeperMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
