/*
 * Shows a failed-authentication screen for one room. The room name and an error code arrive as
 * intent extras. initView shows the name and picks a reason text by code. Both the retry and back
 * controls just close the screen.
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

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;

public class AuthFaileActivity extends BaseActivity {
    /**
     * These extra keys are shared by StartActivity and initView. They must match, or initView
     * reads null for the name and 0 for the code.
     */
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";
    private String roomName;
    private int errorType;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    public static void StartActivity(Context context, String roomName, int errorType) {
        Intent intent = new Intent(context, AuthFaileActivity.class);
        intent.putExtra(PARAM1, roomName);
        intent.putExtra(PARAM2, errorType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authcation_fail;
    }

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        roomName = getIntent().getStringExtra(PARAM1);
        // A missing extra yields 0. That falls to the default branch and leaves tv_reason with
        // whatever the layout sets.
        errorType = getIntent().getIntExtra(PARAM2, 0);
        // The base toolbar is hidden so the layout's own toolbar becomes the action bar.
        // getSupportActionBar returns non-null on the next lines only because setSupportActionBar
        // has just been called.
        hidDefToolBar();
        setSupportActionBar(toolbar);
        toolbar.setFitsSystemWindows(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tv_room_name.setText(roomName);
        // Codes 3001 to 3004 each map to one fixed reason text. Any other code leaves tv_reason
        // unchanged.
        switch (errorType) {
            case 3001:
                tv_reason.setText("可能原因\n您所选房屋，还未售出，无法完成该房屋的身份认证！");
                break;
            case 3002:
                tv_reason.setText("可能原因\n您已提交过该房屋的认证信息，请勿重复提交！");
                break;
            case 3003:
                tv_reason.setText("可能原因\n您提交的信息，在系统中没有找到，审核不通过！");
                break;
            case 3004:
                tv_reason.setText("可能原因\n您所选房屋的业主还没有完成身份认证，待业主通过身份认证后，再提交给其审核！");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @OnClick({R.id.bt_retry, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry does not resubmit anything. It falls through to the same finish as back,
            // returning to the previous screen.
            case R.id.bt_retry:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
