/*
 * Sends a message to a keeper. The request model is filled with the text, the current project id
 * and the keeper id. If pictures are given, they are uploaded first, and the returned list is
 * attached before subAllInfo sends the message. Otherwise the message is sent at once. Success is
 * posted as true on submitLiveData, and every failure ends loading before it is reported.
 */
package com.peldalia.community.ui.keeper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.ApiManager;
import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.request.KeeperMessageRequestModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubmitMessageViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> submitLiveData;

    public SubmitMessageViewModel(Application application) {
        super(application);
        submitLiveData = new MutableLiveData<>();
    }

    public void submitMessage(String stewardId, String message, List<String> picList) {
        final KeeperMessageRequestModel model = new KeeperMessageRequestModel();
        model.setContent(message);
        model.setProjectId(UserInfoManager.getInstance().getProjiectId());
        model.setStewardId(stewardId);

        // A null or empty list skips the upload step.
        if (picList != null && picList.size() > 0) {//有图片先上传图片
            ApiManager.getInstance().upLoadFile(picList)
                    .compose(RetrofitMannger.schedulersTransformer())
                    .subscribe(new BaseObserver<List<String>>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            // Upload success does not end loading, so the indicator stays on from
                            // the upload through the submit that follows.
                            getUC().getStartLoadingEvent().call();
                        }

                        @Override
                        public void onSuccess(List<String> pics) {
                            // An upload that succeeds but returns no paths counts as a failure:
                            // loading ends, a toast is shown, and the message is not sent.
                            if (pics != null && !pics.isEmpty()) {
                                model.setImgs(pics);
                                // The model is final so this anonymous observer can fill in the
                                // images and pass it on.
                                subAllInfo(model);
                            } else {
                                getUC().getEndLoadingEvent().call();
                                getUC().getShowToastEvent().setValue("上传失败");
                            }
                        }

                        @Override
                        public void onFail(NetErrorException exception) {
                            getUC().getEndLoadingEvent().call();
                            getUC().getShowErrorEvent().setValue(exception);
                        }
                    });
        } else {//没有图片直接提交
            subAllInfo(model);
        }


    }

    /**
     * Sends the finished request model; it is reached either straight from submitMessage or after
     * a successful upload.
     */
    private void subAllInfo(KeeperMessageRequestModel model) {
        RetrofitMannger.getInstance().getService()
                .submitMessage(model).compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Only success is posted, as true; failures reach observers only through
                        // the error event.
                        getSubmitLiveData().postValue(true);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return submitLiveData;
    }
}
