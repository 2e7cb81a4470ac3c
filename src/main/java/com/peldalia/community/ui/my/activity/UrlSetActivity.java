/*
 * Debug screen that switches the app between a test and a release server address by assigning
 * UrlConfig.URL, then logs the user out and restarts at the login screen. The button for the
 * address already in use is disabled, and the two text fields show the preset addresses.
 */
package com.peldalia.community.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.ToastUtils;

public class UrlSetActivity extends BaseActivity {

    @BindView(R.id.edit_beta)
    EditText edit_beta;

    @BindView(R.id.edit_releas)
    EditText edit_releas;

    @BindView(R.id.bt_beta)
    Button bt_beta;

    @BindView(R.id.bt_releas)
    Button bt_releas;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("环境配置");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        edit_beta.setText("http://test-api.example:32700");
        edit_releas.setText("http://community.example:1000");
        // Compares against the exact preset strings; if UrlConfig.URL matches neither, both
        // buttons stay enabled.
        if (UrlConfig.URL.equals("http://community.example:1000")){
            bt_releas.setEnabled(false);
        }
        if (UrlConfig.URL.equals("http://test-api.example:32700")){
            bt_beta.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_url_set;
    }


    @OnClick({R.id.bt_beta, R.id.bt_releas})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_beta:
                // Assigned before the logout, so the login screen is started only after the new
                // address is in place.
                UrlConfig.URL = "http://test-api.example:32700";
                loginOut();
                break;

            case R.id.bt_releas:
                UrlConfig.URL = "http://community.example:1000";
                loginOut();
                break;
        }
    }

    /**
     * Clears the stored session, shows a success toast, then starts LoginActivity in a fresh task
     * so no screen from the old session stays on the back stack.
     */
    private void loginOut() {
        UserInfoManager.getInstance().loginOut();
        ToastUtils.showSuccessToast(getString(R.string.login_out_success));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
