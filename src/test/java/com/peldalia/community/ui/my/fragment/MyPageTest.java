package com.peldalia.community.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.userinfo.UserInfoManager;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The jobs of issue 10 start on the 我的 tab of a logged-in user (老王, project 翠湖花园). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MyPageTest extends AppTest {
    protected MainActivity main;

    /** Logs in, opens the main screen and taps its 我的 tab; returns the tab's view. */
    protected View myPage(String phone) {
        login(phone);
        ProModel pro = new ProModel();
        pro.setProjectId("11");
        pro.setProjectName("翠湖花园");
        UserInfoManager.getInstance().setProModel(pro);
        main = launch(MainActivity.class);
        settle();
        tab(4);
        return main.getSupportFragmentManager().findFragmentByTag("home4").getView();
    }

    protected void tab(int i) {
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(i).performClick();
        settle();
    }

    /** Taps the view and returns the screen it opens. */
    protected <T extends Activity> T open(View parent, int id, Class<T> type) {
        parent.findViewById(id).performClick();
        return follow(type);
    }

    /** Taps the view, then lets the main looper run (ButterKnife ignores a second tap in the same frame). */
    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, the app's own image toasts included. */
    protected static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? toast() : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Answers the picture picker the activity opened (request 188) with compressed PNGs, one of each colour. */
    protected static void pick(Activity a, int... colors) throws IOException {
        Intent req = picker(a);
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int c : colors) {
            File f = new File(a.getCacheDir(), "pick" + c + ".png");
            Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bm.eraseColor(c);
            try (FileOutputStream o = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            list.add(m);
        }
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** The picture picker the activity started for request 188 (earlier starts are passed over). */
    protected static Intent picker(Activity a) {
        ShadowActivity.IntentForResult req;
        do {
            req = shadowOf(a).getNextStartedActivityForResult();
        } while (req.requestCode != 188);
        return req.intent;
    }

    /** The HTTP status of a GET, as a browser opening the address would get it. */
    protected static int get(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }
}
