/*
 * Shows the buildings of the project passed in as a ProModel and opens the room list for the
 * building tapped. Pull-to-refresh and load-more page through ChooseRoomViewModel, sending the
 * search box text as a key; every page received since the last first page is kept in mBuildings.
 * Typing also filters that cached list locally after a 500 ms pause, while the keyboard's search
 * action starts a new refresh for the key.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.BuildingModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.room.adapter.ChooseBuildingAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseBuildingActivity extends BaseMvvmActivity<ChooseRoomViewModel> {

    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.edit_search)
    EditText edit_search;

    ChooseBuildingAdapter mAdapter;
    private EmptyView emptyView;
    /**
     * Required extra; initView and both page requests read it without a null check.
     */
    private ProModel proModel;
    /** Every building of the pages loaded since the last refresh, which the filter searches. */
    private List<BuildingModel> mBuildings = new ArrayList<>();

    private static String PARAM1 = "param1";

    public static void StartActivity(Context context, ProModel proModel) {
        Intent intent = new Intent(context, ChooseBuildingActivity.class);
        intent.putExtra(PARAM1, proModel);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_room;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_building));
        proModel = (ProModel) getIntent().getSerializableExtra(PARAM1);
        edit_search.setHint(getString(R.string.enter_building_name));
        // The project name is shown after the current-location label.
        tv_parent_name.setText(getString(R.string.now_location) + proModel.getProjectName());
        mAdapter = new ChooseBuildingAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        emptyView = new EmptyView(this);
        // One empty view is reused for both the no-data and network-error states, and its type is
        // switched as needed.
        mAdapter.setEmptyView(emptyView);


        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        addSeacheListen();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mViewModel.getBuildingLiveData().observe(this, new Observer<BaseListModel<BuildingModel>>() {
            @Override
            public void onChanged(BaseListModel<BuildingModel> model) {
                // Page index 1 or 0 counts as a first page: the adapter is replaced and the cache
                // reset; any other index appends.
                if (model.getPageIndex() == 1 || model.getPageIndex() == 0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(model.getList());
                    // Cleared after the replace and refilled just below, so after a first page the
                    // cache holds exactly that page.
                    mBuildings.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(model.getList());
                }
                if (model.getList() != null) mBuildings.addAll(model.getList());

                // A full page suggests more may follow. With a page size of 20, a page of 20 keeps
                // load-more on, while 13, or a null list, turns it off.
                if (model.getList() != null && model.getList().size() >= mViewModel.pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // Checks the adapter, not the response, so an empty later page still shows the
                // earlier rows.
                if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                    // no data
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    private void addSeacheListen() {
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Wraps the text watcher in an Observable that emits the whole text on every change.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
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
                }))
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

        // The search key asks the server again, using the box text as the key in onRefresh, and
        // hides the keyboard.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private void selectData(String key) {
        // Filters every loaded page and sends no request. Before any page arrives, nothing
        // happens.
        if (mViewModel.getBuildingLiveData().getValue() == null)
            return;
        List<BuildingModel> list = mBuildings;

        // An empty key restores the full loaded list. Matching is a case-sensitive contains on
        // the building name, and null names never match.
        if (TextUtils.isEmpty(key)) {
            mAdapter.replaceData(list);
        } else {
            List<BuildingModel> listSearch = new ArrayList<>();
            // With a non-empty key and an empty cache, the adapter is left as it is.
            if (list != null && list.size() > 0) {
                for (BuildingModel model : list) {
                    if (model.getBuildingName() != null && model.getBuildingName().contains(key)) {
                        listSearch.add(model);
                    }
                }
                mAdapter.replaceData(listSearch);
            }
        }
    }


    @Override
    protected void showError(NetErrorException e) {
        super.showError(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            // network error
            emptyView.setType(EmptyView.EMPTY_TYPE_NET);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            String key = edit_search.getText().toString().trim();
            // The refresh listener passes true and the load-more listener false, each with the
            // current trimmed search text.
            mViewModel.getBuildIngList(proModel.getProjectId(), key, true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            String key = edit_search.getText().toString().trim();
            mViewModel.getBuildIngList(proModel.getProjectId(), key, false);
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which may be the filtered list, so
            // the tapped row is the building handed on.
            BuildingModel model = mAdapter.getItem(position);
            ChooseRoomActivity.StartActivity(ChooseBuildingActivity.this,model);
        }
    };
}
