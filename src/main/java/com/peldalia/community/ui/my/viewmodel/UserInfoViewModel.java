/*
 * Uploads a new avatar and cancels the account. The avatar flow first uploads the local image file
 * through ApiManager. It then sends the first returned string to changeHeaderImg, and finally
 * posts the original local path on headerImgLiveData. Account cancellation is a single request
 * whose success posts a fixed message on cancelLiveData. Both flows report loading and errors
 * through getUC().
 */
package com.peldalia.community.ui.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.ApiManager;
import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 用户信息：上传头像、注销账号
 */
public class UserInfoViewModel extends BaseViewModel {

    /**
     * Receives the local file path of the new avatar, not the uploaded string, once the server has
     * stored the change.
     */
    private MutableLiveData<String> headerImgLiveData = new MutableLiveData<>();
    /**
     * Receives a fixed message after the cancellation request succeeds; nothing is posted on
     * failure.
     */
    private MutableLiveData<String> cancelLiveData = new MutableLiveData<>();

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void subHeadImg(String imgPath) {
        // Wraps the single path in a list because upLoadFile takes a list of paths.
        final List<String> imgPaths = new ArrayList<>();
        imgPaths.add(imgPath);
        ApiManager.getInstance().upLoadFile(imgPaths)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // An empty or null upload result counts as a failure. Loading ends, a
                        // toast is shown and changeHeaderImg is never called.
                        if (list == null || list.isEmpty()) {
                            getUC().getEndLoadingEvent().call();
                            getUC().getShowToastEvent().setValue("上传失败");
                        } else {
                            // Only the first returned entry is used, since exactly one file was
                            // uploaded. Loading is not ended here because subAllInfo restarts and
                            // ends it.
                            subAllInfo(imgPath, list.get(0));
                        }
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    /**
     * path is final so the observer can post it after success. url is the value the server records
     * as the avatar.
     */
    private void subAllInfo(final String path, String url) {
        RetrofitMannger.getInstance().getService().changeHeaderImg(url)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Posts the local path, so the screen can show the image file it already
                        // has.
                        getHeaderImgLiveData().postValue(path);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    //注销账号
    public void cancelAccout() {
        // A single request with no arguments. Success ends loading and posts the message; failure
        // ends loading and raises the error.
        RetrofitMannger.getInstance().getService().cancelAccount()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // The posted text is a constant, so observers only learn that cancellation
                        // succeeded.
                        getCancelLiveData().postValue("注销成功");
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<String> getHeaderImgLiveData() {
        return headerImgLiveData;
    }

    public MutableLiveData<String> getCancelLiveData() {
        return cancelLiveData;
    }
}
