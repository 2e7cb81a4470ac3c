/*
 * Loads a keeper's home data, sends ratings, pages through the keeper's message list and loads a
 * single message. Each request goes through the shared Retrofit service with schedulersTransformer
 * applied and is handled by a BaseObserver. Results are posted to the LiveData fields that the
 * screens observe, and failures go to the shared error event from getUC. Only rating and message
 * detail show the loading indicator. The list paging reads and writes pageIndex and pageSize from
 * BaseViewModel.
 */
package com.peldalia.community.ui.keeper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.KeeperIndexModel;
import com.peldalia.community.model.KeeperMessageModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

public class KeeperViewModel extends BaseViewModel {

    /**
     * Each LiveData is created once in the constructor and handed out unchanged by its getter, so
     * observers added before a request also receive its result.
     */
    private MutableLiveData<KeeperIndexModel> keeperIndexLiveData;
    private MutableLiveData<Boolean> ratingLiveData;
    private MutableLiveData<BaseListModel<KeeperMessageModel>> messageListLiveData;
    private MutableLiveData<KeeperMessageModel> messageDetailLiveData;

    public KeeperViewModel(Application application) {
        super(application);
        messageListLiveData = new MutableLiveData<>();
        messageDetailLiveData = new MutableLiveData<>();
        keeperIndexLiveData = new MutableLiveData<>();
        ratingLiveData = new MutableLiveData<>();
    }

    public void getKeeperData() {
        // The project id is read from UserInfoManager when the call is made, so the data follows
        // whatever project is current at that moment.
        String projectId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService().getKeeperData(projectId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<KeeperIndexModel>() {
                    // Left empty, so this request shows no loading indicator.
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(KeeperIndexModel model) {
                        // postValue moves the value to the main thread; if several posts arrive
                        // before it runs, observers see only the last one.
                        getKeeperIndexLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    /*评分*/
    public void ratingKeeper(String stewardId, int score) {
        RetrofitMannger.getInstance().getService().ratingKeeper(stewardId, score)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The loading indicator started here is ended in both onSuccess and
                        // onFail, so it never stays on after the request completes.
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Only success is posted, as true; a failure posts nothing here and goes
                        // only to the error event.
                        getRatingLiveData().postValue(true);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    //管家留言列表
    public void getMessageLsit(String stewardId, boolean isRefresh) {
        final String projectId = UserInfoManager.getInstance().getProjiectId();
        // A refresh always asks for page 1; otherwise the next page is requested, for example
        // pageIndex 2 gives page 3.
        final int mIndex = isRefresh ? 1 : pageIndex + 1;
        RetrofitMannger.getInstance().getService().getKeeperMessageList(projectId, stewardId, mIndex, pageSize)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<KeeperMessageModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseListModel<KeeperMessageModel> model) {
                        getMessageListLiveData().postValue(model);
                        // pageIndex moves only after success, so if page 3 fails, the next
                        // load-more asks for page 3 again.
                        pageIndex = mIndex;
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    //留言详情
    public void getMessageDetail(String messageId) {
        RetrofitMannger.getInstance().getService().getKeeperMessageDetail(messageId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<KeeperMessageModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(KeeperMessageModel model) {
                        getUC().getEndLoadingEvent().call();
                        // Loading ends before the detail is posted, so the indicator is already
                        // closed when observers react.
                        getMessageDetailLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException exception) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(exception);
                    }
                });
    }

    public MutableLiveData<BaseListModel<KeeperMessageModel>> getMessageListLiveData() {
        return messageListLiveData;
    }

    public MutableLiveData<KeeperMessageModel> getMessageDetailLiveData() {
        return messageDetailLiveData;
    }

    public MutableLiveData<KeeperIndexModel> getKeeperIndexLiveData() {
        return keeperIndexLiveData;
    }

    public MutableLiveData<Boolean> getRatingLiveData() {
        return ratingLiveData;
    }
}
