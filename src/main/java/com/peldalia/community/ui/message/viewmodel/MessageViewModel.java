/*
 * Loads messages from the network page by page and posts each page to LiveData that the list
 * screen observes. It also sends read-status updates. pageIndex and pageSize are not declared
 * here, so they come from BaseViewModel. A failed list load goes to the show-error event of
 * getUC() rather than to messageLiveData, so observers of the list receive only successful pages.
 */
package com.peldalia.community.ui.message.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MessageViewModel extends BaseViewModel {

    private MutableLiveData<BaseListModel<MessageModel>> messageLiveData = new MutableLiveData<>();

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A refresh asks for page 1, and a load-more asks for pageIndex + 1. For example, after pages
     * 1 and 2 have loaded, pageIndex is 2, so the next load-more requests page 3.
     */
    public void getMessageList(boolean isRefresh) {
        int pageNo = 1;

        if (!isRefresh) {
            pageNo = pageIndex + 1;
        }

        String projectId = UserInfoManager.getInstance().getProjiectId();
        // Copies pageNo into an effectively final local so that the anonymous observer can record
        // which page it requested.
        int requestPageNum = pageNo;
        RetrofitMannger.getInstance().getService().getMessageList(projectId, "1", pageNo, pageSize)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<MessageModel>>() {
                    @Override
                    public void onSuccess(BaseListModel<MessageModel> messageModelBaseListModel) {
                        // postValue can be called from any thread, and LiveData delivers the value
                        // on the main thread.
                        messageLiveData.postValue(messageModelBaseListModel);
                        // pageIndex moves forward only on success, so a failed load-more requests
                        // the same page number again next time.
                        pageIndex = requestPageNum;
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Wraps the single id in a list for the request. The result and any failure are both ignored,
     * so the local status "2" set by the list screen remains even if the server call fails.
     */
    public void updateReadStatus(String id){
        List<String> list = new ArrayList<>();
        list.add(id);
        RetrofitMannger.getInstance().getService().updateReadStatus(list)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<MessageModel>>() {
                    @Override
                    public void onSuccess(BaseListModel<MessageModel> messageModelBaseListModel) {
                    }
                    @Override
                    public void onFail(NetErrorException e) {
                    }
                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Returns the mutable LiveData itself, so the caller could also post values to it.
     */
    public MutableLiveData<BaseListModel<MessageModel>> getMessageLiveData() {
        return messageLiveData;
    }
}
