/*
 * An abstract frame that stacks three full-size overlays: a loading view, an EmptyView, and an
 * EmptyView set to the network type. It shows at most one of them, according to an int state. The
 * constructors build and add the overlays, then apply the initial STATE_UNKNOWN, which hides all
 * three. Callers change what is shown through showPage(int), while setState only records the
 * value. Subclasses supply initView and retryRequestData.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.peldalia.community.R;

/**
 * Description：加载页面
 */

public abstract class LoadingPage extends FrameLayout {

    /**
     * States run from 0 to 4. Only LOADING, EMPTY and ERROR make an overlay visible; UNKNOWN,
     * SUCCESS and any other value hide all three.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_SUCCESS = 4;

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 当前页面的状态
     */
    private int state = STATE_UNKNOWN;
    /**
     * 加载页面
     */
    private View loadingView;
    private ProgressBar progressBar;
    /**
     * 错误页面
     */
    private View errorView;
    /**
     * 内容页面需要实现这个方法
     */
    protected abstract void initView();
    /**
     * 空页面
     */
    private View emptyView;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init(), which inflates the loading layout with this context.
        this.mContext = context;
        // 需要通过状态来确定初始化的view
        init();
    }

    /**
     * Children are added in this order, so the error overlay draws above the empty one, which
     * draws above the loading one. The null checks pass on every construction, since the fields
     * start null.
     */
    private void init() {
        // 添加正在加载的页面
        if (loadingView == null) {
            loadingView = createLoadingView();
            addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 添加空页面
        if (emptyView == null) {
            emptyView = createEmptyView();
            addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 添加错误的页面
        if (errorView == null) {
            errorView = createErrorView();
            addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 当前页的状态
        showPage();
    }

    private View createLoadingView() {
        // Inflated with no parent, so addView in init supplies the MATCH_PARENT size. Until then
        // the view has no parent, and getRootView() returns loadingView itself.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loadingpage_state_loading, null);
        progressBar = loadingView.getRootView().findViewById(R.id.progressbar);
        return loadingView;
    }

    private View createEmptyView() {
        emptyView = new EmptyView(getContext());
        return emptyView;
    }

    /**
     * The new view is added last, so it draws above the error overlay. Its visibility is not set
     * here; the next showPage(int) adjusts it first.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        addView(this.emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private View createErrorView() {
        // A second EmptyView, showing the network error.
        errorView = new EmptyView(getContext());
        ((EmptyView) errorView).setType(EmptyView.EMPTY_TYPE_NET);
        return errorView;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores the state without touching visibility; showPage(int) is needed for the overlays to
     * change.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Example: state 2 hides the loading view, sets the empty view GONE and sets the error view
     * VISIBLE; state 4 leaves all three GONE.
     */
    private void showPage() {
        if (loadingView != null) {
            if (state == STATE_LOADING) {
                loadingView.setVisibility(VISIBLE);
                startAnimation();
            } else {
                stopAnimation();
                loadingView.setVisibility(GONE);
            }
        }
        if (state == STATE_UNKNOWN
                || state == STATE_EMPTY
                || state == STATE_ERROR
                || state == STATE_SUCCESS) {
            stopAnimation();
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        }
    }

    /**
     * 根据请求服务的结果及内容决定那个页面展示
     */
    public void showPage(int state) {
        this.state = state;
        showPage();
    }

    /**
     * 重试进行加载数据
     */
    protected abstract void retryRequestData();

    private void startAnimation() {
    }

    private void stopAnimation() {
    }
}
