package com.peldalia.community.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.peldalia.community.utils.ToastUtils;

/**
 * Activity with its own view model, of the class given as the type argument (a raw subclass gets a
 * plain BaseViewModel). The view model's UI events drive loading, showError and toasts.
 */
public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseActivity {
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which runs initView and initData.
        mViewModel = new ViewModelProvider(this).get(BaseViewModel.modelClass(this));
        BaseViewModel.UIChangeLiveData uc = mViewModel.getUC();
        uc.getStartLoadingEvent().observe(this, v -> showLoading());
        uc.getEndLoadingEvent().observe(this, v -> hideLoading());
        uc.getShowErrorEvent().observe(this, this::showError);
        uc.getShowToastEvent().observe(this, ToastUtils::showToast);
        super.onCreate(savedInstanceState);
    }
}
