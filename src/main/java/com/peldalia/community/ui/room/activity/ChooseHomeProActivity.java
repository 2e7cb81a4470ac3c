/*
 * Lets the user pick a project. It shows the projects already used and the projects of the current
 * city, and a pick opens MainActivity. The city comes from device location through LocationUtil,
 * or from a CityModel delivered to onNewIntent. Both paths store it in mCityModel and ask
 * ChooseRoomViewModel for that city's projects. A pull to refresh reloads both lists, the two
 * LiveData observers set up in initData fill the adapters, and each pick is saved in
 * UserInfoManager before the screen closes.
 */
package com.peldalia.community.ui.room.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.room.adapter.ChooseHomeProAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.LocationUtil;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目
 */
public class ChooseHomeProActivity extends BaseMvvmActivity<ChooseRoomViewModel> {

    /**
     * Intent extra key under which StartActivity puts the CityModel and onNewIntent reads it back.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_now_city)
    DrawableTextView tv_now_city;
    @BindView(R.id.tv_choose_city)
    DrawableTextView tv_choose_city;
    @BindView(R.id.tv_retry)
    DrawableTextView tv_retry;
    @BindView(R.id.recyclerview_used)
    RecyclerView recyclerview_used;
    @BindView(R.id.recyclerview_normal)
    RecyclerView recyclerview_normal;
    @BindView(R.id.ly_no_permison)
    LinearLayout ly_no_permison;
    @BindView(R.id.tv_no_date)
    TextView tv_no_date;

    ChooseHomeProAdapter mAdapter_used;
    ChooseHomeProAdapter mAdapter_normal;

    /**
     * City whose projects are listed. It is null until location succeeds or a city arrives through
     * onNewIntent, and while it is null a refresh starts location instead of loading projects.
     */
    private CityModel mCityModel;

    /**
     * Each refresh asks for the used projects. It also asks for the city's projects, or, with no
     * city yet, starts a location run whose success loads them. Only the used-projects observer or
     * showError stops the spinner.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (mCityModel == null) {
                location();
            } else {
                mViewModel.getProList(mCityModel.getCityId(), mCityModel.getCityName());
            }
            mViewModel.getUsedPro();
        }
    };

    /**
     * Puts the given city into the intent extra. When the intent reaches this activity,
     * onNewIntent applies the city and reloads the list.
     */
    public static void StartActivity(Context context, CityModel model) {
        Intent intent = new Intent(context, ChooseHomeProActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_pro));

        mAdapter_used = new ChooseHomeProAdapter();
        mAdapter_normal = new ChooseHomeProAdapter();

        tv_now_city.setOnClickListener(onClickListener);
        tv_choose_city.setOnClickListener(onClickListener);
        tv_retry.setOnClickListener(onClickListener);

        // Both adapters share one click listener, which tells them apart by comparing adapter
        // identity.
        mAdapter_used.setOnItemClickListener(onItemClickListener);
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager_used = new LinearLayoutManager(this);
        linearLayoutManager_used.setOrientation(RecyclerView.VERTICAL);
        recyclerview_used.setLayoutManager(linearLayoutManager_used);
        recyclerview_used.setAdapter(mAdapter_used);
        // Adds a divider with thickness argument 1 in the given colour between rows. The normal
        // list below gets the same setup.
        LinearItemDecoration linearItemDecoration_used = new LinearItemDecoration(this, RecyclerView.VERTICAL, 1, R.color.def_bg_dark_gray);
        recyclerview_used.addItemDecoration(linearItemDecoration_used);

