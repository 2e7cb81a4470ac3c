package com.peldalia.community;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rows of a list as shown on screen: read them, tap them, pull the list up for more (issue 12's tests). */
public final class ListRows {
    /** The shown row at an adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not shown", h != null);
        return h.itemView;
    }

    public static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    public static void tap(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /** Drags the list's refresh layout up from the last row, as a finger asking for the next page. */
    public static void pullUp(RecyclerView rv) {
        row(rv, rv.getAdapter().getItemCount() - 1);
        ViewGroup layout = (ViewGroup) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, y - 600, 0));
    }
}
