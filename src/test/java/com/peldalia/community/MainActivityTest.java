/*
 * Tests for the main screen, built on AppTest's server, login and looper helpers: each test seeds
 * the server state, logs in, launches MainActivity with Robolectric and checks tabs, toasts,
 * dialogs and the activities the screen asks to start. started() drains Robolectric's queue of
 * started intents, so each call sees only what came after the previous drain; next(), follow() and
 * started() all take from that same queue, so their order in a test decides which intent each one
 * sees. shown() finds the visible tab's page by the tag "home" plus the current index, the same
 * tag AppTest.tab reads.
 */
package com.peldalia.community;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.ui.acs.activity.AcsMainActivity;
import com.peldalia.community.ui.home.HomeFragment;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageDetailActivity;
import com.peldalia.community.ui.keeper.fragment.KeeperFragment;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.ui.message.activity.MessageDetailActivity;
import com.peldalia.community.ui.moment.fragment.MomentFragment;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.room.activity.AuthResultActivity;
import com.peldalia.community.ui.splash.SplashActivity;
import com.peldalia.community.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /** Every activity started since the last call. */
    private static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        // next() removes each intent it returns, so the loop ends with the queue empty and a later
        // call sees only newer requests.
        for (Intent i; (i = next()) != null; ) all.add(i);
        return all;
    }

    /** The fragment of the shown tab. */
    private static Fragment shown(MainActivity a) {
        // If no fragment carries the tag, f is null and isVisible() throws, so a missing page also
        // fails the test; a page that exists but is hidden fails the assertion.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("home" + a.mFragCurrentIndex);
        assertTrue(f.isVisible());
        return f;
    }

    /** The main screen: five tabs, the door button's lookup, 邻里圈 a placeholder, back to home, GoHome to tab 0. */
    @Test
    public void tabsDoorPlaceholderBackAndGoHome() {
        // The flag is seeded before login and launch; with it at "0", tab 3 is expected below to
        // toast and leave the home page showing, unlike the default seed in the next test.
        server.state().seed.addProperty("isShowNeighbour", "0");
        login("13800000001");
        // The controller is kept rather than only the activity, so that GoHome's intent can be
        // handed to this same instance later through newIntent.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        settle();
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.tablayout)).getChildCount());
        assertTrue(shown(main) instanceof HomeFragment);
        tab(main, 3);
        assertEquals("敬请期待!", toast());
        assertTrue(shown(main) instanceof HomeFragment);
        tab(main, 1);
        assertTrue(shown(main) instanceof KeeperFragment);
        tab(main, 2);
        List<Intent> acs = new ArrayList<>();
        // addAll returns true only once at least one intent has been drained, so the wait ends
        // when tab 2's request arrives; all drained intents collect in acs, and the first must be
        // AcsMainActivity.
        waitFor(() -> acs.addAll(started()));
        assertEquals(AcsMainActivity.class.getName(), acs.get(0).getComponent().getClassName());
        assertTrue(shown(main) instanceof KeeperFragment);

        // Back on the main screen is expected to start a home-category intent (sending the app to
        // the background) without finishing the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(started().get(0).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
        MainActivity.GoHome(main);
        // GoHome only asks for an activity start; delivering that intent to the existing
        // controller as a new intent makes the running screen handle it, which must switch back to
        // tab 0.
        c.newIntent(started().get(0));
        settle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The update check; an equal version shows nothing, a newer one (by number) its dialog; the flag opens 邻里圈. */
    @Test
    public void updateCheckComparesVersionNumbers() {
        // No version has been added yet, so the update check made at start must show no dialog.
        MainActivity main = main("13800000001");
        assertNull(ShadowDialog.getLatestDialog());
        // Under the default seed, tab 3 opens the MomentFragment page instead of toasting as in
        // the first test.
        tab(main, 3);
        assertTrue(shown(main) instanceof MomentFragment);

        // addVersion stores number 20, above the app's own; launching a second MainActivity runs
        // the check again, and the dialog title is built from the version name.
        addVersion("1.1.10", "修复已知问题");
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本1.1.10", dialogText(R.id.tv_title));
        dialog(R.id.tv_confirm);
        // The confirm button is expected to open the server base URL joined with the relative
        // downloadUrl "download.html".
        assertEquals(UrlConfig.URL + "/download.html", started().get(0).getDataString());
    }

    /**
     * Each pair is a push objectType and the activity class it must open; the type doubles as the
     * assertion message, so a failure names the type.
     */
    private static final String[][] PUSHES = {
            {"9", AuthResultActivity.class.getName()},
            {"12", KeeperMessageDetailActivity.class.getName()}, {"1", MessageDetailActivity.class.getName()}};

    /** A push payload reaches the main screen through the splash and opens its target by type. */
    @Test
    public void pushOpensItsTargetByType() {
        login("13800000001");
        // Both versions are stored as seen before the splash starts; the test then expects the
        // splash to lead to MainActivity once the clock has moved.
        SharedPreferencesUtils.setAgreemtVersion(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtils.setWelcomeVersion(RuntimeEnvironment.getApplication(), 1);
        // objectType 2 with objectId "7" is expected to open ReportDeatilActivity with a
        // ReportDetaileModel whose matterId is "7".
        Intent push = new Intent().putExtra("JPush_Data", "{\"objectType\":2,\"objectId\":\"7\",\"msgTitle\":\"报事进度\"}");
        launch(SplashActivity.class, push);
        // Moves the main looper's clock 3.5 seconds so the splash's delayed work runs; follow()
        // then launches MainActivity with the intent the splash passed on, push data included.
        idleFor(3500);
        follow(MainActivity.class);
        // follow() already took the MainActivity intent from the queue, so the first intent left
        // is the one the push opened.
        Intent report = started().get(0);
        assertEquals(ReportDeatilActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("7", ((ReportDetaileModel) report.getSerializableExtra("param1")).getMatterId());

        for (String[] p : PUSHES) {
            launch(MainActivity.class, new Intent().putExtra("JPush_Data", "{\"objectType\":" + p[0] + ",\"objectId\":\"7\"}"));
            List<Intent> next = started();
            // The last intent is taken because the push's target is expected after anything else
            // the launch started.
            assertEquals(p[0], p[1], next.get(next.size() - 1).getComponent().getClassName());
        }
    }

    /** A 666 answer (the session ended on the server) sends the user to log in. */
    @Test
    public void expiredSessionGoesToLogin() {
        login("13800000001");
        // Clearing the server's tokens ends the logged-in session, so the next authenticated
        // request is answered with 666; started() drains on every poll, so the login intent must
        // show up in one of them.
        server.state().tokens.clear();
        launch(MainActivity.class);
        waitFor(() -> started().stream().anyMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())));
    }
}
