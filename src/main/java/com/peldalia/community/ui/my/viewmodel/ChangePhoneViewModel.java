/*
 * Runs a two-step phone number change. getCode asks the server for a verification code for the
 * number, then changePhone submits the number and the code together. Each step reports success on
 * its own Boolean LiveData. Only a successful changePhone rewrites the mobile number in the cached
 * user info. Both steps share the loading and error events from getUC(), so a failure in either
 * step just ends loading and raises the error.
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
 * description: 更换手机号
 */
public class ChangePhoneViewModel extends BaseViewModel {

    /**
     * Receives true once the server accepts the code request. Nothing is posted on failure, so
     * observers never see false here.
     */
    private MutableLiveData<Boolean> codeLiveData = new MutableLiveData<>();
    /**
     * Receives true after a successful change. The value is posted only after the cached user info
     * holds the new number.
     */
    private MutableLiveData<Boolean> changeLiveData = new MutableLiveData<>();

    public ChangePhoneViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCode(String phone) {
        RetrofitMannger.getInstance().getService().getVerCode(phone, "2")
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getCodeLiveData().postValue(true);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    /**
     * phone is final so the anonymous observer can capture it for the cache update. The code is
     * only forwarded and never kept.
     */
    public void changePhone(final String phone, String code) {
        RetrofitMannger.getInstance().getService().changePhone(phone, code)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only the mobile field changes; the rest of the cached user info is
                        // written back as it was read. The cached object is dereferenced directly,
                        // so it must exist.
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.setMobile(phone);
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        getChangeLiveData().postValue(true);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        // On failure the cached number stays as it was and changeLiveData receives
                        // nothing.
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<Boolean> getCodeLiveData() {
        return codeLiveData;
    }

    public MutableLiveData<Boolean> getChangeLiveData() {
        return changeLiveData;
    }
}
