/*
 * Connects ChooseHomeCityActivity to its views and later releases them. After the base binding
 * sets itself up, the constructor looks up five required views by id under the given root: the
 * current-city label and its row, the used-grid title, and the two grids. It stores each in the
 * activity. unbind nulls the same five fields before the base unbind runs, and it works only once,
 * since the first call clears the target.
 */
package com.peldalia.community.ui.room.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity_ViewBinding;

public class ChooseHomeCityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseHomeCityActivity target;

    public ChooseHomeCityActivity_ViewBinding(ChooseHomeCityActivity target) {
        // Searches from the window's decor view, so the content layout must already be set; any id
        // that is missing or of the wrong type throws at construction rather than leaving a null
        // field.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseHomeCityActivity_ViewBinding(ChooseHomeCityActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_now_city = Utils.findRequiredViewAsType(source, R.id.tv_now_city, "field 'tv_now_city'", TextView.class);
        target.tv_used_title = Utils.findRequiredViewAsType(source, R.id.tv_used_title, "field 'tv_used_title'", TextView.class);

        target.recyclerview_hot = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'recyclerview_hot'", RecyclerView.class);
        target.recyclerview_used = Utils.findRequiredViewAsType(source, R.id.recyclerview_used, "field 'recyclerview_used'", RecyclerView.class);
        target.ly_now_city = Utils.findRequiredViewAsType(source, R.id.ly_now_city, "field 'ly_now_city'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseHomeCityActivity target = this.target;
        // Because the target is cleared before the fields, a second unbind finds null and throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_now_city =null;
        target.tv_used_title = null;
        target.recyclerview_hot = null;
        target.recyclerview_used = null;
        target.ly_now_city =null;

        super.unbind();
    }
}
