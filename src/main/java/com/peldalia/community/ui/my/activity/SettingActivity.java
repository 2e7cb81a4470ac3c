/*
 * Settings screen that shows the cache size and app version and offers clearing the cache,
 * checking for updates, opening the agreement and policy pages, logging out and cancelling the
 * account. Destructive actions ask for confirmation first. Cache clearing then recounts the size,
 * and logging out clears local user state and restarts at the login screen. Account cancellation
 * is only requested from the view model; the screen acts when the cancel LiveData observed in
 * initData emits, and then it takes the same logout-and-login path.
 */
package com.peldalia.community.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainApplication;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.ui.my.viewmodel.UserInfoViewModel;
import com.peldalia.community.update.UpdateHelp;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.AppUtil;
import com.peldalia.community.utils.FileUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.CommomDialog;

public class SettingActivity extends BaseMvvmActivity<UserInfoViewModel> {

    @BindView(R.id.tv_cache_count)
    TextView tv_cache_count;


    @BindView(R.id.tv_login_lout)
    TextView tv_login_lout;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Hidden until a version check succeeds; it then shows either the newer version number or the
     * up-to-date text.
     */
    @BindView(R.id.tv_islast)
    TextView tv_islast;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any emitted value, whatever the string, is treated as a finished cancellation: the local
        // session is cleared and the login screen replaces the task. With this activity as owner,
        // delivery stops once it is destroyed.
        mViewModel.getCancelLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                UserInfoManager.getInstance().loginOut();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task before LoginActivity
                // starts, so Back cannot return to settings or other signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_menu_setting));
        initCacheSize();
        tv_version.setText(AppUtil.getVersionName(this));
    }

    /**
     * Reads the total cache size as display text. If the read throws, the label is set to an empty
     * string rather than failing the screen. It runs again after clearing so the label matches
     * what is left.
     */
    private void initCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = FileUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_count.setText(cacheSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Every id listed must exist in the layout, because the binding wires all of them to this
     * method; the switch picks the action by view id.
     */
    @OnClick({R.id.ly_clear_cach, R.id.tv_login_lout, R.id.ly_check_version, R.id.ly_agreement, R.id.ly_policy, R.id.ly_cancel_account})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ly_cancel_account:
                cancelAccount();
                break;
            case R.id.ly_agreement:
                JumpUtil.AgreementClick(this);
                break;
            case R.id.ly_policy:
                JumpUtil.PolicyClick(this);
                break;

            case R.id.ly_clear_cach:
                clearCache();
                break;
            case R.id.tv_login_lout:
                loginOut();
                break;
            case R.id.ly_check_version:
                // The listener runs after the check. Success reveals tv_islast and, when a newer
                // version exists, shows its number and the update dialog. Failure only shows a
                // toast with the message.
                UpdateHelp.getInstance().checkUpdate(SettingActivity.this, new UpdateHelp.UpdateListener() {
                    @Override
                    public void onCheckd() {
                        tv_islast.setVisibility(View.VISIBLE);
                        if (UpdateHelp.getInstance().hasNew()) {
                            tv_islast.setText(String.format(getString(R.string.new_version_is), UpdateHelp.getInstance().getNewVersion()));
                            UpdateHelp.getInstance().showDialog(SettingActivity.this);
                        } else {
                            tv_islast.setText(getString(R.string.last_version));
                        }
                    }

                    @Override
                    public void onFaile(String msg) {
                        ToastUtils.showFailToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * Shows a confirmation with a red confirm label. Only a confirm click sends the cancel
     * request, and the logout that follows happens later in the observer set up in initData.
     */
    private void cancelAccount() {
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setTitle(getString(R.string.sure_cancel_account));
        commomDialog.setContent(getString(R.string.cancel_account_des));
        commomDialog.setConfirmString(getString(R.string.right_cancel));
        commomDialog.setCancelString(getString(R.string.think_agin));
        commomDialog.setConfirmTextColor(ContextCompat.getColor(this, R.color.red));
        commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mViewModel.cancelAccout();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Clears the cache only after confirmation, then reruns initCacheSize so the label shows the
     * remaining size.
     */
    public void clearCache() {
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setTitle(getString(R.string.sure_clear_cach));
        commomDialog.setCancelString(getString(R.string.wait_clear_cach));
        commomDialog.setConfirmString(getString(R.string.right_clear_cach));
        commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    FileUtil.clearAllCache(SettingActivity.this);
                    initCacheSize();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * On confirmation, clears the stored user info and calls MainApplication.clearStack() before
     * starting the login screen in a cleared task. Dismissing the dialog changes nothing.
     */
    private void loginOut() {
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setTitle(getString(R.string.sure_login_out));
        commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    UserInfoManager.getInstance().loginOut();
                    MainApplication.clearStack();
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        commomDialog.show();
    }
}
