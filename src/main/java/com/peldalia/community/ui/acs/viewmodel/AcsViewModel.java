/*
 * Fetches access-control data for the current user's project and publishes each result through its
 * own LiveData, which the getters at the end of the class expose to observers. Each request method
 * calls the matching Retrofit service method, applies RetrofitMannger.schedulersTransformer() and
 * subscribes with a BaseObserver. Except in insertAcsLog, every observer raises the shared
 * start-loading event on start and posts the response into its LiveData on success. On failure it
 * posts the NetErrorException to the shared error event. Both outcomes raise the end-loading
 * event, so the indicator opened in onStart is closed.
 */
package com.peldalia.community.ui.acs.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.AcsCanQRModel;
import com.peldalia.community.model.AcsDevicesModel;
import com.peldalia.community.model.AcsProListModel;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.model.request.QRCodeRequestModel;
import com.peldalia.community.userinfo.UserInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AcsViewModel extends BaseViewModel {

    /**
     * Holds the latest getCanQR response; a new value replaces the old one, so observers see only
     * the most recent result.
     */
    private MutableLiveData<AcsCanQRModel> canQRLiveData=new MutableLiveData<>();

    private MutableLiveData<AcsQRCodeModel> qrCodeLiveData=new MutableLiveData<>();

    private MutableLiveData<AcsProListModel> acsProListLiveData=new MutableLiveData<>();

    /**
     * Filled by getBlueToothList with the list exactly as the service returns it, without
     * filtering, so it may be empty when no devices match.
     */
    private MutableLiveData<List<AcsDevicesModel>> blueToothListLiveData=new MutableLiveData<>();

    public AcsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取蓝牙设备列表
     */
    public void getBlueToothList(String devSns,String firmId) {

        // devSns and firmId go to the service unchanged. Only the project id comes from the
        // signed-in user, so it is whatever getProjiectId() returns at the moment of the call.
        String userProId = UserInfoManager.getInstance().getProjiectId();

        RetrofitMannger.getInstance().getService()
                .getBlueToothList(userProId,devSns,firmId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<AcsDevicesModel>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<AcsDevicesModel> acsDevicesModels) {
                        // postValue rather than setValue lets the result be published from
                        // whatever thread the callback runs on; observers receive it on the main
                        // thread.
                        getBlueToothListLiveData().postValue(acsDevicesModels);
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
     * 获取可以开门的信息
     */
    public void getCanOpen() {
        String userProId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getCanQR(userProId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<AcsCanQRModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(AcsCanQRModel acsCanQRModels) {
                        getCanQRLiveData().postValue(acsCanQRModels);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                        getUC().getEndLoadingEvent().call();
                    }
                });
    }

    /**
     * 请求项目下门禁
     */
    public void getAcsListByProId(){
        String userProId = UserInfoManager.getInstance().getProjiectId();
        RetrofitMannger.getInstance().getService()
                .getAcsListByProId(userProId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<AcsProListModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(AcsProListModel acsProListModel) {
                        getAcsProListLiveData().postValue(acsProListModel);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                        getUC().getEndLoadingEvent().call();
                    }
                });
    }

    /**
     * Overwrites the project id on the caller's own request object before sending, so the
     * QRCodeRequestModel passed in is changed as a side effect.
     */
    public void getQRCode(QRCodeRequestModel requestModel){
        requestModel.setProjectId(UserInfoManager.getInstance().getProjiectId());
        RetrofitMannger.getInstance().getService()
                .getQRCode(requestModel)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<AcsQRCodeModel>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(AcsQRCodeModel s) {
                        // Observers of getQrCodeLiveData receive the response here, and a later
                        // call replaces it.
                        getQrCodeLiveData().postValue(s);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().postValue(e);
                        getUC().getEndLoadingEvent().call();
                    }
                });
    }

    /**
     * 记录开门日志
     */
    public void insertAcsLog(String deviceIndexCode){

        // Sends the device code with the fixed values 1 and 0 and ignores the outcome. The
        // observer raises no loading or error events, so the screen gets no feedback on whether
        // the log was stored.
        RetrofitMannger.getInstance().getService()
                .insertAcsLog( 1, deviceIndexCode, 0)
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
     * Returns the LiveData instance itself, so callers can both observe it and post into it
     * directly.
     */
    public MutableLiveData<AcsCanQRModel> getCanQRLiveData() {
        return canQRLiveData;
    }

    public MutableLiveData<AcsQRCodeModel> getQrCodeLiveData() {
        return qrCodeLiveData;
    }

    public MutableLiveData<List<AcsDevicesModel>> getBlueToothListLiveData() {
        return blueToothListLiveData;
    }

    public MutableLiveData<AcsProListModel> getAcsProListLiveData() {
        return acsProListLiveData;
    }
}
