package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Small stand-in for SmartRefreshLayout (v1, com.scwang.smartrefresh.layout), as this app calls it,
 * written from its callers. It wraps one content view (its last child). Pulling the content down
 * while it is at its top, or up while it is at its end, moves it by half the finger's travel;
 * letting go once it has moved 60dp (120dp of finger travel) calls the refresh or load-more
 * listener. autoRefresh calls the refresh listener from the view's message queue, once attached.
 * Until finishRefresh or finishLoadMore, no other refresh or load starts.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int mTouchSlop;
    private final int mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private int mState = NONE;
    private View mHeader;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Load-more works only while enabled and a load-more listener is set. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Sets the view shown above the content while it is pulled down. */
    public RefreshLayout setRefreshHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != NONE || !mEnableRefresh) {
            return false;
        }
        mState = REFRESHING;
        post(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = NONE;
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            mState = NONE;
        }
        return this;
    }

    /** How far the content follows the finger: 0 where no refresh or load may start. */
    private float pullOffset(MotionEvent ev) {
        float offset = (ev.getY() - mDownY) / 2;
        View content = getChildAt(getChildCount() - 1);
        if (mState != NONE
                || offset > 0 && (!mEnableRefresh || mRefreshListener == null || content.canScrollVertically(-1))
                || offset < 0 && (!mEnableLoadMore || mLoadMoreListener == null || content.canScrollVertically(1))) {
            return 0;
        }
        return offset;
    }

    private void moveContent(float offset) {
        getChildAt(getChildCount() - 1).setTranslationY(offset);
        if (mHeader != null) {
            mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            mHeader.setTranslationY(offset - mHeader.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(pullOffset(ev)) * 2 > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = pullOffset(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                break;
            case MotionEvent.ACTION_UP:
                moveContent(0);
                if (offset >= mTrigger) {
                    mState = REFRESHING;
                    mRefreshListener.onRefresh(this);
                } else if (offset <= -mTrigger) {
                    mState = LOADING;
                    mLoadMoreListener.onLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                break;
        }
        return true;
    }
}
