/*
 * Fetches home-screen data over the network and hands results to the UI through four LiveData
 * holders, the shared UserInfoManager state, a local database cache and a global event bus. Each
 * public fetch method builds a service call, applies RetrofitMannger's scheduler transformer and
 * subscribes a BaseObserver, whose onSuccess and onFail decide what gets posted. Loading and error
 * signals go through the base class's UC events, not through LiveData. getRoomList has two modes
 * chosen by its flag: one rebuilds the cached room tables and reports whether any rooms came back,
 * the other makes the first returned project the current one.
 */
package com.peldalia.community.ui.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.db.DBManager;
import com.peldalia.community.model.HomeIndexModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeViewModel extends BaseViewModel {

    /**
     * Holds the latest home index response; only getHomeData posts to it.
     */
    private MutableLiveData<HomeIndexModel> homeIndexLiveData = new MutableLiveData<>();

    /**
     * Posted true when the cache-refresh mode of getRoomList got at least one project, false when
     * the list was null or empty; a failed request posts nothing.
     */
    private MutableLiveData<Boolean> hadDvLiveData = new MutableLiveData<>();

    /**
     * Receives the URL string from getParkUrl; a failed request leaves it unchanged.
     */
    private MutableLiveData<String> parkUrlLiveData = new MutableLiveData<>();

    /**
     * Marks the end of the project-initialising mode of getRoomList; it is posted false on success
     * and on failure alike, so the value carries no outcome and only the emission signals
     * completion.
     */
    private MutableLiveData<Boolean> initProLiveData = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Requests the home index for the stored project id, with the second argument fixed at 1. It
     * publishes the model, then copies the model's hadV flag into the cached UserInfo.
     */
    public void getHomeData() {
        String projId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getHomeIndex(projId, 1)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<HomeIndexModel>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HomeIndexModel homeIndexModel) {
                        homeIndexLiveData.postValue(homeIndexModel);
                        // The user info is read, updated and handed back to setUserInfo, so the
                        // manager holds the new hadV value.
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.setHadV(homeIndexModel.getHadV());
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        // A failure surfaces only through the shared error event; the home
                        // LiveData keeps its previous value.
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * onStart shows nothing, yet both outcomes fire the end-loading event before publishing the
     * URL or the error.
     */
    public void getParkUrl() {
        RetrofitMannger
                .getInstance()
                .getService()
                .getParkUrl()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        getUC().getEndLoadingEvent().call();
                        getParkUrlLiveData().postValue(url);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * Sends the unread count for the current project on the app-wide LiveEventBus instead of
     * through LiveData, so any subscriber to that key receives it; on failure no event is posted.
     */
    public void getNotReadCount(){
        String projId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getNotReadCount(projId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Integer count) {
                        // Subscribers must use this exact key string, and the payload they receive
                        // is an Integer.
                        LiveEventBus
                                .get("EVENT_NOT_READ_COUNT")
                                .post(count);
                    }

                    @Override
                    public void onFail(NetErrorException e) {

                    }
                });
    }


    /**
     * 获取我的房屋列表
     */
    public void getRoomList(boolean checkHasDv) {
        // checkHasDv picks the mode. True rebuilds the local room cache and posts hadDv under the
        // ordinary loading events. False only records the first project as the current ProModel
        // and uses the activity-level loading events.
        RetrofitMannger.getInstance().getService()
                .getMyRoom()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<MyProModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The flag also picks which pair of loading events is used; onSuccess and
                        // onFail close the same kind that was opened here.
                        if (checkHasDv) {
                            getUC().getStartLoadingEvent().call();
                        } else {
                            getUC().getStartActivityLoadingEvent().call();
                        }
                    }

                    @Override
                    public void onSuccess(List<MyProModel> data) {
                        //缓存到本地
                        if (checkHasDv) {
                            // The tables are cleared only for a non-empty response, so a null or
                            // empty list keeps the previously cached rooms while still posting
                            // false.
                            if (data != null && data.size() > 0) {
                                // Both tables are wiped before inserting, so projects and rooms
                                // that are no longer returned do not linger; insertOrReplace then
                                // upserts each row by key.
                                DBManager.getInstance().getDaoSession().getMyRoomModelDao().deleteAll();
                                DBManager.getInstance().getDaoSession().getMyProModelDao().deleteAll();
                                for (MyProModel item : data) {
                                    // A project with a null customer list is skipped entirely, and
                                    // not even its own row is cached.
                                    if (item.getCustList() == null) continue;
                                    DBManager.getInstance().getDaoSession().getMyProModelDao().insertOrReplace(item);
                                    // Each room receives its parent's begin time, end time and
                                    // project id, so every room row carries its project's period
                                    // and id.
                                    for (MyRoomModel room : item.getCustList()) {
                                        room.setBegTime(item.getBegTime());
                                        room.setEndTime(item.getEndTime());
                                        room.setProId(item.getProjectId());
                                        DBManager.getInstance().getDaoSession().getMyRoomModelDao().insertOrReplace(room);
                                    }
                                }
                                //设置是否具备房屋
                                getHadDvLiveData().postValue(true);
                            } else {
                                //设置是否具备房屋
                                getHadDvLiveData().postValue(false);
                            }
                            // Loading ends only after the cache writes and the hadDv post.
                            getUC().getEndLoadingEvent().call();
                        } else {
                            if (data != null && data.size() > 0) {
                                // Only the first project is used; for a list [A, B], the current
                                // project takes A's name and id. An empty list leaves the existing
                                // ProModel as it was.
                                MyProModel myProModel = data.get(0);
                                ProModel proModel = new ProModel();
                                proModel.setProjectName(myProModel.getProjectName());
                                proModel.setProjectId(myProModel.getProjectId());
                                UserInfoManager.getInstance().setProModel(proModel);
                            }
                            getInitProLiveData().postValue(false);
                            getUC().getEndActivityLoadingEvent().call();
                        }
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        // A failure closes the loading pair that matches the mode. In init mode
                        // initPro is still posted false, so the completion signal fires on failure
                        // too. The error event fires in both modes.
                        if (checkHasDv) {
                            getUC().getEndLoadingEvent().call();
                        } else {
                            getUC().getEndActivityLoadingEvent().call();
                            getInitProLiveData().postValue(false);
                        }
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * Reports a view of objectId with the given type. The raw BaseObserver ignores start, result
     * and failure, so the caller gets no feedback.
     */
    public void addHomeViews(String objectId, int type) {
        RetrofitMannger.getInstance()
                .getService()
                .addHomeView(objectId, type)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail(NetErrorException e) {

                    }
                });
    }

    /**
     * These getters return MutableLiveData, so anything holding the view model can post to them as
     * well as observe.
     */
    public MutableLiveData<HomeIndexModel> getHomeIndexLiveData() {
        return homeIndexLiveData;
    }

    public MutableLiveData<Boolean> getHadDvLiveData() {
        return hadDvLiveData;
    }

    public MutableLiveData<String> getParkUrlLiveData() {
        return parkUrlLiveData;
    }

    public MutableLiveData<Boolean> getInitProLiveData() {
        return initProLiveData;
    }
}
