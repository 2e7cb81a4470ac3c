/*
 * Lists the projects of one city, which arrives as a serialized CityModel, and opens the building
 * chooser for the tapped project. A pull-to-refresh asks the view model for that city's projects.
 * The LiveData observer loads the result into the adapter, applies the text still in the search
 * box, and picks the empty view to show. Typing is debounced and filters the LiveData's last value
 * locally, so no request is sent while the user types. Load-more is turned off, so each refresh
 * brings the whole list.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.room.adapter.ChooseProAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *选择楼盘页面
 */
public class ChooseProActivity extends BaseMvvmActivity<ChooseRoomViewModel> {

    /**
     * Extra key for the CityModel: StartActivity writes it and initView reads it back, so both
     * must use the same key.
     */
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";

    @BindView(R.id.ly_search)
    LinearLayout ly_search;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_room;
    }
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ChooseProAdapter mAdapter;

    private CityModel cityModel;

    private EmptyView emptyView;


    /**
     * Entry point that puts the city under PARAM1; initView uses that value at once.
     */
    public static void StartActivity(Context ctx, CityModel cityModel) {
        Intent intent = new Intent(ctx, ChooseProActivity.class);
        intent.putExtra(PARAM1, cityModel);
        ctx.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_pro));
        // The extra is required: without it, cityModel is null and the next line throws.
        cityModel = (CityModel) getIntent().getSerializableExtra(PARAM1);
        tv_parent_name.setText(getString(R.string.now_location)+cityModel.getCityName());
        edit_search.setHint(getString(R.string.enter_pr_name));
        mAdapter = new ChooseProAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        //空布局
        emptyView = new EmptyView(this);
        // The adapter shows emptyView only when it has no rows; the observer and showError set its
        // type and visibility.
        mAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Projects arrive as one list, so only pull-down refresh is wired.
        refreshLayout.setEnableLoadMore(false);

        addSeacheListen();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getProLiveData().observe(this, new Observer<List<ProModel>>() {
            @Override
            public void onChanged(List<ProModel> proModelList) {
                // The fetched list is filtered again by the text left in the search box.
                mAdapter.replaceData(proModelList);
                // selectData reads the LiveData value, which is the list just received. An empty
                // box puts the full list back, and any text narrows it. For example, the text
                // "Park" with [Park View, Lake Side] shows only Park View.
                selectData(edit_search.getText().toString());
                // Stops the pull-down indicator, whether autoRefresh or the user started it.
                refreshLayout.finishRefresh();
                // The check runs after filtering, so a search that matches nothing also shows the
                // default empty view.
                if(mAdapter.getData()!=null&&mAdapter.getData().size()>0){
                    emptyView.setVisibility(View.INVISIBLE);
                }else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Acts as if the user had pulled down: it fires onRefreshListener, which makes the first
        // request.
        refreshLayout.autoRefresh();
    }

    private OnRefreshListener onRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The result comes back through getProLiveData and its observer above.
            mViewModel.getProList(cityModel.getCityId(),cityModel.getCityName());
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current rows, which may be filtered, so the project
            // passed on is the one that was tapped.
            ProModel proModel= mAdapter.getItem(position);
            ChooseBuildingActivity.StartActivity(ChooseProActivity.this,proModel);
        }
    };

    private void addSeacheListen(){

        // The TextWatcher is added when subscribe runs below, and from then on each change to the
        // box becomes an onNext.
        Observable.create((ObservableOnSubscribe<String>) e ->
                edit_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        e.onNext(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                }))
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String text) { selectData(text); }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }
    /**
     * Filters the last fetched list by case-sensitive substring of the project name and skips null
     * names. Before the first fetch the LiveData holds null, so nothing changes.
     */
    private void  selectData(String searchText){
        List<ProModel> proList=mViewModel.getProLiveData().getValue();
        if(proList==null){
            return;
        }

        // An empty box restores the full fetched list.
        if(TextUtils.isEmpty(searchText)){
            mAdapter.replaceData(proList);
            return;
        }
        List<ProModel> tempList=new ArrayList<>();
        if(proList!=null && proList.size()>0){
            for (ProModel proModel : proList) {
                if (proModel.getProjectName() == null)
                    continue;
                if (proModel.getProjectName().contains(searchText)) {
                    tempList.add(proModel);
                }
            }
            mAdapter.replaceData(tempList);
        }
    }


    /**
     * 网络异常错误提示
     *
     * @param netErrorException
     */
    @Override
    protected void showError(NetErrorException netErrorException) {
        // Both finishRefresh and finishLoadMore are called, so any running indicator stops. Rows
        // already shown stay after a failed reload, and only an empty list switches the empty view
        // to its network type.
        super.showError(netErrorException);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(mAdapter.getData()!=null&&mAdapter.getData().size()>0){
            emptyView.setVisibility(View.INVISIBLE);
        }else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
