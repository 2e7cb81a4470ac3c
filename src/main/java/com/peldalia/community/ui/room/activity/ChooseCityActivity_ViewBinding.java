/*
 * Connects ChooseCityActivity to its views and later releases them. The constructor first lets the
 * base binding set itself up, then looks up the search box, the parent-name row, the list and the
 * refresh layout by id under the given root and stores them in the activity. unbind nulls the same
 * four fields and then calls the base unbind. A second unbind throws because the target was
 * cleared by the first.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseCityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseCityActivity target;

    public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
        // The decor view is the search root, so setContentView must have run; a required view that
        // is missing or of the wrong type throws at once.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.ly_parent_name = Utils.findRequiredViewAsType(source, R.id.ly_parent_name, "field 'ly_parent_name'", LinearLayout.class);

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChooseCityActivity target = this.target;
        // The target field serves as the bound flag; clearing it first is what rejects a repeated
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_search =null;
        target.ly_parent_name =null;
        target.refreshLayout = null;
        target.recyclerview = null;

        super.unbind();
    }
}
