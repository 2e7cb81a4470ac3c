/*
 * Keeps the left drawable, the right drawable and one shared size in fields, and every setter
 * reapplies all of them. A drawable set before or after setDrawableSize therefore ends up with the
 * same bounds.
 */
package com.peldalia.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose left and right drawables can be set in code and drawn at a chosen size
 * (their own size until setDrawableSize is called).
 */
public class DrawableTextView extends AppCompatTextView {

    private Drawable left;
    private Drawable right;
    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableLeft(Drawable drawable) {
        left = drawable;
        applyDrawables();
    }

    public void setDrawableRight(Drawable drawable) {
        right = drawable;
        applyDrawables();
    }

    public void setDrawableSize(int width, int height) {
        drawableWidth = width;
        drawableHeight = height;
        applyDrawables();
    }

    private void applyDrawables() {
        setBounds(left);
        setBounds(right);
        // setCompoundDrawables draws each drawable at the bounds set just above, not at its
        // intrinsic size. The top and bottom slots are always cleared.
        setCompoundDrawables(left, null, right, null);
    }

    private void setBounds(Drawable drawable) {
        if (drawable == null) return;
        // Both sizes must be positive to apply. A zero or negative width or height falls back to
        // the drawable's own size.
        if (drawableWidth > 0 && drawableHeight > 0) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
