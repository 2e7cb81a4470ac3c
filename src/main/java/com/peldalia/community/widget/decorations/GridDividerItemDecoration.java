/*
 * getItemOffsets splits horizontalSpace into left and right insets by column so every cell loses
 * the same width, and gives every row but the first a top inset. onDraw then fills the inset area
 * around each attached child with the paint colour, using the decorated bounds that include those
 * insets.
 */
package com.peldalia.community.widget.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps in the colour colorRes between the cells of a GridLayoutManager list: horizontalSpace px
 * between columns, verticalSpace px between rows, none at the outer edges. Every column stays the
 * same width.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;
    private Paint paint = new Paint();
    private Rect bounds = new Rect();

    public GridDividerItemDecoration(Context context, int colorRes, int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Requires a GridLayoutManager, and the column maths treats every item as spanning exactly
        // one column.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // E.g. spanCount 3, horizontalSpace 30: left/right are 0/20, 10/10 and 20/0, so each cell
        // gives up 20 px and each gap between columns is 20 + 10 = 30 or 10 + 20 = 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // The first spanCount positions form the top row, which gets no gap above it.
        outRect.top = position < spanCount ? 0 : verticalSpace;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The reused Rect avoids allocating on each frame; bounds include the insets set in
            // getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The top band spans the full decorated width, while the side bands run only from the
            // child's top to its bottom, so the corners are painted once.
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }
}
