package com.peldalia.community.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.config.UrlConfig;
import com.luck.picture.lib.config.PictureConfig;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base of the tests that start on the 我的 tab of a logged-in user (老王, project 翠湖花园). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MyPageTest extends AppTest {
    protected MainActivity main;

    /** Logs in, opens the main screen and taps its 我的 tab; returns the tab's view. */
    protected View myPage(String phone) {
        login(phone);
        project("11", "翠湖花园");
        main = main(null);
        return tab(main, 4);
    }

    /** Taps the view and returns the screen it opens. */
    protected <T extends Activity> T open(View parent, int id, Class<T> type) {
        parent.findViewById(id).performClick();
        return follow(type);
    }

    /** Answers the picture picker the activity opened (CHOOSE_REQUEST) with compressed PNGs, one of each colour. */
    protected static void pick(Activity a, int... colors) throws IOException {
        Intent req = picker(a);
        File[] files = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            files[i] = new File(a.getCacheDir(), "pick" + colors[i] + ".png");
            Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bm.eraseColor(colors[i]);
            try (FileOutputStream o = new FileOutputStream(files[i])) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        answerPicker(a, req, files);
    }

    /** The picture picker the activity started for CHOOSE_REQUEST (earlier starts are passed over). */
    protected static Intent picker(Activity a) {
        ShadowActivity.IntentForResult req;
        do {
            req = shadowOf(a).getNextStartedActivityForResult();
        } while (req.requestCode != PictureConfig.CHOOSE_REQUEST);
        return req.intent;
    }

    /** The HTTP status of a GET, as a browser opening the address would get it. */
    protected static int get(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** The browser was asked for the server's page, and the server serves it. */
    protected static void assertOpens(String page) throws Exception {
        Intent next = next();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(UrlConfig.URL + page, next.getDataString());
        assertEquals(200, get(next.getDataString()));
    }

    /** The app started the activity as a new task that clears the old one. */
    protected static Intent assertNewTask(Class<? extends Activity> type) {
        Intent next = opened(type);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return next;
    }
}
