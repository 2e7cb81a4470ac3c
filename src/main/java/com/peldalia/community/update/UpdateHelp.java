package com.peldalia.community.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.peldalia.community.BuildConfig;
import com.peldalia.community.R;
import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.model.NewVersionModel;
import com.peldalia.community.utils.SharedPreferencesUtils;
import com.peldalia.community.widget.dialog.CommomDialog;

import io.reactivex.disposables.Disposable;

/**
 * 版本更新: asks the server for the newest version of this platform and keeps the answer.
 */
public class UpdateHelp {

    private NewVersionModel newVersionModel;

    public static UpdateHelp getInstance() {
        return UpdateHelp.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UpdateHelp INSTANCE = new UpdateHelp();
    }

    private UpdateHelp() {
    }

    /**
     * Sends this build's version code. On success the answer is kept and its neighbour flag
     * ("1" shows 邻里圈) is stored before onCheckd; on failure onFaile gets the error message.
     */
    public void checkUpdate(final Activity activity, final UpdateListener listener) {
        RetrofitMannger.getInstance().getService().checkVersion(BuildConfig.PHONE_TYPE, BuildConfig.VERSION_CODE)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<NewVersionModel>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(NewVersionModel data) {
                        newVersionModel = data;
                        SharedPreferencesUtils.setIsShowNeighbour(activity, data.getIsShowNeighbour());
                        listener.onCheckd();
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        listener.onFaile(exception.getMessage());
                    }
                });
    }

    /**
     * Whether the last checked version is newer than this build.
     */
    public boolean hasNew() {
        return newVersionModel.getVersionNum() > BuildConfig.VERSION_CODE;
    }

    /**
     * Version name of the last checked version.
     */
    public String getNewVersion() {
        return newVersionModel.getVersionName();
    }

    /**
     * Shows the new version and its notes; confirming opens the download address.
     */
    public void showDialog(final Activity activity) {
        new CommomDialog(activity)
                .setTitle(String.format(activity.getString(R.string.new_version_is), newVersionModel.getVersionName()))
                .setContent(newVersionModel.getContent())
                .setOnCloseListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersionModel.getDownloadUrl())));
                        }
                    }
                })
                .show();
    }

    public interface UpdateListener {
        void onCheckd();

        void onFaile(String msg);
    }
}
