/*
 * Shows that a room's authentication is awaiting review. The room name arrives as an extra and is
 * shown under the layout's own toolbar. The auth and back controls both just close the screen.
 * Home goes to the main screen through MainActivity.GoHome and then closes this one.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;

public class AuthWaitActivity extends BaseActivity {
    private static String PARAM1 = "param1";
    /**
     * Null when the extra is absent, which leaves the room name text view empty.
     */
    private String roomName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;

    public static void StartActivity(Context context, String roomName) {
        Intent intent = new Intent(context, AuthWaitActivity.class);
        intent.putExtra(PARAM1, roomName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authcation_wait;
    }

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        roomName = getIntent().getStringExtra(PARAM1);
        // The base toolbar is hidden and the layout's toolbar installed, so getSupportActionBar
        // returns non-null two lines below.
        hidDefToolBar();
        setSupportActionBar(toolbar);
        toolbar.setFitsSystemWindows(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_room_name.setText(roomName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @OnClick({R.id.bt_auth, R.id.bt_home, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_auth:
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_home:
                // The main screen is started before this one finishes. Both take effect, since
                // finish only schedules the close.
                MainActivity.GoHome(this);
                finish();
                break;

        }
    }
}
