/*
 * Fetches and changes community moments for the current user's project over a Retrofit service,
 * and publishes the results to the UI through LiveData fields and LiveEventBus events. Each public
 * method builds one request, applies the shared schedulers transformer and subscribes a
 * BaseObserver. That observer's onStart, onSuccess and onFail drive the loading, error and toast
 * events from getUC(). getRoomList chains into getCategoryList on success, and postMoment can
 * chain an image upload into realPostMoment. getMomentList and getMomentMessageList share the
 * inherited pageIndex, so paging one list moves the counter the other uses.
 */
package com.peldalia.community.ui.moment.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.ApiManager;
import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MomentCategoryModel;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.request.MomentPostRequestModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MomentViewModel extends BaseViewModel {

    /**
     * Holds the latest page of moments. Each load replaces the value with one page rather than a
     * merged list.
     */
    private MutableLiveData<BaseListModel<MomentDetailModel>> momentsLiveData = new MutableLiveData<>();
    private MutableLiveData<MomentDetailModel> detailLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseListModel<MomentMessageModel>> messagesLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MomentCategoryModel>> categoryLiveData = new MutableLiveData<>();
    /**
     * Whether the current project id appears among the user's rooms, as set by getRoomList.
     */
    private MutableLiveData<Boolean> hadRoomLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> tipOffLiveData = new MutableLiveData<>();
    /**
     * Unread count from getMomnetUnreadCount. It is left unchanged when that request fails.
     */
    private MutableLiveData<Integer> unReadCountLiveData = new MutableLiveData<>();

    public MomentViewModel(Application application) {
        super(application);
    }

    /**
     * The showLoading flag decides whether the start-loading event fires, both here and in the
     * category request that follows. The end-loading event fires on success and on failure
     * regardless of the flag.
     */
    public void getRoomList(final boolean showLoading) {
        RetrofitMannger.getInstance().getService()
                .getMyRoom()
                .compose(RetrofitMannger.<List<MyProModel>>schedulersTransformer())
                .subscribe(new BaseObserver<List<MyProModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        if (showLoading) {
                            getUC().getStartLoadingEvent().call();
                        }
                    }

                    @Override
                    public void onSuccess(List<MyProModel> proModels) {
                        // The user's project id is compared with each returned project, and the
                        // loop stops at the first match. For example, with project id "A" and
                        // returned projects "B" then "A", hadRoom becomes true on the second item.
                        String proId = UserInfoManager.getInstance().getProjiectId();
                        boolean hadRoom = false;
                        // A null or empty list leaves hadRoom false, so the room flag ends up
                        // false in that case.
                        if (proModels != null && proModels.size() > 0) {
                            for (MyProModel myProModel : proModels) {
                                if (proId.equals(myProModel.getProjectId())) {
                                    hadRoom = true;
                                    break;
                                }
                            }
                        } else {
                            getHadRoomLiveData().postValue(false);
                        }
                        getHadRoomLiveData().postValue(hadRoom);
                        getUC().getEndLoadingEvent().call();
                        // Categories load only after the room check succeeds, so a failed room
                        // request also leaves the category list unloaded.
                        getCategoryList(showLoading);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    public void getCategoryList(final boolean showLoading) {
        // The project id is captured before the request so that the same value is used for the
        // query and for tagging the results in onSuccess.
        final String proId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getMomentCategory(proId)
                .compose(RetrofitMannger.<List<MomentCategoryModel>>schedulersTransformer())
                .subscribe(new BaseObserver<List<MomentCategoryModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        if (showLoading) {
                            getUC().getStartLoadingEvent().call();
                        }
                    }

                    @Override
                    public void onSuccess(List<MomentCategoryModel> models) {
                        getUC().getEndLoadingEvent().call();
                        if (models != null) {
                            // Each category is stamped with the project it was fetched for. A null
                            // list skips this loop and is posted as null.
                            for (MomentCategoryModel model : models) {
                                model.setProId(proId);
                            }
                        }
                        getCategoryLiveData().postValue(models);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    public void getMomentList(String cirId, boolean isRefresh) {
        // Asks for page 1 on refresh, otherwise for the page after the inherited pageIndex. For
        // example, with pageIndex 3 a load-more asks for page 4.
        final int newPageIndex = isRefresh ? 1 : pageIndex + 1;
        String proId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getMomentsList(proId, cirId, newPageIndex, pageSize)
                .compose(RetrofitMannger.<BaseListModel<MomentDetailModel>>schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<MomentDetailModel>>() {
                    // No loading events fire here, so paging runs without the loading indicator.
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseListModel<MomentDetailModel> models) {
                        getMomentsLiveData().postValue(models);
                        // pageIndex advances only on success, so after a failure the next
                        // load-more asks for the same page again.
                        pageIndex = newPageIndex;
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    public void getMomentMessageList(int msgType, boolean isRefresh) {
        // Uses the same pageIndex counter as getMomentList. A load-more here right after moment
        // paging continues from the moment page number unless isRefresh resets it to 1.
        final int newPageIndex = isRefresh ? 1 : pageIndex + 1;
        String proId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getMomentMessageList(proId, msgType, newPageIndex, pageSize)
                .compose(RetrofitMannger.<BaseListModel<MomentMessageModel>>schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<MomentMessageModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseListModel<MomentMessageModel> baseListModel) {
                        getMessagesLiveData().postValue(baseListModel);
                        pageIndex = newPageIndex;
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    /**
     * Runs without loading or error events. A failure is ignored and the last posted count stays
     * in place.
     */
    public void getMomnetUnreadCount() {
        String proId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getMomnetUnreadCount(proId)
                .compose(RetrofitMannger.<Integer>schedulersTransformer())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        getUnReadCountLiveData().postValue(integer);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                    }
                });
    }

    /**
     * No loading event is shown. The model is captured so that its id and getIsgitLike value can
     * be read in the callback.
     */
    public void likeOrCancelMoment(final MomentDetailModel model) {
        RetrofitMannger.getInstance().getService()
                .likeOrCancelMoment(model.getId())
                .compose(RetrofitMannger.<Object>schedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The event is chosen from getIsgitLike as it reads when the response
                        // arrives. "0" posts EVENT_MOMENT_LIKE, and anything else, including null,
                        // posts EVENT_MOMENT_UN_LIKE; both carry the moment id.
                        if ("0".equals(model.getIsgitLike())) {
                            LiveEventBus.get("EVENT_MOMENT_LIKE").post(model.getId());
                        } else {
                            LiveEventBus.get("EVENT_MOMENT_UN_LIKE").post(model.getId());
                        }
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    public void addMomentReplay(String momentId, String content, MomentMessageModel toMessageModel) {
        // With no target message, the reply goes out with rtype "1" and an empty ptid. With a
        // target message, it uses rtype "2" and that message's id.
        String rtype = toMessageModel == null ? "1" : "2";
        String ptid = toMessageModel == null ? "" : toMessageModel.getId();
        RetrofitMannger.getInstance().getService()
                .addMomentReplay(momentId, content, rtype, ptid)
                .compose(RetrofitMannger.<MomentMessageModel>schedulersTransformer())
                .subscribe(new BaseObserver<MomentMessageModel>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(MomentMessageModel model) {
                        getUC().getEndLoadingEvent().call();
                        // The created message from the response is broadcast on
                        // EVENT_ADD_MOMENT_REPLAY instead of being stored in this view model's
                        // LiveData.
                        LiveEventBus.get("EVENT_ADD_MOMENT_REPLAY").post(model);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    public void getMomentDetail(String momentId) {
        RetrofitMannger.getInstance().getService()
                .getMomentDetail(momentId)
                .compose(RetrofitMannger.<MomentDetailModel>schedulersTransformer())
                .subscribe(new BaseObserver<MomentDetailModel>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(MomentDetailModel model) {
                        // The detail is posted before the loading indicator is ended. A failure
                        // posts nothing to detailLiveData.
                        getDetailLiveData().postValue(model);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    /**
     * The cirId argument is the chosen category's id. The project list always holds just the
     * current user's project id.
     */
    public void postMoment(String cirId, String classId, String content, List<String> imgList) {
        // The request model is final so that the upload callback can fill in the image urls before
        // handing it to realPostMoment.
        final MomentPostRequestModel model = new MomentPostRequestModel();
        List<String> proIds = new ArrayList<>();
        proIds.add(UserInfoManager.getInstance().getProjiectId());
        model.setProjectIdList(proIds);
        model.setCirId(cirId);
        model.setClassId(classId);
        model.setContent(content);
        // A null or empty image list skips the upload, and the moment is posted at once.
        if (imgList != null && imgList.size() > 0) {
            // upload the images first, then post the moment with the returned urls
            ApiManager.getInstance().upLoadFile(imgList)
                    .compose(RetrofitMannger.<List<String>>schedulersTransformer())
                    .subscribe(new BaseObserver<List<String>>() {
                        @Override
                        public void onStart(Disposable d) {
                            getUC().getStartLoadingEvent().call();
                        }

                        @Override
                        public void onSuccess(List<String> urls) {
                            // An upload that returns no urls ends loading, shows a toast and does
                            // not post the moment.
                            if (urls == null || urls.isEmpty()) {
                                getUC().getEndLoadingEvent().call();
                                getUC().getShowToastEvent().setValue("上传失败");
                            } else {
                                model.setImgList(urls);
                                // Loading stays on here. realPostMoment fires its own start event
                                // and ends loading when the post succeeds or fails.
                                realPostMoment(model);
                            }
                        }

                        @Override
                        public void onFail(NetErrorException e) {
                            getUC().getEndLoadingEvent().call();
                            getUC().getShowErrorEvent().setValue(e);
                        }
                    });
        } else {
            realPostMoment(model);
        }
    }

    /**
     * Sends the assembled request. Success is announced with EVENT_POST_MOMENT carrying true
     * rather than through LiveData.
     */
    private void realPostMoment(MomentPostRequestModel model) {
        RetrofitMannger.getInstance().getService()
                .postMoment(model)
                .compose(RetrofitMannger.<Object>schedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        LiveEventBus.get("EVENT_POST_MOMENT").post(true);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    public void tipOffMoment(String momentId, String reportType) {
        RetrofitMannger.getInstance().getService()
                .tipoffMoment(momentId, reportType)
                .compose(RetrofitMannger.<Object>schedulersTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Only success posts true. On failure, tipOffLiveData keeps its previous
                        // value and the error event is shown instead.
                        getTipOffLiveData().postValue(true);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().postValue(e);
                    }
                });
    }

    /**
     * Each getter returns the same field instance every time, and the callbacks above write
     * through these getters, so an observer attached once receives every later result.
     */
    public MutableLiveData<BaseListModel<MomentDetailModel>> getMomentsLiveData() {
        return momentsLiveData;
    }

    public MutableLiveData<List<MomentCategoryModel>> getCategoryLiveData() {
        return categoryLiveData;
    }

    public MutableLiveData<BaseListModel<MomentMessageModel>> getMessagesLiveData() {
        return messagesLiveData;
    }

    public MutableLiveData<Boolean> getHadRoomLiveData() {
        return hadRoomLiveData;
    }

    public MutableLiveData<MomentDetailModel> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<Boolean> getTipOffLiveData() {
        return tipOffLiveData;
    }

    public MutableLiveData<Integer> getUnReadCountLiveData() {
        return unReadCountLiveData;
    }
}
