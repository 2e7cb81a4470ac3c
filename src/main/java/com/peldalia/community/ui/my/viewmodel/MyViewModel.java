/*
 * Backs the main "My" screen with two silent background requests. One refreshes the profile and
 * merges selected fields into the cached user info. The other fetches an unread count for the
 * current project. Neither shows loading or reports errors, because their start and failure
 * callbacks are empty. On failure the earlier values simply stay in place.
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
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;

/**
 * description: "我的"主界面
 */
public class MyViewModel extends BaseViewModel {

    /**
     * Holds the profile object as fetched, not the merged cached object.
     */
    private MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    public MyViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUserInfo() {
        RetrofitMannger.getInstance().getService().getUserInfo()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo fetched) {
                        // Only avatar, nickname, HadV, customer name and mobile are copied into
                        // the cached object; its other fields keep their values. The cached object
                        // is dereferenced directly, so it must exist.
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.setAvatar(fetched.getAvatar());
                        userInfo.setNickName(fetched.getNickName());
                        userInfo.setHadV(fetched.getHadV());
                        userInfo.setCustomerName(fetched.getCustomerName());
                        userInfo.setMobile(fetched.getMobile());
                        UserInfoManager.getInstance().setUserInfo(userInfo);

                        // Observers of this LiveData get the fetched object, while code reading
                        // UserInfoManager sees the merged one.
                        getUserInfoLiveData().postValue(fetched);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onFail(NetErrorException error) {

                    }
                });
    }

    public void getNotReadCount() {
        // The project id is read from the cache at call time, so a project switch before this call
        // changes which count is requested.
        String proId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService().getNotReadCount(proId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The count is published on the EVENT_NOT_READ_COUNT bus key, so any
                        // observer of that key receives it, not only this screen.
                        LiveEventBus.get("EVENT_NOT_READ_COUNT").post(integer);
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onFail(NetErrorException error) {
                    }
                });
    }

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }
}
