/*
 * Loads notice pages and a single notice's detail through the Retrofit service and publishes each
 * result on LiveData for observers. It also reports a notice view without acting on the outcome.
 * Paging uses the inherited pageIndex and pageSize: getNoticeList derives the requested page from
 * pageIndex and moves pageIndex forward only after a successful response. So a failed load-more
 * asks for the same page again next time. Failures of the list and detail requests go to the
 * shared error event from getUC.
 */
package com.peldalia.community.ui.notice.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.NoticeModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class NoticeViewModel extends BaseViewModel {
    /**
     * Each delivered page replaces the previous value, and the value carries no flag saying
     * whether a refresh or a load-more produced it.
     */
    private MutableLiveData<BaseListModel<NoticeModel>> noticeLiveData = new MutableLiveData<>();
    private MutableLiveData<NoticeModel> detailLiveData = new MutableLiveData<>();

    public NoticeViewModel(@NonNull Application application) {
        super(application);
    }

    public void getNoticeList(boolean hasRefresh) {
        String projectId = UserInfoManager.getInstance().getProjiectId();

        // A refresh always asks for page 1; otherwise it asks for the page after the last one
        // loaded, so pageIndex 3 requests page 4.
        final int mIndex = hasRefresh ? 1 : pageIndex + 1;
        RetrofitMannger.getInstance().getService().getNoticeList(projectId, "1", mIndex, pageSize)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<NoticeModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseListModel<NoticeModel> data) {
                        // Signals the end of loading through the UI event; this request shows no
                        // loading state in onStart.
                        getUC().getEndLoadingEvent().call();
                        getNoticeLiveData().postValue(data);
                        // pageIndex is updated only here, so it always matches the last page that
                        // actually arrived.
                        pageIndex = mIndex;
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public void getNoticeDetail(String noticeId) {
        RetrofitMannger.getInstance().getService().getNoticeDetail(noticeId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<NoticeModel>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Unlike the list request, the detail request shows loading from
                        // subscription, and both onSuccess and onFail hide it again.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(NoticeModel data) {
                        hidLoading();
                        getDetailLiveData().postValue(data);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        hidLoading();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    /**
     * 公告浏览量+1
     */
    public void addHomeViews(String id, int type) {
        // The result is ignored in every callback, so a failed count update produces no message or
        // state change.
        RetrofitMannger.getInstance().getService().addHomeView(id, type)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(NetErrorException error) {

                    }
                });
    }

    public MutableLiveData<NoticeModel> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<BaseListModel<NoticeModel>> getNoticeLiveData() {
        return noticeLiveData;
    }
}
