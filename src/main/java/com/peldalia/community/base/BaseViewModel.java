package com.peldalia.community.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.peldalia.community.api.NetErrorException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every view model: paging state and the UI events (loading, error, toast) that the
 * screen bases observe.
 */
public class BaseViewModel extends AndroidViewModel {
    /**
     * 每页条数
     */
    public int pageSize = 10;
    /**
     * 已加载的页码，从 1 开始
     */
    protected int pageIndex = 1;

    private UIChangeLiveData uc = new UIChangeLiveData();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    /**
     * The view model class given as the screen's type argument; BaseViewModel for a raw subclass.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> Class<VM> modelClass(Object screen) {
        Type type = screen.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                ? (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0]
                : (Class<VM>) BaseViewModel.class;
    }

    protected void showLoading() {
        uc.getStartLoadingEvent().call();
    }

    protected void hidLoading() {
        uc.getEndLoadingEvent().call();
    }

    /**
     * UI 事件：页面加载、Activity 级加载（从 Fragment 的 ViewModel 发出）、错误、提示
     */
    public static class UIChangeLiveData {
        private UIEvent<Void> startLoadingEvent = new UIEvent<>();
        private UIEvent<Void> endLoadingEvent = new UIEvent<>();
        private UIEvent<Void> startActivityLoadingEvent = new UIEvent<>();
        private UIEvent<Void> endActivityLoadingEvent = new UIEvent<>();
        private UIEvent<NetErrorException> showErrorEvent = new UIEvent<>();
        private UIEvent<String> showToastEvent = new UIEvent<>();

        public UIEvent<Void> getStartLoadingEvent() {
            return startLoadingEvent;
        }

        public UIEvent<Void> getEndLoadingEvent() {
            return endLoadingEvent;
        }

        public UIEvent<Void> getStartActivityLoadingEvent() {
            return startActivityLoadingEvent;
        }

        public UIEvent<Void> getEndActivityLoadingEvent() {
            return endActivityLoadingEvent;
        }

        public UIEvent<NetErrorException> getShowErrorEvent() {
            return showErrorEvent;
        }

        public UIEvent<String> getShowToastEvent() {
            return showToastEvent;
        }
    }

    /**
     * LiveData used as an event; call() fires one without a value. Main thread only.
     */
    public static class UIEvent<T> extends MutableLiveData<T> {
        public void call() {
            setValue(null);
        }
    }
}
