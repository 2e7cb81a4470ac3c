/*
 * Loads the data for picking a room step by step: cities, projects (ProModel), buildings and
 * rooms, plus the user's own rooms and the recently used cities and projects kept in the local
 * greenDAO database. Network calls go through RetrofitMannger with schedulersTransformer and post
 * their results to LiveData; any failure goes to the shared show-error event. Only getMyProList
 * drives the loading indicator. Building and room lists share the pageIndex and pageSize inherited
 * from BaseViewModel, so both advance one page counter. getProList and getMyProList both post to
 * proLiveData, so an observer cannot tell which call produced a list.
 */
package com.peldalia.community.ui.room.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.db.CityModelDao;
import com.peldalia.community.db.DBManager;
import com.peldalia.community.db.ProModelDao;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.BuildingModel;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.model.CityResponseModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.model.RoomModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomViewModel extends BaseViewModel {
    private MutableLiveData<List<CityModel>> cityLiveData;
    private MutableLiveData<List<ProModel>> proLiveData;
    /**
     * Filled from the local database, not the network; holds at most five cities.
     */
    private MutableLiveData<List<CityModel>> usedCityLiveData;
    private MutableLiveData<List<ProModel>> usedProLiveData;
    private MutableLiveData<BaseListModel<BuildingModel>> buildingLiveData;
    private MutableLiveData<BaseListModel<RoomModel>> roomLiveData;
    private MutableLiveData<List<RoomModel>> myRoomLiveData;
    /**
     * Replaced wholesale by each successful getCity; getUsedCity declares its own local list and
     * leaves this field untouched.
     */
    List<CityModel> cityist = new ArrayList<>();

    public ChooseRoomViewModel(@NonNull Application application) {
        super(application);
        cityLiveData = new MutableLiveData<>();
        proLiveData = new MutableLiveData<>();
        usedCityLiveData = new MutableLiveData<List<CityModel>>();
        usedProLiveData = new MutableLiveData<List<ProModel>>();
        buildingLiveData = new MutableLiveData<>();
        roomLiveData = new MutableLiveData<>();
        myRoomLiveData = new MutableLiveData<>();

    }

    /**
     * Loads the full city list without showing the loading indicator.
     */
    public void getCity(){
        RetrofitMannger.getInstance().getService().getCity()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<CityResponseModel>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CityResponseModel baseModel) {
                        cityist = baseModel.getList2();
                        getCityLiveData().postValue(cityist);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }


                });

    }
    public void getUsedCity(){
        // Runs the query synchronously on the calling thread: newest ChangeTime first, capped at
        // five rows.
        QueryBuilder<CityModel> qb = DBManager.getInstance().getDaoSession().getCityModelDao().queryBuilder();
        qb.limit(5).orderDesc(CityModelDao.Properties.ChangeTime);
        List<CityModel> cityist = qb.list();
        // postValue works from any thread, so this read may be called off the main thread.
        getUsedCityLiveData().postValue(cityist);
    }
    public void getUsedPro(){
        QueryBuilder<ProModel> qb = DBManager.getInstance().getDaoSession().getProModelDao().queryBuilder();
        qb.limit(5).orderDesc(ProModelDao.Properties.ChangeTime);
        List<ProModel> prolist = qb.list();
        getUsedProLiveData().postValue(prolist);
    }
    /**
     * Empty strings are turned into null, so an empty city id or city name is passed as null rather
     * than as empty text.
     */
    public void getProList(String cityId,String cityName){
        // "".equals(...) is false for null, so a null id stays null and no NullPointerException
        // can occur.
        if("".equals(cityId)){
            cityId = null;
        }
        if("".equals(cityName)){
            cityName = null;
        }
        RetrofitMannger.getInstance().getService().getPro(cityId,cityName)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<ProModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<ProModel> baseModel) {
                        getProLiveData().postValue(baseModel);
                    }
                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }

                });
    }
    //进驻项目列表
    public void getMyProList(){
        // Lists the projects the user has joined, showing the loading indicator, and posts them to
        // the same proLiveData that getProList uses.
        RetrofitMannger.getInstance().getService().getMyPro()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<ProModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }
                    @Override
                    public void onSuccess(List<ProModel> baseModel) {
                        getProLiveData().postValue(baseModel);
                        getUC().getEndLoadingEvent().call();
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * Requests page 1 when isFresh is true, otherwise the page after pageIndex; with pageIndex at
     * 2, a load-more asks for page 3.
     */
    public void getBuildIngList(String projectId,
                                final String buildingName, final boolean isFresh){
        final int page = isFresh ? 1 : pageIndex +1;
        // A page size of 1000 is written to the base pageSize so other code can compare it with
        // the number of rows returned.
        int size = 1000;
        this.pageSize = size;
        RetrofitMannger.getInstance().getService().getBuilding(projectId,buildingName,page,size)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<BuildingModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseListModel<BuildingModel> model) {

                        // pageIndex is updated only on success, so a failed load-more asks for the
                        // same page again. The counter is shared with getRoomList.
                        pageIndex = page;
                        getBuildingLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * Pages the rooms of one building exactly as getBuildIngList pages buildings, sharing the same
     * pageIndex.
     */
    public void getRoomList(String buildingId,
                            final String houseName, final boolean isFresh){
        final int page = isFresh ? 1 : pageIndex +1;
        int size = 1000;
        this.pageSize = size;
        RetrofitMannger.getInstance().getService().getRoom(buildingId,houseName,page,size)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<BaseListModel<RoomModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseListModel<RoomModel> model) {

                        pageIndex = page;
                        getRoomLiveData().postValue(model);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    /**
     * Flattens the rooms of every project the user holds into one plain RoomModel list.
     */
    public void getMyRoom(){
        RetrofitMannger.getInstance().getService().getMyRoom()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<MyProModel>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MyProModel> baseModel) {
                        List<RoomModel> myroom = new ArrayList<>();

                        for (MyProModel myProModel:
                             baseModel) {
                                // A project with a null custList adds nothing and does not stop
                                // the loop.
                                if(myProModel.getCustList() == null){
                                    continue;
                                }
                                for (MyRoomModel model:
                                         myProModel.getCustList()) {
                                         // Only the id and name are copied; for example, projects
                                         // holding 2 and 3 units yield a list of 5 rooms.
                                         RoomModel m = new RoomModel();
                                         m.setRoomId(model.getUserightunitId());
                                         m.setRoomName(model.getUnitName());
                                         myroom.add(m);
                                    }

                        }
                        // An empty list is still posted when the user has no rooms.
                        getMyRoomLiveData().postValue(myroom);
                    }

                    @Override
                    public void onFail(NetErrorException e) {
                        getUC().getShowErrorEvent().setValue(e);
                    }
                });
    }

    public MutableLiveData<List<CityModel>> getCityLiveData() {
        return cityLiveData;
    }

    public MutableLiveData<List<ProModel>> getProLiveData() {
        return proLiveData;
    }


    public MutableLiveData<BaseListModel<BuildingModel>> getBuildingLiveData() {
        return buildingLiveData;
    }

    public MutableLiveData<BaseListModel<RoomModel>> getRoomLiveData() {
        return roomLiveData;
    }

    public MutableLiveData<List<RoomModel>> getMyRoomLiveData() {
        return myRoomLiveData;
    }

    public MutableLiveData<List<CityModel>> getUsedCityLiveData() {
        return usedCityLiveData;
    }

    public MutableLiveData<List<ProModel>> getUsedProLiveData() {
        return usedProLiveData;
    }
}
