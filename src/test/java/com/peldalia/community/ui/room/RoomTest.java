package com.peldalia.community.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.peldalia.community.AppTest;
import com.peldalia.community.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.*;

import static com.peldalia.community.ListRows.views;

/** Helpers for the tests of the community and room screens: my homes' rooms, searches, pickers. */
public abstract class RoomTest extends AppTest {

    /** The rows of the pos-th project's rooms in my homes. */
    static List<View> rooms(Object at, int pos) {
        List<View> p = views(at, R.id.recyclerview);
        return p.size() > pos ? views(p.get(pos), R.id.sub_recycleview) : new ArrayList<>();
    }

    static List<String> rooms(Object at, int pos, int text) {
        List<String> l = new ArrayList<>();
        for (View v : rooms(at, pos)) l.add(text(v, text));
        return l;
    }

    static Intent intentFor(Class<?> type, Serializable extra) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("param1", extra);
    }

    /** Types into a list's search box and waits out its 500 ms debounce. */
    static void search(Activity a, String s) {
        type(a, R.id.edit_search, s);
        idleFor(600);
    }

    /** Turns the bottom picker just shown to item i and confirms. */
    static void pick(int i) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setValue(i);
        dialog(R.id.bt_sure);
    }
}
