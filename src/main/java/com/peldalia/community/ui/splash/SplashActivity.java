/*
 * Shows the splash screen with a countdown, then routes to the welcome pages, the main screen or
 * login. If the agreement has not yet been accepted, the agreement dialog appears first and the
 * countdown starts only after the user confirms. The Handler updates the skip label once a second
 * and re-posts itself until jumpTime falls below 1000, then calls jump(). Tapping skip zeroes
 * jumpTime and jumps at once. jump() ignores calls while time remains or once navigation has
 * happened.
 */
package com.peldalia.community.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.SharedPreferencesUtils;
import com.peldalia.community.widget.dialog.AgreementDialog;

public class SplashActivity extends BaseActivity implements DensityUtil.CancelAdapt {
    @BindView(R.id.img_splash)
    ImageView img_splash;
    @BindView(R.id.tv_jump)
    TextView tv_jump;

    private String jpush_data;

    private boolean isJumped = false;
    /**
     * Milliseconds left in the countdown; the label shows it in whole seconds.
     */
    private int jumpTime = 3000;
    private boolean isLogined = false;
    private boolean isFirstWelcome = false;
    private boolean isFirstAgree = false;
    /**
     * Starting from 3000, the label reads 3, 2, 1 and then 0 at one-second steps, and the message
     * that shows 0 finds jumpTime below 1000 and calls jump(), about three seconds after the first
     * message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_jump.setText(getResources().getString(R.string.skip)+" "+jumpTime / 1000);
            if (jumpTime < 1000){
                jump();
            }else {
                jumpTime -= 1000;
                handler.sendEmptyMessageDelayed(1,1000);
            }
        }
    };

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        setBackGroundColor(R.color.transparent);
        isLogined = UserInfoManager.getInstance().isLogined();
        // Any stored value other than 1 means the welcome pages have not been completed yet.
        isFirstWelcome = SharedPreferencesUtils.getWelComeVersion(this) != 1;
        isFirstAgree = SharedPreferencesUtils.getAgreemtVersion(this) != 1;
        // The countdown is held back until the agreement is confirmed, so the splash cannot
        // navigate before that.
        if (isFirstAgree){
            showAgreementDialog();
        }else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The push payload is forwarded only on the logged-in path of jump(); the welcome and
        // login routes drop it.
        jpush_data = getIntent().getStringExtra("JPush_Data");
    }

    @OnClick({R.id.img_splash})
    public void imgClick() {
    }

    @OnClick({R.id.tv_jump})
    public void jumpClick(View view) {
        // Zeroing the countdown lets the jumpTime > 0 guard in jump() pass.
        jumpTime = 0;
        jump();
    }

    protected void jump() {
        // Blocks early calls while the countdown is still running and any second navigation, for
        // example a skip tap racing the final handler message.
        if (isJumped || jumpTime > 0) {
            return;
        }

        // Priority order: an unfinished welcome wins over login state, and login state decides
        // between the main and login screens.
        if (isFirstWelcome) {
            JumpUtil.StartActivity(SplashActivity.this, WelcomeActivity.class);
        } else if (isLogined){
            Intent intent = new Intent(this,MainActivity.class);
            if (!TextUtils.isEmpty(jpush_data)){
                intent.putExtra("JPush_Data",jpush_data);
            }
            startActivity(intent);
        }else {
            JumpUtil.StartActivity(SplashActivity.this, LoginActivity.class);
        }

        finish();

        isJumped = true;
    }

    private void showAgreementDialog(){
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnCloseListener(new AgreementDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // If the dialog closes without confirmation, no countdown is started, so this
                // class never navigates away.
                if (confirm){
                    handler.sendEmptyMessage(1);
                }
            }
        });
        agreementDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so handleMessage cannot touch tv_jump or start an
        // activity after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean translucentStatus() {
        return false;
    }
}
