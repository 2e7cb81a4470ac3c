/*
 * Runs the network calls behind the login screen and reports results through LiveData that
 * LoginActivity observes. A code request posts true on success. A login stores the returned
 * tokens, chains into a profile fetch, and posts the login model only after that fetch ends.
 * Loading starts when a request begins and ends in each success or failure path; a login keeps it
 * shown across both chained calls. Failures go to the shared error event, except error type 3104
 * on login, which goes to cancelLiveData.
 */
package com.peldalia.community.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.receiver.JPushManger;
import com.peldalia.community.userinfo.LoginedModel;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class LoginViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> codeLiveData = new MutableLiveData<>();
    private MutableLiveData<LoginedModel> loginLiveData = new MutableLiveData<>();
    private MutableLiveData<String> cancelLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCode(String phone){
        RetrofitMannger.getInstance().getService().getVerCode(phone,"1")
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
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    public void phoneLogin(String phone, String verCode,int isReactive){
        RetrofitMannger.getInstance().getService().loginByCode(phone,verCode,isReactive)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<LoginedModel>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    // The loader is not ended here; getUserInfo's callbacks end it, so it covers
                    // both requests.
                    @Override
                    public void onSuccess(LoginedModel loginedModel) {
                        // A fresh UserInfo replaces whatever was stored. It holds only the id, iv
                        // parameter and tokens until getUserInfo adds the profile fields.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(loginedModel.getUserId());
                        userInfo.setIvParam(loginedModel.getIvParam());
                        userInfo.setAccess_token(loginedModel.getAccessToken());
                        userInfo.setRefresh_token(loginedModel.getRefreshToken());
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        // Runs after setUserInfo has stored the new user's info.
                        JPushManger.get().setAliasAndTags();
                        getUserInfo(loginedModel);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        // Error type 3104 posts its message to cancelLiveData, which makes the
                        // activity offer a retry with the reactivate flag set. Every other error
                        // goes to the generic error event.
                        if (e.getErrorType() == 3104){
                            getCancelLiveData().postValue(e.getMessage());
                        }else {
                            getUC().getShowErrorEvent().setValue(e);
                        }

                    }
                });
    }

    public void getUserInfo(LoginedModel loginedModel){
        RetrofitMannger.getInstance().getService().getUserInfo()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Copies five profile fields onto the UserInfo stored by phoneLogin,
                        // keeping its id and tokens, then stores it again.
                        UserInfo stored = UserInfoManager.getInstance().getUserInfo();
                        stored.setAvatar(userInfo.getAvatar());
                        stored.setNickName(userInfo.getNickName());
                        stored.setHadV(userInfo.getHadV());
                        stored.setCustomerName(userInfo.getCustomerName());
                        stored.setMobile(userInfo.getMobile());
                        UserInfoManager.getInstance().setUserInfo(stored);
                        getLoginLiveData().postValue(loginedModel);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        // A failed profile fetch still completes the login with phoneLogin's
                        // model; only the profile fields stay unset.
                        getLoginLiveData().postValue(loginedModel);
                        getUC().getEndLoadingEvent().call();
                    }
                });
    }

    public MutableLiveData<Boolean> getCodeLiveData() {
        return codeLiveData;
    }

    public MutableLiveData<LoginedModel> getLoginLiveData() {
        return loginLiveData;
    }

    public MutableLiveData<String> getCancelLiveData() {
        return cancelLiveData;
    }
}
