/*
 * Shows a searchable list of cities and opens the next selection step for the tapped city.
 * Pull-to-refresh asks the view model for cities, and a LiveData observer puts the result into the
 * adapter and toggles an empty view. Text typed in the search box passes through a debounced
 * stream and filters the full list the LiveData last delivered. Network errors go to showError,
 * which ends the refresh and shows a network-type empty view only when nothing is listed yet. The
 * observer must be registered before autoRefresh fires, or the first result would be missed.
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

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.ui.room.adapter.ChooseCityAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 城市选择
 */
public class ChooseCityActivity extends BaseMvvmActivity<ChooseRoomViewModel> {
    private static String PARAM1 = "param1";
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.ly_parent_name)
    LinearLayout ly_parent_name;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ChooseCityAdapter mAdapter;
    private EmptyView emptyView;

    /**
     * Starts the screen with no extras, so every city comes from the view model's request.
     */
    public static void StartActivity(Context context) {
        context.startActivity(new Intent(context, ChooseCityActivity.class));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_city));
        edit_search.setHint(getString(R.string.enter_city_name));
        // The layout activity_choose_room is shared and has a parent-name row; this screen hides
        // that row entirely, taking no space.
        ly_parent_name.setVisibility(View.GONE);

        mAdapter = new ChooseCityAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);

        emptyView=new EmptyView(this);
        // The adapter shows this view in place of rows, so toggling its visibility is how "no
        // cities" and "network error" states appear.
        mAdapter.setEmptyView(emptyView);


        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Only pull-to-refresh is active; each refresh reloads the whole city list in one call,
        // with no paging.
        refreshLayout.setEnableLoadMore(false);
        //设置搜索监听
        addSeacheListen();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each new list replaces whatever is shown, so an active search filter is dropped when a
        // refresh completes, even though the search box still holds text.
        mViewModel.getCityLiveData().observe(this, new Observer<List<CityModel>>() {
            @Override
            public void onChanged(List<CityModel> cityModels) {
                mAdapter.replaceData(cityModels);
                refreshLayout.finishRefresh();
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Triggers onRefreshListener, which calls getCity, so this is the screen's first load as
        // well as the spinner start.
        refreshLayout.autoRefresh();


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_room;
    }

    private OnRefreshListener onRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refresh) {
            mViewModel.getCity();
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
            // Reads from the adapter's current data, which may be a filtered subset, so pos always
            // matches the row the user sees.
            CityModel model = mAdapter.getItem(pos);
            ChooseProActivity.StartActivity(ChooseCityActivity.this,model);
        }
    };

    /**
     * Each text change emits the full box content; debounce on the main thread passes on a value
     * only after 500 ms with no newer one. For example, typing "S", then "Sh" 200 ms later,
     * reaches selectData once with "Sh", 500 ms after the last key. Errors and completion are
     * ignored, since the stream only ends when the activity does.
     */
    private void addSeacheListen() {//添加检索监听，对输入信息进行过滤
        Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                        edit_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                emitter.onNext(s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                })
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        selectData(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Filters from the LiveData's stored list rather than the adapter's data, so every search
     * starts from all cities, not from the previous result. An empty key restores the full list;
     * otherwise a city stays when its name contains the key as a case-sensitive substring.
     */
    private void selectData(String key) {
        List<CityModel> list = mViewModel.getCityLiveData().getValue();
        // Before the first load there is no list, so typing does nothing.
        if(list==null){
            return;
        }
        if (TextUtils.isEmpty(key)) {
            mAdapter.replaceData(list);
        } else {
            List<CityModel> toSearchList = new ArrayList<>();
            // With an empty stored list and a non-empty key, the adapter is left as it is.
            if (list != null && list.size() > 0) {
                for (CityModel bean : list) {
                    if (bean.getCityName()!=null&&bean.getCityName().contains(key)) {
                        toSearchList.add(bean);
                    }
                }
                mAdapter.replaceData(toSearchList);
            }
        }
    }


    @Override
    protected void showError(NetErrorException e) {
        // Ends both refresh and load-more spinners; load-more is disabled here, so only the first
        // has a visible effect.
        super.showError(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Rows already shown are kept on failure; the network-type empty view appears only when
        // the list is empty.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
