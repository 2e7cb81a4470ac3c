/*
 * Lists the rooms of one building, which arrives as a serialized BuildingModel, a page at a time.
 * A tap posts the chosen RoomModel on the "EVENT_CHOOSE_ROOM" LiveEventBus channel and closes the
 * screen. Refresh and load-more both send the trimmed search text to the view model, with a flag
 * that tells a first page from a later one. Paged results come back through getRoomLiveData, whose
 * observer resets or appends both the adapter and mRooms, and turns load-more on only when a full
 * page arrived. Typing filters mRooms locally after a 500 ms pause, while the keyboard's search
 * key reloads from the server with the keyword.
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
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.BuildingModel;
import com.peldalia.community.model.RoomModel;
import com.peldalia.community.ui.room.adapter.ChooseRoomAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.widget.EmptyView;
import com.jeremyliao.liveeventbus.LiveEventBus;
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

/**
 *选择房间
 */
public class ChooseRoomActivity extends BaseMvvmActivity<ChooseRoomViewModel> {

    private static String PARAM1 = "param1";
    /**
     * Extra key for the BuildingModel: StartActivity writes it and initView reads it back.
     */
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

    ChooseRoomAdapter mAdapter;
    /** Every room of the pages loaded since the last refresh, which the filter searches. */
    private List<RoomModel> mRooms = new ArrayList<>();

    private BuildingModel buildingModel;

    private EmptyView emptyView;

    public static void StartActivity(Context ctx, BuildingModel buildingModel) {
        Intent intent = new Intent(ctx, ChooseRoomActivity.class);
        intent.putExtra(PARAM2, buildingModel);
        ctx.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_room));
        // The extra is required: without it, buildingModel is null and the lines below throw.
        buildingModel= (BuildingModel) getIntent().getSerializableExtra(PARAM2);
        edit_search.setHint(getString(R.string.enter_room_name));
        tv_parent_name.setText(getString(R.string.now_location)+buildingModel.getBuildingName());
        mAdapter = new ChooseRoomAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        //空布局
        emptyView = new EmptyView(this);
        mAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Both listeners send the current search text, so paging continues the same query.
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        addSeacheListen();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getMyRoomLiveData().observe(this, new Observer<List<RoomModel>>() {
            @Override
            public void onChanged(List<RoomModel> roomModelList) {
                // Replaces the rows directly; mRooms, load-more and the empty view are left as
                // they were.
                refreshLayout.finishRefresh();
                mAdapter.replaceData(roomModelList);
            }
        });
        mViewModel.getRoomLiveData().observe(this, new Observer<BaseListModel<RoomModel>>() {
            @Override
            public void onChanged(BaseListModel<RoomModel> roomBaseListModel) {
                // A page index of 1 or 0 counts as a first page: the rows are replaced and mRooms
                // is cleared, so after the addAll below it holds only this page. Any other index
                // appends to both.
                if(roomBaseListModel.getPageIndex()==1||roomBaseListModel.getPageIndex()==0) {
                    refreshLayout.finishRefresh();
                    mAdapter.replaceData(roomBaseListModel.getList());
                    mRooms.clear();
                }
                else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(roomBaseListModel.getList());
                }
                if(roomBaseListModel.getList()!=null) mRooms.addAll(roomBaseListModel.getList());
                // A page shorter than pageSize means the last page has arrived. With a pageSize of
                // 20, a page of 20 keeps load-more on, while a page of 13, or a null list, turns
                // it off.
                if(roomBaseListModel.getList()==null||
                        roomBaseListModel.getList().size()<mViewModel.pageSize){
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Checked after each page, so only an empty first page shows the default empty
                // view.
                if(mAdapter.getData()!=null&&mAdapter.getData().size()>0){
                    emptyView.setVisibility(View.INVISIBLE);
                }else {
                    emptyView.setType(EmptyView.EMPTY_TYPE_DEF);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    private OnRefreshListener onRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Trimming makes a box of only spaces search as empty text. Refresh passes true here
            // and load-more passes false.
            String keyWord=edit_search.getText().toString().trim();
            mViewModel.getRoomList(buildingModel.getBuildingId(),keyWord,true);
        }
    };
    private OnLoadMoreListener onLoadMoreListener=new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            String keyWord=edit_search.getText().toString().trim();
            mViewModel.getRoomList(buildingModel.getBuildingId(),keyWord,false);
        }
    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the rows on screen, which may be filtered, so the room that was
            // tapped is the one posted.
            RoomModel roomModel= mAdapter.getItem(position);
            //选择房间成功，发送事件并关闭页面
            LiveEventBus
                    .get("EVENT_CHOOSE_ROOM")
                    .post(roomModel);
            finish();
        }
    };

    private void addSeacheListen(){
        // Gives the keyboard a search action, which onEditorAction below checks for.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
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
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String text) {
                        selectData(text);
                    }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() { }
                });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter=false;
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    isEnter=true;
                    // autoRefresh runs onRefreshListener, which sends the typed keyword to the
                    // server; then the soft keyboard is hidden.
                    refreshLayout.autoRefresh();
                    ((InputMethodManager) ChooseRoomActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ChooseRoomActivity.this.edit_search.getWindowToken(), 0);
                }
                // Returns true only for the search action, consuming it; any other action returns
                // false, so its default handling still runs.
                return isEnter;
            }
        });
    }
    /**
     * Filters every room loaded since the last refresh, and clearing the text shows them all
     * again. Names are matched as case-sensitive substrings, and null names are skipped. With no
     * emission yet, nothing changes.
     */
    private void  selectData(String searchText){
        // The LiveData value is only checked here as a guard; the rooms themselves are read from
        // mRooms.
        BaseListModel baseListModel= mViewModel.getRoomLiveData().getValue();
        if(baseListModel==null){
            return;
        }
        List<RoomModel> roomList=mRooms;

        if(TextUtils.isEmpty(searchText)){
            mAdapter.replaceData(roomList);
            return;
        }

        List<RoomModel> tempList=new ArrayList<>();
        if(roomList!=null && roomList.size()>0){
            for (RoomModel roomModel : roomList) {
                if (roomModel.getRoomName() == null)
                    continue;

                if(roomModel.getRoomName().contains(searchText)){
                    tempList.add(roomModel);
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
        // Stops any running refresh or load-more. After a failed next page the rows already loaded
        // stay, and only an empty list switches the empty view to its network type.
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
