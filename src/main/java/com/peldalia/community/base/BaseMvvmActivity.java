package com.peldalia.community.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.peldalia.community.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity with its own view model, of the class given as the type argument (a raw subclass gets a
 * plain BaseViewModel). The view model's UI events drive loading, showError and toasts.
 */
public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseActivity {
    protected VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which runs initView and initData.
        Type type = getClass().getGenericSuperclass();
        Class<VM> cls = type instanceof ParameterizedType
                ? (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0]
                : (Class<VM>) BaseViewModel.class;
        mViewModel = new ViewModelProvider(this).get(cls);
        BaseViewModel.UIChangeLiveData uc = mViewModel.getUC();
        uc.getStartLoadingEvent().observe(this, v -> showLoading());
        uc.getEndLoadingEvent().observe(this, v -> hideLoading());
        uc.getShowErrorEvent().observe(this, this::showError);
        uc.getShowToastEvent().observe(this, ToastUtils::showToast);
        super.onCreate(savedInstanceState);
    }
}
