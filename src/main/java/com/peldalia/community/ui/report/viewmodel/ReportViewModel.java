/*
 * ViewModel behind the report screens. It submits reports (uploading images first when paths are
 * given), loads type lists, paged report lists and single details, and rates, cancels or closes a
 * report. Each request goes through RetrofitMannger's scheduler transformer and a BaseObserver.
 * Most requests show the base class's loading indicator from onStart until the success or failure
 * callback ends it, and send failures to the shared error event. Query results are posted to the
 * four LiveData fields, while rating, cancelling and closing announce success through LiveEventBus
 * keyed by the public constants. The defaults for room and project are read from the local
 * database and broadcast on LiveEventBus as well.
 */
package com.peldalia.community.ui.report.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.ApiManager;
import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.db.DBManager;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.model.ReportResponseModel;
import com.peldalia.community.model.ReportTypeModel;
import com.peldalia.community.model.request.ReportRatingRequestModel;
import com.peldalia.community.model.request.ReportRecordRequestModel;
import com.peldalia.community.model.request.ReportRequestModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReportViewModel extends BaseViewModel {

    /**
     * Used as LiveEventBus keys. The payload is the id of the affected report: the matter id for
     * rating, the passed id for cancel and close.
     */
    public static String CANCEL_SUCCESS = "CANCEL_SUCCESS";
    public static String CLOSE_SUCCESS = "CLOSE_SUCCESS";
    public static String RATING_SUCCESS = "RATING_SUCCESS";

    private MutableLiveData<ReportResponseModel> reportResultLiveData = new MutableLiveData<>();
    /**
     * Filled by both getComplainType and getReportType, so an observer cannot tell which request
     * produced a given list.
     */
    private MutableLiveData<List<ReportTypeModel>> reportTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseListModel<ReportDetaileModel>> reportListLiveData = new MutableLiveData<>();
    private MutableLiveData<ReportDetaileModel> reportDetailLiveData = new MutableLiveData<>();

    public ReportViewModel(Application application) {
        super(application);
    }

    /**
     * Picks a room from the local table and broadcasts it. A room for the current project marked
     * "1" as default wins at once. Otherwise the last room for the current project is used, and
     * with no match the first stored room. For example, with rooms [A(p2), B(p1), C(p1, default
     * "1")] and project p1, C is posted, and without C's flag B would be.
     */
    public void getDefRoom() {
        List<MyRoomModel> list = DBManager.getInstance().getDaoSession().getMyRoomModelDao().loadAll();
        if (list != null && list.size() > 0) {
            MyRoomModel def = list.get(0);
            String proId = UserInfoManager.getInstance().getProjiectId();
            for (MyRoomModel roomModel : list) {
                if (roomModel.getProId().equals(proId) && "1".equals(roomModel.getIsDefault())) {
                    def = roomModel;
                    break;
                } else if (roomModel.getProId().equals(proId)) {
                    def = roomModel;
                }
            }
            // Nothing is posted when the table is empty, so listeners keep whatever they had
            // before.
            LiveEventBus.get("EVENT_CHOOSE_ROOM").post(def);
        }
    }

    /**
     * Unlike getDefRoom there is no break and no default flag, so the last project whose id
     * matches wins, falling back to the first stored project.
     */
    public void getDefPro() {
        List<MyProModel> list = DBManager.getInstance().getDaoSession().getMyProModelDao().loadAll();
        if (list != null && list.size() > 0) {
            MyProModel def = list.get(0);
            String proId = UserInfoManager.getInstance().getProjiectId();
            for (MyProModel proModel : list) {
                if (proModel.getProjectId().equals(proId)) {
                    def = proModel;
                }
            }
            LiveEventBus.get("EVENT_CHOOSE_PRO").post(def);
        }
    }

    /**
     * Uploads the local files first and submits the report with the returned image list. With no
     * paths the report is submitted directly. The loading indicator started for the upload is not
     * ended on success; it stays up until subAllInfo's callbacks end it.
     */
    public void subReport(List<String> listPath, ReportRequestModel model) {
        if (listPath != null && listPath.size() > 0) {
            ApiManager.getInstance().upLoadFile(listPath).compose(RetrofitMannger.schedulersTransformer()).subscribe(new BaseObserver<List<String>>() {
                @Override
                public void onStart(Disposable disposable) {
                    getUC().getStartLoadingEvent().call();
                }

                @Override
                public void onSuccess(List<String> list) {
                    // An empty or null upload result stops the submission here with a toast
                    // instead of sending the report without images.
                    if (list == null || list.isEmpty()) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowToastEvent().setValue("上传失败");
                        return;
                    }
                    // The request model is changed in place, so the caller's object carries the
                    // uploaded image list afterwards.
                    model.setImgs(list);
                    subAllInfo(model);
                }

                @Override
                public void onFail(NetErrorException e) {
                    getUC().getEndLoadingEvent().call();
                    getUC().getShowErrorEvent().setValue(e);
                }
            });

        } else {
            subAllInfo(model);
        }
    }

    /**
     * Sends the report and posts the server's response to reportResultLiveData. Its onStart starts
     * loading again even when the upload path already started it.
     */
    private void subAllInfo(ReportRequestModel model) {
        RetrofitMannger.getInstance().getService().subReport(model)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<ReportResponseModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(ReportResponseModel responseModel) {
                        getUC().getEndLoadingEvent().call();
                        // postValue delivers on the main thread, and only the latest value is
                        // delivered if several are posted before it runs.
                        getReportResultLiveData().postValue(responseModel);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * Fetches the complaint types into reportTypeLiveData, the same field getReportType fills.
     */
    public void getComplainType() {
        RetrofitMannger.getInstance().getService().getComplainType()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<ReportTypeModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<ReportTypeModel> list) {
                        getUC().getEndLoadingEvent().call();
                        getReportTypeLiveData().postValue(list);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * Passes the caller's type string to the report-type request and posts the list to
     * reportTypeLiveData.
     */
    public void getReportType(String type) {
        RetrofitMannger.getInstance().getService().getReportType(type)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<ReportTypeModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<ReportTypeModel> list) {
                        getUC().getEndLoadingEvent().call();
                        getReportTypeLiveData().postValue(list);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * Loads one page of reports, using the inherited pageIndex and pageSize. A refresh asks for
     * page 1, and a load-more asks for the page after the last one that succeeded.
     */
    public void getReportList(final int type, String timeType, String serviceId, String keyWord, Boolean isDescOrder, Boolean isRefresh) {
        // Example: with pageIndex 3, a load-more asks for page 4 and a refresh asks for page 1. A
        // null isRefresh or isDescOrder throws on unboxing.
        final int newPageIndex = isRefresh ? 1 : pageIndex + 1;
        ReportRecordRequestModel model = new ReportRecordRequestModel();
        model.setKeyWord(keyWord);
        // Descending order is sent as 2 and ascending as 1.
        model.setOrderType(isDescOrder ? 2 : 1);
        model.setPageIndex(newPageIndex);
        model.setPageSize(pageSize);
        model.setServiceId(serviceId);
        model.setTimeType(timeType);
        model.setType(type);
        RetrofitMannger.getInstance().getService().getReportList(model)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<ReportDetaileModel>>() {

                    @Override
                    public void onSuccess(BaseListModel<ReportDetaileModel> list) {
                        getReportListLiveData().postValue(list);
                        // pageIndex advances only on success, so a failed load-more asks for the
                        // same page again next time.
                        pageIndex = newPageIndex;
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }

                    // Left empty, so list loads show no loading indicator; pull-to-refresh or
                    // load-more views give the feedback instead.
                    @Override
                    public void onStart(Disposable disposable) {
                    }
                });
    }


    /**
     * Sends a rating and, on success, posts the model's matter id under RATING_SUCCESS so other
     * screens can update that report.
     */
    public void rating(final ReportRatingRequestModel model) {
        RetrofitMannger.getInstance().getService().ratingReport(model).compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        LiveEventBus.get(RATING_SUCCESS).post(model.getMatterId());
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * Loads a single report by id into reportDetailLiveData, with the loading indicator shown.
     */
    public void getReportDetail(String id) {
        RetrofitMannger.getInstance().getService().getReportDeatil(id)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<ReportDetaileModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(ReportDetaileModel model) {
                        getUC().getEndLoadingEvent().call();
                        getReportDetailLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * On success posts the same id under CANCEL_SUCCESS. Nothing is posted on failure; only the
     * error event fires.
     */
    public void cancelReport(final String id) {
        RetrofitMannger.getInstance().getService().cancelReport(id).compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        LiveEventBus.get(CANCEL_SUCCESS).post(id);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * On success posts the same id under CLOSE_SUCCESS, mirroring cancelReport.
     */
    public void closeReport(final String id) {
        RetrofitMannger.getInstance().getService().closeReport(id).compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        LiveEventBus.get(CLOSE_SUCCESS).post(id);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }


    /**
     * The getters return the MutableLiveData itself, so callers can both observe it and set values
     * on it.
     */
    public MutableLiveData<ReportDetaileModel> getReportDetailLiveData() {
        return reportDetailLiveData;
    }

    public MutableLiveData<BaseListModel<ReportDetaileModel>> getReportListLiveData() {
        return reportListLiveData;
    }

    public MutableLiveData<ReportResponseModel> getReportResultLiveData() {
        return reportResultLiveData;
    }

    public MutableLiveData<List<ReportTypeModel>> getReportTypeLiveData() {
        return reportTypeLiveData;
    }
}
