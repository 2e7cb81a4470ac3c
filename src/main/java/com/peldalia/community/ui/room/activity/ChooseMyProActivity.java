/*
 * Lets the user pick one of the projects saved in the local database and reports the choice to
 * listeners on the event bus. initData reads every stored MyProModel row once. All rows go into
 * the lower list, and the first row, if any, also goes into the top list. Both lists share one
 * click listener, which posts the picked model under a fixed event key and closes the screen.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.db.DBManager;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.ui.room.adapter.ChooseMyProAdapter;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目
 */
public class ChooseMyProActivity extends BaseMvvmActivity<ChooseRoomViewModel> {

    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";

    @BindView(R.id.recyclerview_now)
    RecyclerView recyclerview_now;
    @BindView(R.id.recyclerview_other)
    RecyclerView recyclerview_other;

    ChooseMyProAdapter now_Adapter;
    ChooseMyProAdapter other_Adapter;

    /**
     * Takes no extras; the lists come from the database, not from the intent.
     */
    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, ChooseMyProActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.choose_pro));

        now_Adapter = new ChooseMyProAdapter();
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager_now = new LinearLayoutManager(this);
        linearLayoutManager_now.setOrientation(RecyclerView.VERTICAL);
        recyclerview_now.setLayoutManager(linearLayoutManager_now);
        recyclerview_now.setAdapter(now_Adapter);
        // Both adapters use the same listener, which tells them apart by comparing adapter
        // identity.
        now_Adapter.setOnItemClickListener(onItemClickListener);

        other_Adapter = new ChooseMyProAdapter();
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager_other = new LinearLayoutManager(this);
        linearLayoutManager_other.setOrientation(RecyclerView.VERTICAL);
        recyclerview_other.setLayoutManager(linearLayoutManager_other);
        recyclerview_other.setAdapter(other_Adapter);
        other_Adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the whole table on this thread. The order of the rows decides which project
        // appears in the top list, and that project also stays in the lower list.
        List<MyProModel> list = DBManager.getInstance().getDaoSession().getMyProModelDao().loadAll();
        other_Adapter.replaceData(list);
        List<MyProModel> listNow = new ArrayList<>();
        // With an empty table both lists stay empty, and get(0) is never called.
        if (!list.isEmpty()) {
            listNow.add(list.get(0));
        }
        now_Adapter.replaceData(listNow);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MyProModel model;
            if (adapter == now_Adapter) {
                model = now_Adapter.getItem(position);
            } else {
                model = other_Adapter.getItem(position);
            }

            // Subscribers to this key receive the chosen MyProModel. The activity finishes right
            // after, so the choice reaches the rest of the app only through the bus.
            LiveEventBus.get("EVENT_CHOOSE_PRO").post(model);
            finish();
        }
    };

    @Override
    protected void showError(NetErrorException ex) {
        super.showError(ex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_mypro;
    }
}
