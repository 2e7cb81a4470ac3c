/*
 * Loads activities for the current project through the Retrofit service and publishes them through
 * two LiveData: a paged list and a single detail. Both requests go through the shared schedulers
 * transformer. Results are posted to LiveData, and failures go to the base UC show-error event.
 * The list call tracks paging with the inherited pageIndex, which moves forward only after a
 * successful response.
 */
package com.peldalia.community.ui.active.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class ActiveViewModel extends BaseViewModel {
    private MutableLiveData<BaseListModel<ActiveModel>> activeLiveData = new MutableLiveData<>();
    private MutableLiveData<ActiveModel> detailLiveData = new MutableLiveData<>();

    public ActiveViewModel(Application application) {
        super(application);
    }

    public void getActiveList(boolean isRefresh) {
        // A refresh always asks for page 1. A load-more asks for the page after the last one that
        // succeeded, for example pageIndex 3 gives page 4.
        int mIndex = isRefresh ? 1 : pageIndex + 1;
        // The project id is read from UserInfoManager each time the method is called, so a project
        // change is picked up on the next load.
        String projectId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService().getActiveList(projectId, "1", mIndex, pageSize)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<ActiveModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseListModel<ActiveModel> model) {
                        getActiveLiveData().postValue(model);
                        // pageIndex is updated only here, so after a failed load-more the same
                        // page is requested again next time.
                        pageIndex = mIndex;
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getShowErrorEvent().postValue(exception);
                    }
                });
    }

    /**
     * The base loading indicator is shown on subscribe and hidden on both success and failure,
     * before the result or the error is posted.
     */
    public void getActiveDetail(String id) {
        RetrofitMannger.getInstance().getService().getActiveDetail(id)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<ActiveModel>() {
                    @Override
                    public void onStart(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ActiveModel model) {
                        hidLoading();
                        getDetailLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        hidLoading();
                        getUC().getShowErrorEvent().postValue(exception);
                    }
                });
    }

    public MutableLiveData<ActiveModel> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<BaseListModel<ActiveModel>> getActiveLiveData() {
        return activeLiveData;
    }

}
