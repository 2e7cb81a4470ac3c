/*
 * Binds each project to a row showing its name, plus a marker that is visible only when the
 * project id matches the one held by UserInfoManager. That marker picks out the user's current
 * project.
 */
package com.peldalia.community.ui.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.userinfo.UserInfoManager;

public class ChooseHomeProAdapter extends BaseQuickAdapter<ProModel,BaseViewHolder> {


    public ChooseHomeProAdapter() {
        super(R.layout.item_choose_home_pro);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProModel item) {
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(item.getProjectName());

        TextView tv_is_now_pro = holder.getView(R.id.tv_is_now_pro);
        String proId = UserInfoManager.getInstance().getProjiectId();
        // Both branches set the visibility, because a recycled row would otherwise keep the marker
        // state of the project previously bound to it.
        if(proId.equals(item.getProjectId())){
            tv_is_now_pro.setVisibility(View.VISIBLE);
        }else{
            tv_is_now_pro.setVisibility(View.GONE);
        }

    }


}
