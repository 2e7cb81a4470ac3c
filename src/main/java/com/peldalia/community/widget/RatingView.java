/*
 * Builds its five star ImageViews once in the constructor and keeps selectedCount as the value
 * that decides which stars are drawn filled. A tap goes through setSelectedCount first and then
 * reaches the optional listener.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldalia.community.utils.DensityUtil;

/**
 * A row of five stars. Tapping star n selects stars 1 to n and reports n.
 */
public class RatingView extends LinearLayout {

    private static final int COUNT = 5;

    /**
     * Not clamped: values of 5 or more fill every star and values of 0 or less fill none, but the
     * raw value is what getSelectedCount returns.
     */
    private int selectedCount;
    private RatingBarViewClickListener listener;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DensityUtil.dp2px(context, 30);
        int gap = DensityUtil.dp2px(context, 6);
        for (int i = 0; i < COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            // The first star has no left margin, so the row starts flush and the gaps only fall
            // between stars.
            params.leftMargin = i == 0 ? 0 : gap;
            // Captured per star and 1-based, e.g. the third star (i = 2) always reports 3.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedCount(count);
                    // The count is stored before the callback runs, so getSelectedCount inside the
                    // callback already returns the new value.
                    if (listener != null) {
                        listener.onRatingBarClick(RatingView.this, v, count);
                    }
                }
            });
            addView(star, params);
        }
        setSelectedCount(0);
    }

    /**
     * Expects children 0 to 4 to be the stars; any other view added ahead of them would break the
     * ImageView cast.
     */
    public void setSelectedCount(int count) {
        selectedCount = count;
        for (int i = 0; i < COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setOnRatingBarClickListener(RatingBarViewClickListener listener) {
        this.listener = listener;
    }

    public interface RatingBarViewClickListener {
        void onRatingBarClick(RatingView view, View clickedView, int selectedCount);
    }
}
