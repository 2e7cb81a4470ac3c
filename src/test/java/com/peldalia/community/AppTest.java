package com.peldalia.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.login.LoginViewModel;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server on a free loopback port, UrlConfig.URL pointing at it, no user
 * logged in, and helpers that run the main looper while the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        UrlConfig.URL = "http://127.0.0.1:" + server.port();
        MainApplication.activities.clear();
        UserInfoManager.getInstance().loginOut();
        // ButterKnife's click guard is static: a test that ended between a click and the looper's next run left it shut
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's LoginViewModel with the code the server sent. */
    protected void login(String phone) {
        synchronized (server.state()) {
            server.state().lastCodes.remove(phone);
        }
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        vm.getCode(phone);
        waitFor(() -> server.lastCode(phone) != null);
        vm.phoneLogin(phone, server.lastCode(phone), 0);
        waitFor(() -> vm.getLoginLiveData().getValue() != null);
    }

    /** Types the number and taps the screen's code button, as a finger can; returns the code the server sent. */
    protected String sendCode(Activity a, String phone) {
        type(a, R.id.edit_phone, phone);
        assertTrue(a.findViewById(R.id.tv_get_code).isEnabled());
        click(a, R.id.tv_get_code);
        waitFor(() -> !a.findViewById(R.id.tv_get_code).isEnabled());
        return server.lastCode(phone);
    }

    /** Logs in on the login screen as a user does: the number, the code the server sent, the policy ticked. */
    protected void signIn(Activity login, String phone) {
        type(login, R.id.edit_code, sendCode(login, phone));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        click(login, R.id.tv_login);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
        }
    }

    /** Runs the main looper for a while so that pending answers arrive. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start, left for next(). */
    protected static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The next activity the app asked to start, checked to be of the expected type. */
    protected static Intent opened(Class<?> type) {
        Intent next = next();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** The next activity the app asked to start, as a launched activity of the expected type. */
    protected <T extends Activity> T follow(Class<T> type) {
        return launch(type, opened(type));
    }

    /** The number the app asked the dialer for. */
    protected static String dialed() {
        Intent i = next();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        return i.getDataString();
    }

    /** Logs in (unless phone is null) and opens the main screen once its home page has made project 11 current. */
    protected MainActivity main(String phone) {
        if (phone != null) login(phone);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> "11".equals(UserInfoManager.getInstance().getProjiectId()));
        settle();
        return main;
    }

    /** Taps the main screen's tab i and lets its answers arrive; returns the tab's page, if it has one. */
    protected View tab(MainActivity main, int i) {
        main.tablayout.getChildAt(i).performClick();
        settle();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("home" + i);
        return f == null ? null : f.getView();
    }

    /** Opens the main screen (logging 老王 in unless someone is) and the list screen its view opens, once rows came. */
    protected <T extends Activity> T openList(int entry, Class<T> type) {
        click(main(UserInfoManager.getInstance().isLogined() ? null : "13800000001"), entry);
        T list = follow(type);
        waitFor(() -> ListRows.count(list) > 0);
        return list;
    }

    /** Makes the project current, as choosing it does. */
    protected static ProModel project(String id, String name) {
        ProModel p = new ProModel();
        p.setProjectId(id);
        p.setProjectName(name);
        UserInfoManager.getInstance().setProModel(p);
        return p;
    }

    /** Set-up on the server: a version newer than the app's (number 20), to be downloaded from download.html. */
    protected void addVersion(String name, String content) {
        JsonObject v = new JsonObject();
        v.addProperty("versionNum", 20);
        v.addProperty("versionName", name);
        v.addProperty("content", content);
        v.addProperty("downloadUrl", "download.html");
        synchronized (server.state()) {
            server.state().arr("versions").add(v);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** A tap, then the main looper runs (ButterKnife takes one click a frame). */
    protected static void click(View v) {
        assertTrue("no view", v != null);
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** Waits until the screen shows the text. */
    protected void waitForText(Activity a, String text) {
        ArrayList<View> shown = new ArrayList<>();
        waitFor(() -> {
            a.getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty() && shown.get(shown.size() - 1).isShown();
        });
    }

    /** The text of a view in the dialog shown last. */
    protected static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** Taps a button of the dialog shown last. */
    protected static void dialog(int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** A picture file with these bytes, for the picker to bring back. */
    protected static File photo(byte[] bytes) throws IOException {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Answers the picture picker the activity started with the files, compressed as the picker leaves them. */
    public static void answerPicker(Activity a, Intent picker, File... files) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** The latest toast's text, also for the app's own toasts drawn on view_toast. */
    protected static String toast() {
        return toast(ShadowToast.getLatestToast());
    }

    /** The toast's text, also for the app's own toasts drawn on view_toast (a plain one is taken as the latest). */
    public static String toast(Toast t) {
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
