package com.peldalia.community;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Rows of a list as shown on screen: read them, tap them, drag the list for more. */
public final class ListRows {
    /** The shown row at an adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppTest.idleFor(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not shown", h != null);
        return h.itemView;
    }

    /** The shown row of the screen's list (R.id.recyclerview). */
    public static View row(Activity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.recyclerview), position);
    }

    public static String text(RecyclerView rv, int position, int id) {
        return AppTest.text(row(rv, position), id);
    }

    public static void tap(RecyclerView rv, int position) {
        AppTest.click(row(rv, position));
    }

    /** How many items the list's adapter holds (its header, footer and empty view aside). */
    public static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    public static int count(Activity a) {
        return count((RecyclerView) a.findViewById(R.id.recyclerview));
    }

    /**
     * Drags the list's refresh layout by dy pixels and lets go, as a finger: up (dy < 0) from the last row asks for
     * the next page, down from the first row refreshes.
     */
    public static void drag(RecyclerView rv, int dy) {
        row(rv, dy < 0 ? rv.getAdapter().getItemCount() - 1 : 0);
        View layout = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0));
        }
    }

    /** The list's row views, laid out whole as on a tall screen (at: an activity or a view). */
    public static List<View> views(Object at, int list) {
        RecyclerView rv = (at instanceof Activity ? ((Activity) at).getWindow().getDecorView() : (View) at).findViewById(list);
        List<View> l = new ArrayList<>();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    /** The text of each row's text view. */
    public static List<String> rows(Object at, int list, int text) {
        List<String> l = new ArrayList<>();
        for (View v : views(at, list)) {
            TextView t = v.findViewById(text);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    public static List<String> rows(Object at, int list) {
        return rows(at, list, R.id.tv_name);
    }

    /** Taps the row whose text view shows the name. */
    public static void tap(Object at, int list, int text, String name) {
        int i = rows(at, list, text).indexOf(name);
        if (i < 0) throw new AssertionError("no row " + name + " in " + rows(at, list, text));
        AppTest.click(views(at, list).get(i));
    }

    public static void tap(Object at, int list, String name) {
        tap(at, list, R.id.tv_name, name);
    }
}
