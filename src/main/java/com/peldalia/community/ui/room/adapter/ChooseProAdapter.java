/*
 * Binds each project to a row in the shared choose-room layout showing only its name. Unlike
 * ChooseHomeProAdapter, it has no current-project marker.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ProModel;

public class ChooseProAdapter extends BaseQuickAdapter<ProModel,BaseViewHolder> {


    public ChooseProAdapter() {
        super(R.layout.item_choose_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProModel item) {
        holder.setText(R.id.tv_name, item.getProjectName());

    }
}
