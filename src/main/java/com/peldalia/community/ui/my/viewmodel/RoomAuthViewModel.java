/*
 * Pages through room applications and approves or rejects them. getApplyList tracks the current
 * page in pageIndex, which, like pageSize, comes from BaseViewModel. authApply sends a pass or
 * reject result and posts which decision was made.
 */
package com.peldalia.community.ui.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.RoomAplyModel;

import io.reactivex.disposables.Disposable;

/**
 * description: 认证房屋
 */
public class RoomAuthViewModel extends BaseViewModel {

    /**
     * Receives each loaded page as returned by the server. Observers decide whether to replace or
     * append based on the refresh they asked for.
     */
    private MutableLiveData<BaseListModel<RoomAplyModel>> applyLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> authedLiveData = new MutableLiveData<>();

    public RoomAuthViewModel(@NonNull Application application) {
        super(application);
    }

    public void getApplyList(boolean isRefresh) {
        // A refresh always requests page 1, and a load-more requests the next page. With pageIndex
        // at 3, a load-more asks for page 4.
        final int newPageIndex = isRefresh ? 1 : pageIndex + 1;
        RetrofitMannger.getInstance().getService().getRoomApplyList(newPageIndex, pageSize)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<RoomAplyModel>>() {
                    // List requests show no loading indicator. On failure only the error event
                    // fires.
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseListModel<RoomAplyModel> baseListModel) {
                        // pageIndex advances only after success, so a failed load-more asks for
                        // the same page again when retried.
                        pageIndex = newPageIndex;
                        getApplyLiveData().postValue(baseListModel);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public void authApply(String applyId, final boolean isPass) {
        // Passing is sent as "2" and rejecting as "3" in the authResult parameter.
        String authResult = isPass ? "2" : "3";
        RetrofitMannger.getInstance().getService().authRoomApply(applyId, authResult)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Posts the decision that was sent, so the observer can tell a pass from a
                        // reject.
                        getAuthedLiveData().postValue(isPass);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    //认证结果
    public MutableLiveData<Boolean> getAuthedLiveData() {
        return authedLiveData;
    }

    public MutableLiveData<BaseListModel<RoomAplyModel>> getApplyLiveData() {
        return applyLiveData;
    }
}
