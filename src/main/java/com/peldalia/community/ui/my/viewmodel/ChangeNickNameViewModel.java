/*
 * Sends a nickname change to the server. After success, it writes the new name into the cached
 * user info in UserInfoManager and then publishes the name on changeLiveData. Loading start,
 * loading end and errors go through the shared events from getUC(), so a screen observes those
 * events as well as changeLiveData.
 */
package com.peldalia.community.ui.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

/**
 * description: 更新昵称
 */
public class ChangeNickNameViewModel extends BaseViewModel {

    /**
     * Carries the nickname the server accepted. It is posted only after the cached user info
     * already holds the new name.
     */
    private MutableLiveData<String> changeLiveData = new MutableLiveData<>();

    public ChangeNickNameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The observer captures name, so the value cached and posted is the one that was sent. The
     * response object is ignored.
     */
    public void changeNickName(String name) {
        RetrofitMannger.getInstance().getService().changeNickName(name)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Reads the cached user info, changes it and stores it back, so later
                        // readers of UserInfoManager see the new nickname. The result of
                        // getUserInfo() is dereferenced directly, so a cached user must exist.
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.setNickName(name);
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        getUC().getEndLoadingEvent().call();
                        changeLiveData.postValue(name);
                    }

                    // On failure the cache is left untouched and nothing is posted to
                    // changeLiveData, so the screen sees only the error event.
                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<String> getChangeLiveData() {
        return changeLiveData;
    }
}
