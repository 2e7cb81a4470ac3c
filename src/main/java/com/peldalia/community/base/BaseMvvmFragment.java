/*
 * In onCreate, creates the fragment's view model from the class in the subclass's type argument
 * and routes its events. Page-loading events go to this fragment's own LoadingPage,
 * activity-loading events go to the host activity's showLoading and hideLoading, errors go to
 * showError, and toasts go to ToastUtils. onCreateView then wraps the layout in a LoadingPage,
 * binds the views and runs initView and initData. The observers follow the fragment's lifecycle,
 * not its view's, and the page-loading observers use loadingPage, which is set in onCreateView.
 */
package com.peldalia.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.LoadingPage;

/**
 * Fragment with its own view model, of the class given as the type argument. Its view is
 * getLayoutId() under a LoadingPage that shows the in-page loading; the activity-level loading
 * events go to the host BaseActivity.
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends Fragment {
    protected VM mViewModel;
    /**
     * 是否第一次加载，子类在首次 onResume 后置为 false
     */
    protected boolean isFirstLoad = true;

    private LoadingPage loadingPage;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each fragment instance gets its own view model, which
        // survives when the fragment's view is recreated.
        mViewModel = new ViewModelProvider(this).get(BaseViewModel.modelClass(this));
        BaseViewModel.UIChangeLiveData uc = mViewModel.getUC();
        uc.getStartLoadingEvent().observe(this, v -> loadingPage.showPage(LoadingPage.STATE_LOADING));
        uc.getEndLoadingEvent().observe(this, v -> loadingPage.showPage(LoadingPage.STATE_SUCCESS));
        // The cast requires the host activity to extend BaseActivity, whose hideLoading ends only
        // its loading state.
        uc.getStartActivityLoadingEvent().observe(this, v -> ((BaseActivity) getActivity()).showLoading());
        uc.getEndActivityLoadingEvent().observe(this, v -> ((BaseActivity) getActivity()).hideLoading());
        uc.getShowErrorEvent().observe(this, this::showError);
        uc.getShowToastEvent().observe(this, ToastUtils::showToast);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingPage = new LoadingPage(getContext()) {
            @Override
            protected void initView() {
            }

            @Override
            protected void retryRequestData() {
            }
        };
        // Fills the container whatever its kind (a RelativeLayout would otherwise wrap it).
        loadingPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // attachToRoot is false, so the inflated root comes back and can be inserted at index 0,
        // while the LoadingPage still supplies its layout params.
        View view = inflater.inflate(getLayoutId(), loadingPage, false);
        // Under the overlays, which LoadingPage added first.
        loadingPage.addView(view, 0);
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        initData(savedInstanceState);
        return loadingPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared along with the view, while the view model and its observers stay
        // for the fragment's whole life.
        unbinder.unbind();
    }

    /**
     * 隐藏的 tab 重新显示时刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the change from hidden to shown calls refreshData, which does nothing unless a
            // subclass overrides it. It is not called when the fragment is first shown.
            refreshData();
        }
    }

    /**
     * 是否正在显示（未被隐藏）
     */
    public boolean isShowed() {
        return !isHidden();
    }

    protected void refreshData() {
    }

    /**
     * 请求失败：提示错误信息
     */
    protected void showError(NetErrorException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
