/*
 * Shows the current city plus two four-column grids, one filled from the city list and one from
 * the used-city list, and opens the next step for a tapped city. The current city arrives as an
 * intent extra set by StartActivity. Each grid has its own LiveData observer, and both requests
 * are sent once in initData, with no refresh afterwards. One click listener serves both grids and
 * tells them apart by adapter identity.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.ui.room.adapter.ChooseHomeCityAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.decorations.GridDividerItemDecoration;

import java.util.List;

/**
 * 城市选择
 */
public class ChooseHomeCityActivity extends BaseMvvmActivity<ChooseRoomViewModel> {
    private static String PARAM1 = "param1";
    @BindView(R.id.ly_now_city)
    LinearLayout ly_now_city;

   @BindView(R.id.tv_now_city)
    TextView tv_now_city;
    @BindView(R.id.tv_used_title)
    TextView tv_used_title;

    @BindView(R.id.recyclerview_hot)
    RecyclerView recyclerview_hot;
    @BindView(R.id.recyclerview_used)
    RecyclerView recyclerview_used;

    ChooseHomeCityAdapter hotAdapter;
    ChooseHomeCityAdapter usedAdapter;

    /**
     * The model is stored as a Serializable extra under PARAM1; initView reads it back with
     * getSerializableExtra, and a null model is allowed.
     */
    public static void StartActivity(Context context, CityModel model, Boolean isOpen) {
        Intent intent=new Intent(context, ChooseHomeCityActivity.class);
        intent.putExtra(PARAM1,model);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_city));
        CityModel nowCityModel=(CityModel) getIntent().getSerializableExtra(PARAM1);
        // With no city in the intent, the label is followed by fixed failure text in place of a
        // city name.
        if(nowCityModel!=null){
            tv_now_city.setText(getString(R.string.now_city)+nowCityModel.getCityName());
        }else{
            tv_now_city.setText(getString(R.string.now_city)+"定位失败");
        }



        hotAdapter = new ChooseHomeCityAdapter();
        hotAdapter.setOnItemClickListener(onItemClickListener);
        // Four cells per row; the decoration adds white spacing derived from 10 dp and 16 dp,
        // converted to pixels for the screen density.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        recyclerview_hot.setLayoutManager(manager);
        recyclerview_hot.setAdapter(hotAdapter);

        GridDividerItemDecoration decoration=new  GridDividerItemDecoration(this,R.color.white,DensityUtil.dp2px(this,10),DensityUtil.dp2px(this,16));
        recyclerview_hot.addItemDecoration(decoration);


        usedAdapter = new ChooseHomeCityAdapter();
        usedAdapter.setOnItemClickListener(onItemClickListener);
        GridLayoutManager usedmanager = new GridLayoutManager(this,4);
        recyclerview_used.setLayoutManager(usedmanager);
        recyclerview_used.setAdapter(usedAdapter);

        GridDividerItemDecoration useddecoration=new  GridDividerItemDecoration(this,R.color.white,DensityUtil.dp2px(this,10),DensityUtil.dp2px(this,16));
        recyclerview_used.addItemDecoration(useddecoration);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The grid is fed by the same city LiveData that ChooseCityActivity uses; an empty result
        // switches the whole screen to the base class's empty state.
        mViewModel.getCityLiveData().observe(this, new Observer<List<CityModel>>() {
            @Override
            public void onChanged(List<CityModel> cityModels) {
                hotAdapter.replaceData(cityModels);
                if (hotAdapter.getItemCount()==0) {
                   showEmpty();
                } else {
                   showDefault();
                }
            }
        });
        // An empty used-city result hides the grid and its title together, so no heading appears
        // over nothing.
        mViewModel.getUsedCityLiveData().observe(this, new Observer<List<CityModel>>() {
            @Override
            public void onChanged(List<CityModel> cityModels) {
                usedAdapter.replaceData(cityModels);
                if (usedAdapter.getItemCount()==0) {
                    recyclerview_used.setVisibility(View.GONE);
                    tv_used_title.setVisibility(View.GONE);
                } else {
                    recyclerview_used.setVisibility(View.VISIBLE);
                    tv_used_title.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each call runs once per screen start; their results arrive through the observers above.
        mViewModel.getCity();
        mViewModel.getUsedCity();


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
            // Both adapters share this listener, so the clicked adapter is compared by reference
            // to read the item from the right grid.
            CityModel model=null;
            if(adapter==hotAdapter){
                model= hotAdapter.getItem(pos);
            }else {
                model=  usedAdapter.getItem(pos);
            }
            ChooseHomeProActivity.StartActivity(ChooseHomeCityActivity.this,model);
        }
    };



}
