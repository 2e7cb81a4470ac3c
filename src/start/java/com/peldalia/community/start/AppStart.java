package com.peldalia.community.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.peldalia.community.AppTest;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: the phone is Robolectric, the backend the stand-in server. It starts the server on a loopback
 * port, points UrlConfig.URL at it, launches the launcher activity (MainApplication first), runs the main looper and
 * its clock, follows each activity that gets started and saves a PNG of every screen shown under target/screens/.
 * Touches come as the first argument, separated by ";", or else from standard input, one a line, each carried out as
 * it is typed while the looper runs on in real time: {@code tap ID} or {@code tap TEXT} (the shown view with that text
 * or description, or the clickable view around it), {@code type ID TEXT} (at the cursor, as a keyboard; into a wheel
 * picker, turns it to the row TEXT), {@code clear ID}, {@code swipe ID} (right to left), {@code back} (the Back key),
 * {@code pick FILE...} (the gallery's answer), {@code allow} or {@code deny} (the permission dialog),
 * {@code wait SECONDS}; the screen is saved after each touch, and each toast, other app and request is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private final BlockingQueue<String> touches = new LinkedBlockingQueue<>();
    private volatile boolean ended;
    private Object shown;
    private int shots;
    private int toasts;
    /** The gallery the app opened, and the activity that waits for its answer. */
    private Intent gallery;
    private Activity galleryFor;
    /** The permission request the phone's dialog shows, and the activity that asked. */
    private ShadowActivity.PermissionsRequest asked;
    private Activity askedBy;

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
        String given = System.getProperty("touches", "");
        if (given.trim().isEmpty()) {
            Thread reader = new Thread(this::read);
            reader.setDaemon(true);
            reader.start();
        } else {
            touches.addAll(Arrays.asList(given.split(";")));
            ended = true;
        }
        while (!ended || !touches.isEmpty()) {
            String touch = touches.poll(100, TimeUnit.MILLISECONDS);
            if (touch == null) {
                // nothing typed yet: the phone runs on in real time
                step(100);
                shoot();
            } else if (touch(touch.trim())) {
                shown = null;
                run(1);
            }
        }
        server.stop();
    }

    /** Takes the touches typed on standard input until it ends. */
    private void read() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) touches.add(line);
        } catch (Exception e) {
            System.out.println("input: " + e);
        }
        ended = true;
    }

    /** Carries out one touch; false when the looper needs no run after it. */
    private boolean touch(String touch) throws Exception {
        String[] words = touch.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        if (words[0].equals("tap")) {
            View v = clickable(find(arg));
            if (v == null) return false;
            if (!v.isEnabled()) System.out.println(arg + " is disabled: the tap does nothing");
            else v.performClick();
        } else if (words[0].equals("swipe")) {
            View v = find(arg);
            if (v != null) swipe(v);
        } else if (words[0].equals("type") || words[0].equals("clear")) {
            String[] idAndText = arg.split(" ", 2);
            View v = find(idAndText[0]);
            if (v == null) return false;
            // the field itself, or the one text field it holds
            EditText field = (EditText) shown(v, f -> f instanceof EditText);
            if (v instanceof NumberPicker) {
                turn((NumberPicker) v, idAndText.length > 1 ? idAndText[1] : "");
            } else if (field == null) {
                System.out.println(idAndText[0] + " holds no text field");
            } else if (words[0].equals("clear")) {
                field.setText("");
            } else {
                // a keyboard types at the cursor, which a tap into the field puts after its text
                if (!field.isFocused()) {
                    field.requestFocus();
                    field.setSelection(field.length());
                }
                field.onCreateInputConnection(new EditorInfo()).commitText(idAndText.length > 1 ? idAndText[1] : "", 1);
            }
        } else if (words[0].equals("back")) {
            back();
        } else if (words[0].equals("pick")) {
            pick(arg.trim().split(" +"));
        } else if (words[0].equals("allow") || words[0].equals("deny")) {
            answer(words[0].equals("allow"));
        } else if (words[0].equals("wait") && arg.matches("[0-9.]+")) {
            run(Double.parseDouble(arg));
            return false;
        } else {
            if (!touch.isEmpty()) System.out.println("no such touch: " + touch);
            return false;
        }
        return true;
    }

    /** Runs the main looper for the given seconds of its clock, letting network answers arrive. */
    private void run(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            step(100);
        }
        shoot();
    }

    /** Runs the main looper's clock on, then does what the phone does with what the app asked for meanwhile. */
    private void step(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        follow();
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            System.out.println("toast: " + AppTest.toast(shownToasts.get(toasts)));
        }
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

    /** Presses and releases the Back key on the window on top; an open gallery is left without a pick. */
    private void back() {
        if (gallery != null) {
            shadowOf(galleryFor).receiveResult(gallery, Activity.RESULT_CANCELED, null);
            gallery = null;
            return;
        }
        View window = window();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Answers the open gallery with the picked files. */
    private void pick(String[] paths) {
        if (gallery == null) {
            System.out.println("no gallery is open");
            return;
        }
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]).getAbsoluteFile();
            if (!files[i].isFile()) {
                System.out.println("no file " + paths[i]);
                return;
            }
        }
        AppTest.answerPicker(galleryFor, gallery, files);
        gallery = null;
    }

    /** Answers the permission dialog: allowed grants every permission asked for, else none. */
    private void answer(boolean allow) {
        if (asked == null) {
            System.out.println("no permission is asked");
            return;
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        askedBy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        asked = null;
    }

    /** Turns the wheel to the row that shows the text. */
    private static void turn(NumberPicker picker, String text) {
        String[] rows = picker.getDisplayedValues();
        int row = rows == null ? -1 : Arrays.asList(rows).indexOf(text);
        if (row < 0) System.out.println("the wheel has no row " + text);
        else picker.setValue(picker.getMinValue() + row);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            asked = shadowOf(top()).getLastRequestedPermission();
            askedBy = top();
            System.out.println("the phone asks to allow " + Arrays.toString(asked.requestedPermissions) + ": allow or deny");
            return;
        }
        if (name.startsWith("com.luck.picture.lib.")) {
            gallery = intent;
            galleryFor = top();
            System.out.println("the gallery is open: answer with pick FILE...");
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).destroy();
            }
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
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            // not this app's: the phone hands it to another app
            System.out.println("the phone opens another app: " + intent.getAction()
                    + (intent.getCategories() != null ? " " + intent.getCategories() : "")
                    + (intent.getData() != null ? " " + intent.getDataString() : ""));
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog on top, if one shows. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The window on top, which takes the touches: the dialog's if one shows, else the top activity's. */
    private View window() {
        return (dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView();
    }

    /**
     * The shown view with the given id name, or else the one whose text (or hint) or description it is, in the dialog
     * on top if one shows, else in the top activity; null, said so, when there is none.
     */
    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View root = window();
        for (Predicate<View> wanted : Arrays.<Predicate<View>>asList(v -> v.getId() == id, v -> shows(v, name))) {
            View view = shown(root, wanted);
            if (view != null) return view;
        }
        System.out.println("nothing shown is called " + name);
        return null;
    }

    /** The first shown view in the tree that is wanted. */
    private static View shown(View view, Predicate<View> wanted) {
        if (!view.isShown()) return null;
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the view's description or shown text (the hint while it is empty) is the given one. */
    private static boolean shows(View view, String text) {
        CharSequence shown = view instanceof TextView ? ((TextView) view).length() > 0 ? ((TextView) view).getText()
                : ((TextView) view).getHint() : null;
        return text.equals(String.valueOf(view.getContentDescription())) || text.equals(String.valueOf(shown));
    }

    /** The view a finger on this one taps: the view itself, or the nearest clickable one around it. */
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    /** Saves the screen when what is shown has changed: the top activity, or the dialog over it. */
    private void shoot() throws Exception {
        if (stack.isEmpty()) return;
        Dialog dialog = dialog();
        Object now = dialog != null ? dialog : top();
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
