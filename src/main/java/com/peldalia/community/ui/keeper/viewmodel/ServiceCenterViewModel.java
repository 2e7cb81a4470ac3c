/*
 * Fetches the help phone list for the current project in a single request and posts it to
 * phoneLiveData. The loading indicator runs for the length of the request, and failures go to the
 * shared error event.
 */
package com.peldalia.community.ui.keeper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.ServiceCenterModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class ServiceCenterViewModel extends BaseViewModel {

    private MutableLiveData<BaseListModel<ServiceCenterModel>> phoneLiveData;

    public ServiceCenterViewModel(Application application) {
        super(application);
        phoneLiveData = new MutableLiveData<>();
    }

    public void getPhones() {
        String projectId = UserInfoManager.getInstance().getProjiectId();
        // pageIndex is passed unchanged and the page is three times pageSize; a pageSize of 10
        // asks for 30 entries. Nothing here advances pageIndex, so repeated calls request the same
        // page.
        RetrofitMannger.getInstance().getService().getHelpPhone(projectId, pageIndex, pageSize * 3)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<ServiceCenterModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(BaseListModel<ServiceCenterModel> model) {
                        // Loading ends on both success and failure.
                        getUC().getEndLoadingEvent().call();
                        getPhoneLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    public MutableLiveData<BaseListModel<ServiceCenterModel>> getPhoneLiveData() {
        return phoneLiveData;
    }
}
