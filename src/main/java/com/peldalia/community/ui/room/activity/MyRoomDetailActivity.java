/*
 * Shows the members bound to one room and lets the user unbind them. The room arrives as an intent
 * extra written by StartActivity and read in initView. initView must run before initData, because
 * initData uses the room's id to request members from MyRoomViewModel. Member lists come back
 * through the view model's LiveData and replace the adapter's contents. An unbind confirmed in a
 * dialog is sent to the view model with the row position, and the position that comes back on the
 * event bus removes that row.
 */
package com.peldalia.community.ui.room.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.RoomMemberModel;
import com.peldalia.community.ui.my.viewmodel.MyRoomViewModel;
import com.peldalia.community.ui.room.adapter.MyRoomMemberAdapter;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class MyRoomDetailActivity extends BaseMvvmActivity<MyRoomViewModel> {

    /**
     * Extra key shared by StartActivity and initView; both sides must use the same key or initView
     * reads no room.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MyRoomModel roomModel;//列表点击跳转
    private MyRoomMemberAdapter mAdapter;

    /**
     * Entry point used by the room list screen; the room travels as an intent extra under PARAM1.
     */
    public static void StartActivity(Context context, MyRoomModel model){
        Intent intent = new Intent(context,MyRoomDetailActivity.class);
        intent.putExtra(PARAM1,model);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.room_member));
        // roomModel must be set here before initData runs, since initData reads its id to load the
        // members.
        roomModel = (MyRoomModel) getIntent().getSerializableExtra(PARAM1);
        tv_room_name.setText(roomModel.getUnitName());
        mAdapter = new MyRoomMemberAdapter();
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Clicks on controls inside a row (the unbind control) go to onItemChildClickListener, a
        // field declared below.
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getMemberLiveData().observe(this, new Observer<List<RoomMemberModel>>() {
            @Override
            public void onChanged(List<RoomMemberModel> roomMemberModels) {
                mAdapter.replaceData(roomMemberModels);
            }
        });

        // MyRoomListActivity listens to the same event. Here the Integer is the adapter position
        // that was passed to unBindMember, so the row removed is the one the user confirmed.
        LiveEventBus.get(MyRoomViewModel.EVENT_UNBIND_SUCCESS,Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer position) {
                        mAdapter.remove(position);
                        ToastUtils.showSuccessToast(getString(R.string.unbind_success));
                    }
                });

        // The request is sent only after both observers are registered; its reply arrives through
        // getMemberLiveData and replaces the list.
        mViewModel.getRoomMember(roomModel.getUserightunitId());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_myroom_detail;
    }


    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {//解绑
            // A new dialog is built on each click. Only a confirm reads the item at the clicked
            // position and passes its id and the position to unBindMember; cancelling sends
            // nothing.
            CommomDialog dialog = new CommomDialog(MyRoomDetailActivity.this);
            dialog.setContent(getString(R.string.sure_unbind));
            dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm){
                        RoomMemberModel model = mAdapter.getItem(position);
                        mViewModel.unBindMember(model.getId(),position);
                    }
                }
            });
            dialog.show();
        }
    };
}
