/*
 * Sends a room verification request and an authorisation result lookup through the shared Retrofit
 * service, and publishes each outcome to LiveData that the screen observes. Both calls raise the
 * start-loading event from getUC() when subscribed and the end-loading event on success or
 * failure. On success, verRoom echoes the caller's own request back through authLiveData. Its
 * failures split in two: four specific error types go to authFailLiveData as plain integers, and
 * every other error goes to the shared show-error event. getAuthResult posts the returned model or
 * shows the error.
 */
package com.peldalia.community.ui.room.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.AuthResultModel;
import com.peldalia.community.model.request.AuthRequestModel;

import io.reactivex.disposables.Disposable;

public class AuthCationViewModel extends BaseViewModel {
    /**
     * Receives the very request object given to verRoom once the server accepts it, so observers
     * know which request succeeded.
     */
    private MutableLiveData<AuthRequestModel> authLiveData ;
    /**
     * Carries only the error types 3001 to 3004 from a failed verRoom; any other failure is
     * reported through the show-error event instead.
     */
    private MutableLiveData<Integer> authFailLiveData ;
    private MutableLiveData<AuthResultModel> authResultLiveData;

    public AuthCationViewModel(@NonNull Application application) {
        super(application);
        authLiveData = new MutableLiveData<>();
        authFailLiveData = new MutableLiveData<>();
        authResultLiveData = new MutableLiveData<AuthResultModel>();
    }

    /**
     * requestModel is final because the anonymous observer captures it and posts it back on
     * success.
     */
    public void verRoom(final AuthRequestModel requestModel){
        RetrofitMannger.getInstance().getService().verRoom(requestModel).compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object baseModel) {
                        getAuthLiveData().postValue(requestModel);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        // Routes by error type: an error of type 3002 reaches observers of
                        // getAuthFailLiveData as the integer 3002, while a type of 5000 falls
                        // through to the show-error event.
                        if(3001 == e.getErrorType() || 3002 == e.getErrorType()|| 3003 == e.getErrorType()
                                ||3004 == e.getErrorType()){
                            getAuthFailLiveData().postValue(e.getErrorType());
                        }else{
                            // setValue, unlike postValue, must run on the main thread, so this
                            // branch relies on the failure callback being delivered there.
                            getUC().getShowErrorEvent().setValue(e);
                        }
                    }
                });
    }

    /**
     * Fetches the authorisation result for recordId and posts the model to authResultLiveData;
     * there is no special error routing here.
     */
    public void getAuthResult(String recordId){
        RetrofitMannger.getInstance().getService().getAuthResult(recordId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<AuthResultModel>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(AuthResultModel baseModel) {
                        getAuthResultLiveData().postValue(baseModel);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    public MutableLiveData<AuthResultModel> getAuthResultLiveData() {
        return authResultLiveData;
    }

    public MutableLiveData<Integer> getAuthFailLiveData() {
        return authFailLiveData;
    }

    public MutableLiveData<AuthRequestModel> getAuthLiveData() {
        return authLiveData;
    }
}
