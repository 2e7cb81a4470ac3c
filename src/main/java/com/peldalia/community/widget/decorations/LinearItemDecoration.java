/*
 * getItemOffsets reserves size px after every item except the last, below it or to its right
 * depending on orientation. onDraw fills that strip next to each attached child with the colour
 * resolved from colorRes once in the constructor.
 */
package com.peldalia.community.widget.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of size px in the colour colorRes between the items of a linear list: below each item
 * in a vertical list, right of it in a horizontal one; none after the last.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared against RecyclerView.VERTICAL; any other value is treated as horizontal.
     */
    private int orientation;
    private int size;
    private Paint paint = new Paint();

    public LinearItemDecoration(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views with no adapter position, such as items being removed; the last
        // adapter item is judged by state.getItemCount(), not by the attached children.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) return;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The rectangle matches the offset strip exactly: the child's width, from its
                // bottom edge down size px.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
