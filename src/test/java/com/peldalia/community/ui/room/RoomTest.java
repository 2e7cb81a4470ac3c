package com.peldalia.community.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.time.Duration;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests of the community and room screens: list rows, taps, dialogs. */
public abstract class RoomTest extends AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row views, laid out as on screen (at: an activity or a view). */
    static List<View> views(Object at, int list) {
        RecyclerView rv = (at instanceof Activity ? ((Activity) at).getWindow().getDecorView() : (View) at).findViewById(list);
        List<View> l = new ArrayList<>();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    /** The text of each row's text view. */
    static List<String> rows(Object at, int list, int text) {
        List<String> l = new ArrayList<>();
        for (View v : views(at, list)) {
            TextView t = v.findViewById(text);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    static List<String> rows(Object at, int list) {
        return rows(at, list, R.id.tv_name);
    }

    static void tap(Object at, int list, int text, String name) {
        int i = rows(at, list, text).indexOf(name);
        if (i < 0) throw new AssertionError("no row " + name + " in " + rows(at, list, text));
        views(at, list).get(i).performClick();
        idle();
    }

    static void tap(Object at, int list, String name) {
        tap(at, list, R.id.tv_name, name);
    }

    /** The rows of the pos-th project's rooms in my homes. */
    static List<View> rooms(Object at, int pos) {
        List<View> p = views(at, R.id.recyclerview);
        return p.size() > pos ? views(p.get(pos), R.id.sub_recycleview) : new ArrayList<>();
    }

    static List<String> rooms(Object at, int pos, int text) {
        List<String> l = new ArrayList<>();
        for (View v : rooms(at, pos)) l.add(((TextView) v.findViewById(text)).getText().toString());
        return l;
    }

    static Intent intentFor(Class<?> type, Serializable extra) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("param1", extra);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static void tab(MainActivity m, int i) {
        ((ViewGroup) ReflectionHelpers.getField(m, "tablayout")).getChildAt(i).performClick();
        idle();
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    protected static void click(Activity a, int id) {
        AppTest.click(a, id);
        idle();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types into a list's search box and waits out its 500 ms debounce. */
    static void search(Activity a, String s) {
        type(a, R.id.edit_search, s);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Turns the bottom picker just shown to item i and confirms. */
    static void pick(int i) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setValue(i);
        dialog(R.id.bt_sure);
    }

    static void dialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }
}
