package com.peldalia.community.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldalia.community.config.UrlConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: the phone is Robolectric, the backend the stand-in server. It starts the server on a loopback
 * port, points UrlConfig.URL at it, launches the launcher activity (MainApplication first), runs the main looper and
 * its clock, follows each activity that gets started and saves a PNG of every screen shown under target/screens/.
 * Touches come as the first argument, separated by ";": {@code tap ID}, {@code type ID TEXT}, {@code swipe ID}
 * (right to left), {@code back}, {@code wait SECONDS}; the screen is saved after each touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private Object shown;
    private int shots;

    public static void main(String[] args) {
        System.setProperty("touches", args.length > 0 ? args[0] : "");
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        UrlConfig.URL = "http://127.0.0.1:" + server.port();
        screens.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        run(3);
        for (String touch : System.getProperty("touches", "").split(";")) {
            String[] w = touch.trim().split(" ", 3);
            if (w[0].equals("tap")) {
                View v = find(w[1]);
                if (!v.isShown()) throw new IllegalStateException(w[1] + " is not shown");
                v.performClick();
            } else if (w[0].equals("swipe")) {
                swipe(find(w[1]));
            } else if (w[0].equals("type")) {
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("back")) {
                top().onBackPressed();
            } else if (w[0].equals("wait")) {
                run(Double.parseDouble(w[1]));
                continue;
            } else {
                continue;
            }
            shown = null;
            run(1);
        }
        server.stop();
    }

    /** Runs the main looper for the given seconds of its clock, letting network answers arrive. */
    private void run(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            follow();
        }
        shoot();
    }

    /** Starts each activity the app asked for and drops the finished ones, as the system would. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            }
        }
    }

    /** Drags a finger across the view from right to left, as a user pages on. */
    private void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, v.getWidth() * (0.9f - i * 0.08f), y, 0));
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            for (int i = stack.size() - 1; reuse && i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                    stack.get(i).newIntent(intent).restart().resume();
                    return;
                }
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + intent, e);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The view with the given id name, in the dialog on top if one shows, else in the top activity. */
    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : top().findViewById(id);
    }

    /** Saves the screen when what is shown has changed: the top activity, or the dialog over it. */
    private void shoot() throws Exception {
        if (stack.isEmpty()) return;
        Dialog dialog = ShadowDialog.getLatestDialog();
        Object now = dialog != null && dialog.isShowing() ? dialog : top();
        if (now == shown) return;
        shown = now;
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        String name = top().getClass().getSimpleName();
        if (now == dialog) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            name += "+" + dialog.getClass().getSimpleName();
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " -> " + file.getPath());
    }
}
