/*
 * Shows a successful authentication for one room. The room arrives as a serialized extra, along
 * with a flag telling whether the flow began at login. initView shows the room's name and lists it
 * in a one-row vertical list. When the flag is set, both back paths open the main screen instead
 * of simply closing.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.RoomModel;
import com.peldalia.community.ui.room.adapter.AuthRoomAdapter;
import com.peldalia.community.ui.room.viewmodel.AuthCationViewModel;
import com.peldalia.community.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthSuccessActivity extends BaseMvvmActivity<AuthCationViewModel> {
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";
    /**
     * Read back with getSerializableExtra, so the room travels in the intent as a Serializable.
     */
    private RoomModel roomModel;
    private boolean fromLogin;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Not bound from the layout; initView creates it.
     */
    AuthRoomAdapter mAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;

    public static void StartActivity(Context context, RoomModel roomModel, boolean fromLogin) {
        Intent intent = new Intent(context, AuthSuccessActivity.class);
        intent.putExtra(PARAM1, roomModel);
        intent.putExtra(PARAM2, fromLogin);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_authcation_success;
    }

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        roomModel = (RoomModel) getIntent().getSerializableExtra(PARAM1);
        // Defaults to false, so a launch without the flag behaves like an ordinary back.
        fromLogin = getIntent().getBooleanExtra(PARAM2, false);
        // If the room extra is missing, roomModel is null and this call throws.
        tv_room_name.setText(roomModel.getRoomName());
        // The adapter takes a list, so the single room is wrapped in a one-element list.
        List<RoomModel> models = new ArrayList<>();
        models.add(roomModel);

        hidDefToolBar();
        setSupportActionBar(toolbar);
        toolbar.setFitsSystemWindows(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mAdapter = new AuthRoomAdapter();
        mAdapter.setNewData(models);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // From login, back opens the main screen instead of popping this one. This activity is not
        // finished on that path.
        if (fromLogin) {
            JumpUtil.StartActivity(this, MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Mirrors onBackPressed for the toolbar's back control, except that the non-login
                // path calls finish directly.
                if (fromLogin) {
                    JumpUtil.StartActivity(this, MainActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }

}
