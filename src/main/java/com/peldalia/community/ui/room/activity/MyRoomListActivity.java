/*
 * Lists the user's projects with their rooms, with pull-to-refresh, an empty-state panel and entry
 * points to room authentication. initView builds the list and the refresh header. initData
 * subscribes to the project LiveData and to three event-bus events, then triggers autoRefresh,
 * whose listener calls getMyRoomList. A result or a network error ends the refresh, and a result
 * also swaps the adapter data and toggles the empty panel and the toolbar's add-room text. Tapping
 * a room opens MyRoomDetailActivity, and switching the default room goes through the view model.
 */
package com.peldalia.community.ui.room.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.ui.my.viewmodel.MyRoomViewModel;
import com.peldalia.community.ui.room.adapter.MyProAdapter;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.StatusBarUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.EmptyView;
import com.peldalia.community.widget.decorations.LinearItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyRoomListActivity extends BaseMvvmActivity<MyRoomViewModel> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.ly_empty)
    LinearLayout ly_empty;

    private MyProAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar and status bar take the same colour as the list background and the gaps
        // between items, and the bar line is hidden so they blend together.
        toolbar_common.setBackgroundColor(ContextCompat.getColor(this, R.color.def_bg_light_gray));
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.def_bg_light_gray));
        bar_line.setVisibility(View.INVISIBLE);
        tv_toolbar_right.setText(getString(R.string.add_room));
        hidBarLine();
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
        adapter = new MyProAdapter();
        adapter.setOnRoomClickListener(onRoomClickListener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10 dp gap between items, converted to pixels for the screen density, drawn in the
        // background colour.
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL,
                DensityUtil.dp2px(this,10),R.color.def_bg_light_gray);
        recyclerView.addItemDecoration(decoration);
        refreshLayout.setRefreshHeader(new FalsifyHeader(this));
        // Only pull-down refresh is enabled, so the whole list comes from a single getMyRoomList
        // call.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setType(EmptyView.EMPTY_TYPE_MY_ROOM);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getProLiveData().observe(this, new Observer<List<MyProModel>>() {
            @Override
            public void onChanged(List<MyProModel> proModels) {
                refreshLayout.finishRefresh();
                adapter.replaceData(proModels);
                // The check reads the adapter after replaceData, not the incoming list. An empty
                // result shows ly_empty and clears the toolbar's add-room text; any rows restore
                // the text and hide the panel.
                if (adapter.getItemCount() == 0){
                    ly_empty.setVisibility(View.VISIBLE);
                    tv_toolbar_right.setText("");
                }else {
                    ly_empty.setVisibility(View.GONE);
                    tv_toolbar_right.setText(getString(R.string.add_room));
                }
            }
        });
        // Only redraws the current rows and sends no new request, so the rows show whatever
        // default flags their models now hold.
        LiveEventBus.get("EVENT_SET_DEF_ROOM",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {//默认房屋变更
                ToastUtils.showSuccessToast(getString(R.string.set_success));
                adapter.notifyDataSetChanged();
            }
        });
        // After a successful authentication the list is reloaded directly, without the refresh
        // animation.
        LiveEventBus.get("EVENT_AUTH_SUCCESS",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {//房屋认证成功
                mViewModel.getMyRoomList();
            }
        });
        // Posted when a member is unbound on the detail screen. The position it carries is ignored
        // here; the whole list is reloaded through autoRefresh.
        LiveEventBus.get(MyRoomViewModel.EVENT_UNBIND_SUCCESS,Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {//解绑成功，刷新页面
                        refreshLayout.autoRefresh();
                    }
                });

        // Starts the first load; autoRefresh fires onRefreshListener, which calls getMyRoomList.
        refreshLayout.autoRefresh();
    }

    /**
     * Network errors must also end the refresh, otherwise the header would keep showing its
     * refreshing state.
     */
    @Override
    protected void showError(NetErrorException exception) {
        super.showError(exception);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myroom_list;
    }

    /**
     * The tv_add button and the toolbar's right text (rightClick) both open AuthcationActivity
     * with false.
     */
    @OnClick({R.id.tv_add})
    public void onClick(View v){
        AuthcationActivity.StartActivity(this,false);
    }

    @Override
    public void rightClick() {
        super.rightClick();
        AuthcationActivity.StartActivity(this,false);
    }



    private MyProAdapter.OnRoomClickListener onRoomClickListener = new MyProAdapter.OnRoomClickListener() {
        @Override
        public void onClick(MyRoomModel model) {//列表跳转
            // Opens the member screen for the tapped room, which MyRoomDetailActivity reads back
            // from its intent extra.
            MyRoomDetailActivity.StartActivity(MyRoomListActivity.this,model);
        }

        @Override
        public void onSetDefClick(MyProModel model, int position) {//切换默认房屋
            // position indexes into model.getCustList(). isDefault "1" marks the current default,
            // so tapping that room sends no request.
            final MyRoomModel roomModel = model.getCustList().get(position);
            if (!"1".equals(roomModel.getIsDefault())){
                mViewModel.setDefRoom(model,roomModel);
            }
        }
    };

    /**
     * Runs on a pull-down gesture and on every autoRefresh call made in initData.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mViewModel.getMyRoomList();
        }
    };
}
