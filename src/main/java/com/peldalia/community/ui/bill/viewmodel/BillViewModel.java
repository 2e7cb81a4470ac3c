/*
 * Fetches bill data through the shared Retrofit service and publishes each answer on its own
 * LiveData. All four requests are built the same way, through postTo. Each result replaces the
 * previous value, so observers see only the latest answer of each kind. Nothing tracks requests in
 * flight: if one method is called twice, whichever answer arrives later stays in the LiveData.
 */
package com.peldalia.community.ui.bill.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.BillPaidModel;
import com.peldalia.community.model.BillUnPaidModel;
import com.peldalia.community.model.MyRoomModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads the user's billed houses, the unpaid bills and the payment records of a house, and one
 * payment's detail. The screens run their own refresh spinners, so no loading events are raised;
 * every failure goes to the shared error event, where the screens stop their spinners.
 */
public class BillViewModel extends BaseViewModel {

    /**
     * The getters return these mutable objects themselves, so any holder can also set them.
     */
    private MutableLiveData<List<MyRoomModel>> roomLiveData = new MutableLiveData<>();
    private MutableLiveData<BillUnPaidModel> unPaidLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BillPaidModel>> paidListLiveData = new MutableLiveData<>();
    private MutableLiveData<BillPaidModel> paidDetailLiveData = new MutableLiveData<>();

    public BillViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 绑定房屋列表
     */
    public void getMyRoom() {
        RetrofitMannger.getInstance().getService().getBindRoomList()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(postTo(roomLiveData));
    }

    /**
     * 未缴账单，startDate/endDate 为 "yyyy-MM-dd"，都为空时查全部
     */
    public void getBillUnPaidList(String houseId, String startDate, String endDate) {
        RetrofitMannger.getInstance().getService().getBillUnPaidByHouseId(houseId, startDate, endDate)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(postTo(unPaidLiveData));
    }

    /**
     * 缴费记录
     */
    public void getBillPaidList(String houseId, String startDate, String endDate) {
        RetrofitMannger.getInstance().getService().getBillPaidList(houseId, startDate, endDate)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(postTo(paidListLiveData));
    }

    /**
     * 缴费详情
     */
    public void getBillPaidDetail(String id) {
        RetrofitMannger.getInstance().getService().getBillPaidDetailById(id)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(postTo(paidDetailLiveData));
    }

    /**
     * Posts the answer to data; a failure goes to the error event.
     */
    private <T> BaseObserver<T> postTo(MutableLiveData<T> data) {
        return new BaseObserver<T>() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onSuccess(T model) {
                // postValue hands the value to the main thread; values posted before it runs are
                // merged, and only the last is delivered.
                data.postValue(model);
            }

            @Override
            public void onFail(NetErrorException e) {
                // Unlike the success path, this uses setValue, which LiveData allows only on the
                // main thread.
                getUC().getShowErrorEvent().setValue(e);
            }
        };
    }

    public MutableLiveData<List<MyRoomModel>> getRoomLiveData() {
        return roomLiveData;
    }

    public MutableLiveData<BillUnPaidModel> getUnPaidLiveData() {
        return unPaidLiveData;
    }

    public MutableLiveData<List<BillPaidModel>> getPaidListLiveData() {
        return paidListLiveData;
    }

    public MutableLiveData<BillPaidModel> getPaidDetailLiveData() {
        return paidDetailLiveData;
    }
}
