/*
 * Adapts an RxJava observer of BaseResponse to three callbacks: onStart on subscription, onSuccess
 * with the payload for code 200, and onFail with a NetErrorException for any other code or stream
 * error. Code 666 in either path first opens LoginActivity from the top activity and still reports
 * the failure. The stored disposable is disposed after an error or completion.
 */
package com.peldalia.community.api;

import com.peldalia.community.MainApplication;
import com.peldalia.community.model.BaseResponse;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.utils.JumpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    protected Disposable disposable;

    public abstract void onSuccess(T data);

    public abstract void onFail(NetErrorException exception);

    public abstract void onStart(Disposable d);
    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
        this.disposable = d;
    }

    @Override
    public void onNext(BaseResponse<T> value) {
        // The code arrives as a string; a null or non-numeric value makes Integer.parseInt throw
        // here.
        int code = Integer.parseInt(value.getCode());
        String message = value.getMsg();
        if(200 == code){
            onSuccess(value.getData());
            return;
        }

        //登录失效
        if(666 == code){
            startLogin();
        }
        onFail(new NetErrorException(message, code));
    }

    @Override
    public void onError(Throwable e) {
        NetErrorException netError = NetErrorException.handleException(e);
        // handleException yields type 666 only when the error is already a NetErrorException
        // carrying that type.
        if(666 == netError.getErrorType()){
            startLogin();
        }
        onFail(netError);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    private void startLogin() {
        JumpUtil.StartActivity(MainApplication.getTopActivity(), LoginActivity.class);
    }

}
