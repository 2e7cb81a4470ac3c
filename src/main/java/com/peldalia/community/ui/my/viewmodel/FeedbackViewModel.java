/*
 * Submits user feedback with optional images in one or two network steps. When image paths are
 * given, ApiManager uploads them first, and the returned list of strings is set on the request
 * model. Only after that does subAllInfo send the feedback itself. With no images, the feedback is
 * sent straight away. Success of the final request is signalled on feedBackLiveData, while
 * loading, toast and error events go through getUC().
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
import com.peldalia.community.model.request.FeedbackRequestModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * description: 意见反馈
 */
public class FeedbackViewModel extends BaseViewModel {

    /**
     * Posted true only when the feedback request succeeds; upload failures never reach it.
     */
    private MutableLiveData<Boolean> feedBackLiveData = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public void feedBack(String content, List<String> imgs) {
        // The model is built once and captured by the upload observer, which adds the image list
        // before submission.
        FeedbackRequestModel model = new FeedbackRequestModel();
        model.setContent(content);
        // Source and user type are fixed literals, set the same way as in HonestViewModel.
        model.setSource("1");
        model.setUserType("1");

        // A null or empty list skips the upload entirely, so feedback can be sent as text only.
        if (imgs != null && imgs.size() > 0) {
            ApiManager.getInstance()
                    .upLoadFile(imgs)
                    .compose(RetrofitMannger.schedulersTransformer())
                    .subscribe(new BaseObserver<List<String>>() {
                        @Override
                        public void onStart(Disposable d) {
                            getUC().getStartLoadingEvent().call();
                        }

                        @Override
                        public void onSuccess(List<String> list) {
                            // An upload that returns no items counts as a failure. Loading ends, a
                            // toast is shown and the feedback is not sent at all.
                            if (list == null || list.isEmpty()) {
                                getUC().getEndLoadingEvent().call();
                                getUC().getShowToastEvent().setValue("上传失败");
                            } else {
                                // Loading is not ended here. subAllInfo starts loading again and
                                // ends it when the feedback request finishes, so the indicator
                                // covers both steps.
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
     * Sends the finished model. It is reached either directly or after a successful upload, so the
     * model carries image strings whenever images were given.
     */
    private void subAllInfo(FeedbackRequestModel model) {
        RetrofitMannger.getInstance().getService().feedBack(model)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        getFeedBackLiveData().postValue(true);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<Boolean> getFeedBackLiveData() {
        return feedBackLiveData;
    }
}
