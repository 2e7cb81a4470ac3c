/*
 * Binds each of the user's projects to a row showing only the project name. It reuses the home
 * project layout but never sets that layout's current-project marker, so the marker keeps the
 * layout's own visibility.
 */
package com.peldalia.community.ui.room.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MyProModel;

public class ChooseMyProAdapter extends BaseQuickAdapter<MyProModel,BaseViewHolder> {


    public ChooseMyProAdapter() {
        super(R.layout.item_choose_home_pro);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyProModel item) {
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(item.getProjectName());
    }


}
