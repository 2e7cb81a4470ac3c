/*
 * Binds each building to a single-line row showing its name. It uses the choose-room row layout,
 * which the city, project, room and unit pickers in this package also use.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.BuildingModel;

public class ChooseBuildingAdapter extends BaseQuickAdapter<BuildingModel,BaseViewHolder> {


    public ChooseBuildingAdapter() {
        super(R.layout.item_choose_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BuildingModel item) {
        holder.setText(R.id.tv_name, item.getBuildingName());

    }
}
