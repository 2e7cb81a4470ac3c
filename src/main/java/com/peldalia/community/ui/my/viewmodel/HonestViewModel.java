/*
 * Submits a report made of text, optional images and an anonymity flag. It uses the same two-step
 * flow as feedback: image paths are uploaded through ApiManager first, and the returned strings
 * are set on the model. subAllInfo then calls insertHonestReport. Without images, the report goes
 * out directly. Success of the final request is posted on honestLiveData, and loading, toasts and
 * errors go through getUC().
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
import com.peldalia.community.model.request.HonestRequestModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * description: 诚信上报
 */
public class HonestViewModel extends BaseViewModel {

    /**
     * Posted true only when the report request itself succeeds. An empty upload result or a failed
     * request posts nothing here.
     */
    private MutableLiveData<Boolean> honestLiveData = new MutableLiveData<>();

    public HonestViewModel(@NonNull Application application) {
        super(application);
    }

    public void honestReport(String content, List<String> imgs, boolean isAnonymity) {

        HonestRequestModel model = new HonestRequestModel();
        model.setContent(content);
        model.setSource("1");
        model.setUserType("1");
        // The request carries the flag as a number: true becomes 1 and false becomes 0.
        model.setAnonymous(isAnonymity ? 1 : 0);

        // A null or empty image list sends the report without any upload step.
        if (imgs != null && imgs.size() > 0) {
            ApiManager.getInstance().upLoadFile(imgs)
                    .compose(RetrofitMannger.schedulersTransformer())
                    .subscribe(new BaseObserver<List<String>>() {
                        @Override
                        public void onStart(Disposable d) {
                            getUC().getStartLoadingEvent().call();
                        }

                        @Override
                        public void onSuccess(List<String> list) {
                            // No uploaded items means no report is sent. Loading ends and a toast
                            // is shown instead.
                            if (list == null || list.isEmpty()) {
                                getUC().getEndLoadingEvent().call();
                                getUC().getShowToastEvent().setValue("上传失败");
                            } else {
                                // The loading indicator stays up because subAllInfo raises it
                                // again and ends it itself.
                                model.setImgs(list);
                                subAllInfo(model);
                            }
                        }

                        @Override
                        public void onFail(NetErrorException error) {
                            getUC().getEndLoadingEvent().call();
                            getUC().getShowErrorEvent().setValue(error);
                        }
                    });
        } else {
            subAllInfo(model);
        }
    }

    /**
     * Receives a model that already holds uploaded image strings whenever images were supplied.
     */
    private void subAllInfo(HonestRequestModel model) {
        RetrofitMannger.getInstance().getService().insertHonestReport(model)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        getHonestLiveData().postValue(true);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<Boolean> getHonestLiveData() {
        return honestLiveData;
    }
}