        mAdapter_normal.setOnItemClickListener(onItemClickListener);
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager_normal = new LinearLayoutManager(this);
        linearLayoutManager_normal.setOrientation(RecyclerView.VERTICAL);
        recyclerview_normal.setLayoutManager(linearLayoutManager_normal);
        recyclerview_normal.setAdapter(mAdapter_normal);
        LinearItemDecoration linearItemDecoration_normal = new LinearItemDecoration(this, RecyclerView.VERTICAL, 1, R.color.def_bg_dark_gray);
        recyclerview_normal.addItemDecoration(linearItemDecoration_normal);

        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces the city list on each emission. When the adapter ends up with no rows, for
        // example after an empty list, the no-data text is shown; otherwise it is hidden.
        mViewModel.getProLiveData().observe(this, new Observer<List<ProModel>>() {
            @Override
            public void onChanged(List<ProModel> list) {
                mAdapter_normal.replaceData(list);
                if (mAdapter_normal.getData() == null || mAdapter_normal.getData().size() == 0) {
                    tv_no_date.setVisibility(View.VISIBLE);
                } else {
                    tv_no_date.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.getUsedProLiveData().observe(this, new Observer<List<ProModel>>() {
            @Override
            public void onChanged(List<ProModel> list) {
                // The refresh is ended here because every refresh sends the used-projects request,
                // whichever branch handled the city list.
                mAdapter_used.replaceData(list);
                refreshLayout.finishRefresh();
            }
        });
        // The refresh starts once the permission request reports back. The Boolean result is not
        // checked, so it starts whether or not location was granted, and LocationUtil's success or
        // failure callback then decides what is shown.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            refreshLayout.autoRefresh();
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_now_city:
                    // Opens city choice unless the label text equals the in-progress location text
                    // compared here.
                    if (!tv_now_city.getText().equals("定位中")) {
                        ChooseHomeCityActivity.StartActivity(ChooseHomeProActivity.this, mCityModel, true);
                    }
                    break;
                case R.id.tv_choose_city:
                    ChooseHomeCityActivity.StartActivity(ChooseHomeProActivity.this, mCityModel, true);
                    break;
                // Retry runs location again, and location hides the failure views before it
                // starts.
                case R.id.tv_retry:
                    location();
                    break;
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ProModel model;
            // A used project leaves the stored city as it is. A project from the city list also
            // stores mCityModel as the user's city, so city and project are saved together.
            if (adapter == mAdapter_used) {
                model = mAdapter_used.getItem(position);
            } else {
                model = mAdapter_normal.getItem(position);
                UserInfoManager.getInstance().setCity(mCityModel);
            }

            // Saves the project, opens the main screen and finishes this one, so Back does not
            // return here.
            UserInfoManager.getInstance().setProModel(model);
            JumpUtil.StartActivity(ChooseHomeProActivity.this, MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent.
        setIntent(intent);
        CityModel cityModel = (CityModel) intent.getSerializableExtra(PARAM1);
        // A non-null city replaces the current one. It hides every failure and no-data view, shows
        // the city name, requests the city's projects and clears the old rows until the observer
        // fills them.
        if (cityModel != null) {
            mCityModel = cityModel;
            tv_retry.setVisibility(View.GONE);
            ly_no_permison.setVisibility(View.GONE);
            tv_choose_city.setVisibility(View.GONE);
            tv_no_date.setVisibility(View.GONE);
            tv_now_city.setVisibility(View.VISIBLE);
            tv_now_city.setText(mCityModel.getCityName());
            mViewModel.getProList(mCityModel.getCityId(), mCityModel.getCityName());
            mAdapter_normal.replaceData(new ArrayList<>());
        }
    }

    /**
     * Created on the first location run and reused afterwards; onDestroy stops it and drops it.
     */
    private LocationUtil locationUtil;

    /**
     * Hides the no-data, ly_no_permison and choose-city views before asking LocationUtil for the
     * city. The callbacks then show either the city or the failure views.
     */
    private void location() {
        tv_no_date.setVisibility(View.GONE);
        ly_no_permison.setVisibility(View.GONE);
        tv_choose_city.setVisibility(View.GONE);
        if (locationUtil == null) {
            locationUtil = new LocationUtil(this);
        }
        locationUtil.setOnLocaTionedListener(new LocationUtil.OnLocaTionedListener() {
            @Override
            public void onSuccess(String city) {
                tv_now_city.setVisibility(View.VISIBLE);
                tv_retry.setVisibility(View.GONE);
                // Removes every 市 character from the reported name, so a name ending in it is
                // shown and sent without it.
                city = city.replace("市", "");
                tv_now_city.setText(city);
                mCityModel = new CityModel();
                mCityModel.setCityName(city);
                // A located city gets an empty id, and the request below passes null as the id
                // together with the name.
                mCityModel.setCityId("");
                mViewModel.getProList(null, city);
            }

            @Override
            public void onFail(int code) {
                tv_retry.setVisibility(View.VISIBLE);
                tv_now_city.setVisibility(View.GONE);
                tv_no_date.setVisibility(View.GONE);
                ly_no_permison.setVisibility(View.VISIBLE);
                tv_choose_city.setVisibility(View.VISIBLE);
            }
        });
        locationUtil.showLocation();
    }

    @Override
    protected void showError(NetErrorException ex) {
        super.showError(ex);
        // Network errors also end the refresh. The no-data text is shown only if the city list
        // still has no rows, so earlier results stay visible.
        refreshLayout.finishRefresh();
        if (mAdapter_normal.getData() == null || mAdapter_normal.getData().size() == 0) {
            tv_no_date.setVisibility(View.VISIBLE);
        } else {
            tv_no_date.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen goes away and drops the helper, so callbacks no
        // longer reach the destroyed views.
        if (locationUtil != null) {
            locationUtil.stopLocation();
            locationUtil = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_home_pro;
    }
}
