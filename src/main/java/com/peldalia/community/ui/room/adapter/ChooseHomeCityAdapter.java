/*
 * Binds each city to a row showing its name. It uses a dedicated choose-city layout rather than
 * the choose-room layout shared by ChooseCityAdapter and the other pickers.
 */
package com.peldalia.community.ui.room.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.CityModel;

public class ChooseHomeCityAdapter extends BaseQuickAdapter<CityModel,BaseViewHolder> {


    public ChooseHomeCityAdapter() {
        super(R.layout.item_choose_city);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CityModel item) {
        holder.setText(R.id.tv_name, item.getCityName());

    }


}
