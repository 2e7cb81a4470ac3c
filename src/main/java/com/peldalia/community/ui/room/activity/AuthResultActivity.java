/*
 * Shows the review outcome of one authentication record. The record id comes in as an extra, and
 * initData observes the view model's result LiveData and then requests the result. setData fills
 * in the room name, state icon and state text. A failed result reveals a retry control that closes
 * this screen and reopens the authentication screen.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.AuthResultModel;
import com.peldalia.community.ui.room.viewmodel.AuthCationViewModel;

public class AuthResultActivity extends BaseMvvmActivity<AuthCationViewModel> {
    /**
     * This extra key is written by StartActivity and read in initView.
     */
    private static String PARAM1 = "param1";
    private String recordId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_retry)
    TextView tv_retry;

    public static void StartActivity(Context context, String recordId) {
        Intent intent = new Intent(context, AuthResultActivity.class);
        intent.putExtra(PARAM1, recordId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_authcation_result;
    }

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recordId = getIntent().getStringExtra(PARAM1);
        hidDefToolBar();
        setSupportActionBar(toolbar);
        toolbar.setFitsSystemWindows(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no id, nothing is observed or requested, so the screen stays as the layout draws
        // it.
        if (TextUtils.isEmpty(recordId)) {
            return;
        }

        // The observer is bound to this activity's lifecycle. Updates reach setData only while it
        // is started, and delivery stops once it is destroyed.
        mViewModel.getAuthResultLiveData().observe(this, new Observer<AuthResultModel>() {
            @Override
            public void onChanged(AuthResultModel model) {
                setData(model);
            }
        });
        // Triggers the fetch whose result reaches setData through the observer registered above.
        mViewModel.getAuthResult(recordId);
    }


    private void setData(AuthResultModel model) {
        tv_room_name.setText(model.getRoomName());
        // Status 1 shows the waiting icon, 2 the success icon, and 3 the failure icon with retry
        // made visible. For 1 and 2, retry is INVISIBLE rather than GONE, so it keeps its layout
        // space. Any other value leaves the icon, state text and retry as they were.
        switch (model.getAuthStatus()){
            case 1:  //1-审核中
                img_state.setImageResource(R.mipmap.ic_auth_wait);
                tv_state.setText(getString(R.string.auth_waiting));
                tv_retry.setVisibility(View.INVISIBLE);
                break;
            case 2: //2-审核通过
                img_state.setImageResource(R.mipmap.ic_auth_success);
                tv_state.setText(getString(R.string.auth_success));
                tv_retry.setVisibility(View.INVISIBLE);
                break;
            case 3: //3-审核失败
                img_state.setImageResource(R.mipmap.ic_auth_fail);
                tv_state.setText(getString(R.string.auth_fail));
                tv_retry.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.tv_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // This screen is closed first, then the authentication screen is opened with false.
            // Starting it still works because finish only schedules the close.
            case R.id.tv_retry:
                finish();
                AuthcationActivity.StartActivity(this, false);
                break;
        }
    }

}
