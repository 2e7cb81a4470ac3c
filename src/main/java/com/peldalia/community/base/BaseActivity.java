/*
 * Gives every screen a shared onCreate, in this order: optional transparent status bar, the
 * activity_base frame, the subclass layout inflated into its content area, a LoadingPage added
 * over that layout, ButterKnife binding, then initView followed by initData. Binding runs after
 * both inflations and before initView, so the toolbar fields and bound subclass views are ready in
 * initView and initData. The loading, empty and content states all go through the one LoadingPage.
 */
package com.peldalia.community.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.LoadingPage;

/**
 * Base of every screen: puts getLayoutId() under the default toolbar (activity_base), binds the
 * views, then runs initView and initData. A LoadingPage over the content shows the loading and
 * empty states; errors are toasted.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar_common;
    protected ImageView img_toolbar_left;
    protected TextView tv_toolbar_title;
    protected DrawableTextView tv_toolbar_right;
    protected View bar_line;

    private View rootView;
    private LoadingPage loadingPage;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When translucentStatus is true, content is laid out under a transparent status bar.
        // fitsystemWindow then decides whether the root is padded back out of that area.
        if (translucentStatus()) {
            // 内容延伸到状态栏下，状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_base);
        rootView = findViewById(R.id.ly_base_root);
        rootView.setFitsSystemWindows(fitsystemWindow());
        FrameLayout content = findViewById(R.id.fl_base_content);
        // The subclass layout is attached inside fl_base_content. The LoadingPage is added after
        // it, so it is drawn above that layout.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        loadingPage = new LoadingPage(this) {
            @Override
            protected void initView() {
            }

            @Override
            protected void retryRequestData() {
            }
        };
        content.addView(loadingPage, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Binding must come after both inflations so ButterKnife finds the toolbar and the
        // subclass views. It must come before initView, which may use those fields.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the toolbar fields and their click listeners; calling it a second time
        // would throw.
        unbinder.unbind();
    }

    /**
     * 是否对View设置系统默认的 Padding。
     *
     * @return 默认返回 true（对View设置 Padding 值），返回 false 则取消对 View 设置 Pading。
     */
    protected boolean fitsystemWindow() {
        return true;
    }

    /**
     * 是否透明状态栏，默认 true
     */
    protected boolean translucentStatus() {
        return true;
    }

    /**
     * 标题写在默认 toolbar 中间
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Needs the toolbar to be bound, so a call before ButterKnife.bind in onCreate finds
        // tv_toolbar_title null.
        tv_toolbar_title.setText(title);
    }

    public void setBackGroundColor(int colorRes) {
        // Takes a color resource id, not a color value; ContextCompat resolves it for the current
        // theme.
        rootView.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void hidDefToolBar() {
        toolbar_common.setVisibility(View.GONE);
        bar_line.setVisibility(View.GONE);
    }

    public void hidBarLine() {
        bar_line.setVisibility(View.GONE);
    }

    /**
     * 左侧图标，默认返回箭头
     */
    public void setLeftItem(int drawableRes) {
        img_toolbar_left.setImageResource(drawableRes);
    }

    /**
     * 左侧图标点击，默认关闭页面
     */
    public void leftClick() {
        finish();
    }

    /**
     * 右侧文字点击
     */
    public void rightClick() {
    }

    /**
     * millis 毫秒后关闭页面
     */
    public void autoFinsh(long millis) {
        // Posted on the root view, so the delayed finish runs on the main thread.
        rootView.postDelayed(this::finish, millis);
    }

    public void showLoading() {
        loadingPage.showPage(LoadingPage.STATE_LOADING);
    }

    /**
     * Ends only the loading state; a shown empty page stays.
     */
    public void hideLoading() {
        // An end-loading event after showEmpty leaves the empty page in place, while one after
        // showLoading switches to the content.
        if (loadingPage.getState() == LoadingPage.STATE_LOADING) {
            showDefault();
        }
    }

    public void showEmpty() {
        loadingPage.showPage(LoadingPage.STATE_EMPTY);
    }

    /**
     * 显示内容，隐藏加载、空、错误页
     */
    public void showDefault() {
        loadingPage.showPage(LoadingPage.STATE_SUCCESS);
    }

    /**
     * Replaces the page shown by showEmpty.
     */
    public void setEmpty(View emptyView) {
        loadingPage.setEmptyView(emptyView);
    }

    /**
     * 请求失败：提示错误信息
     */
    protected void showError(NetErrorException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
