/*
 * Arranges its visible children in wrapping rows through two walks over them that use the same
 * wrap test. onMeasure adds up a running x and row height to find the widest row and the total
 * height. onLayout repeats the walk to place each child. One difference: measuring never wraps
 * when the width is unspecified, while layout always checks the real right edge.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.peldalia.community.utils.DensityUtil;

/**
 * Lays its children out left to right, starting a new line when one doesn't fit, with a 10 dp gap
 * between children and between lines.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in px, computed once from 10 dp and used both between children on a row and between
     * rows.
     */
    private int space;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = DensityUtil.dp2px(context, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the padding; every wrap decision in onMeasure compares
        // against this value.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width carries no usable size, so in that case every child stays on one
        // row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 means a child never wraps when it is first on its row, so a child wider than
            // maxWidth sits alone instead of leaving an empty row; e.g. maxWidth 300, space 15,
            // widths 100,100,100: x goes 115, 230, then 230 + 100 > 300 wraps the third.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += w + space;
            // x already includes the gap after this child, so the gap is taken off to get the
            // row's true right edge.
            width = Math.max(width, x - space);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With no visible children both sizes reduce to the padding alone.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is this view's own width, so children are placed in local coordinates up to the
        // inner right edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, but x here starts at the left padding rather than 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
