/*
 * Loads the user's projects with their rooms, and the members of a room. It also runs two actions
 * on them: unbinding a member and choosing a default room. Lists come back through proLiveData and
 * memberLiveData. The two actions report success over LiveEventBus by key, so every observer of
 * those keys is told, not only this ViewModel's screen. setDefRoom also edits the room objects
 * inside the given project model in place, so a view holding that same model sees the new default
 * flags without reloading.
 */
package com.peldalia.community.ui.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.BaseObserver;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.base.BaseViewModel;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.RoomMemberModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * description: 我的房屋
 */
public class MyRoomViewModel extends BaseViewModel {
    //解绑成员
    public static String EVENT_UNBIND_SUCCESS = "EVENT_UNBIND_SUCCESS";

    /**
     * Holds the project list from getMyRoom. Each project's getCustList() holds the rooms that
     * setDefRoom updates.
     */
    private MutableLiveData<List<MyProModel>> proLiveData = new MutableLiveData<>();
    /**
     * Holds the member list of the room most recently requested through getRoomMember; each call
     * replaces the value.
     */
    private MutableLiveData<List<RoomMemberModel>> memberLiveData = new MutableLiveData<>();

    public MyRoomViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches the whole list in one request, with no paging, and replaces the previous value.
     */
    public void getMyRoomList() {
        RetrofitMannger.getInstance().getService().getMyRoom()
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<MyProModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<MyProModel> list) {
                        getUC().getEndLoadingEvent().call();
                        getProLiveData().postValue(list);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public void getRoomMember(String roomId) {
        RetrofitMannger.getInstance().getService().getRoomMember(roomId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver<List<RoomMemberModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(List<RoomMemberModel> list) {
                        getUC().getEndLoadingEvent().call();
                        getMemberLiveData().postValue(list);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    /**
     * position is never sent to the server. It only travels with the success event, so an observer
     * can drop that row; for example, 2 for the third member shown.
     */
    public void unBindMember(String memberId, int position) {
        RetrofitMannger.getInstance().getService().unBindMember(memberId)
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // Success goes out on the EVENT_UNBIND_SUCCESS bus key rather than a
                        // LiveData field, carrying the row position as an Integer.
                        LiveEventBus.get(EVENT_UNBIND_SUCCESS).post(position);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    /**
     * The server call uses the project id and the room's id, but the local update below matches
     * rooms by getUserightunitId instead.
     */
    public void setDefRoom(MyProModel proModel, final MyRoomModel roomModel) {
        RetrofitMannger.getInstance().getService().setDefaultRoom(proModel.getProjectId(), roomModel.getId())
                .compose(RetrofitMannger.schedulersTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onStart(Disposable d) {
                        getUC().getStartLoadingEvent().call();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        getUC().getEndLoadingEvent().call();
                        // After success, every room whose getUserightunitId equals the chosen
                        // room's gets "1" and every other room in the project gets "0". For rooms
                        // A, B, C with B chosen, the flags become 0, 1, 0. equals is called on the
                        // chosen room's value, so that value must not be null.
                        for (MyRoomModel room : proModel.getCustList()) {
                            if (roomModel.getUserightunitId().equals(room.getUserightunitId())) {
                                room.setIsDefault("1");
                            } else {
                                room.setIsDefault("0");
                            }
                        }
                        // Only true is posted. Observers learn which room is now the default by
                        // reading the project model that was just updated.
                        LiveEventBus.get("EVENT_SET_DEF_ROOM").post(true);
                    }

                    @Override
                    public void onFail(NetErrorException error) {
                        getUC().getEndLoadingEvent().call();
                        getUC().getShowErrorEvent().setValue(error);
                    }
                });
    }

    public MutableLiveData<List<RoomMemberModel>> getMemberLiveData() {
        return memberLiveData;
    }

    public MutableLiveData<List<MyProModel>> getProLiveData() {
        return proLiveData;
    }
}
