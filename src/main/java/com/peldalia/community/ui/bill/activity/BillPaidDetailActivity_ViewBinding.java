/*
 * Butter Knife binding that looks up the activity's refreshLayout and recyclerView in the view
 * tree and clears them on unbind. The base binding handles the base class's views. The
 * one-argument constructor binds against the window's decor view.
 */
package com.peldalia.community.ui.bill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillPaidDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BillPaidDetailActivity target;

    public BillPaidDetailActivity_ViewBinding(BillPaidDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillPaidDetailActivity_ViewBinding(BillPaidDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BillPaidDetailActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        // This class's fields are cleared before the base binding releases its own.
        super.unbind();
    }
}
