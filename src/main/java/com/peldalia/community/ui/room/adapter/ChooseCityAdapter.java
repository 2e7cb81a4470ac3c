/*
 * Binds each city to a row in the shared choose-room layout and fills only the name text.
 * ChooseHomeCityAdapter shows the same model in its own layout.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.CityModel;

public class ChooseCityAdapter extends BaseQuickAdapter<CityModel,BaseViewHolder> {


    public ChooseCityAdapter() {
        super(R.layout.item_choose_room);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CityModel item) {
        holder.setText(R.id.tv_name, item.getCityName());

    }
}
