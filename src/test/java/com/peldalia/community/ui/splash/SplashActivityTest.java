package com.peldalia.community.ui.splash;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.widget.dialog.AgreementDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    private static void millis(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A click, then the looper runs (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        v.performClick();
        millis(0);
    }

    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** J1: the agreement until agreed; refusing asks again, and confirming that closes the app. */
    @Test
    public void agreementOnFirstLaunch() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        tap(agreement.findViewById(R.id.tv_not_agree));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.not_agree_not_use), ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        tap(ask.findViewById(R.id.tv_cancel));
        assertTrue(agreement.isShowing());
        millis(5000);
        assertFalse(splash.isFinishing());
        tap(agreement.findViewById(R.id.tv_not_agree));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(splash.isFinishing());

        splash = launch(SplashActivity.class);
        agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        millis(3500);
        assertEquals(WelcomeActivity.class.getName(), next());

        launch(SplashActivity.class);
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    /** J2: the countdown to the welcome pages, whose last page leads on; later the skip label to login or main. */
    @Test
    public void welcomePagesThenLoginOrMain() {
        SplashActivity splash = launch(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        millis(0);
        assertEquals("跳过 3", text(splash, R.id.tv_jump));
        millis(2500);
        assertEquals("跳过 1", text(splash, R.id.tv_jump));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        millis(1000);
        WelcomeActivity welcome = follow(WelcomeActivity.class);
        assertTrue(splash.isFinishing());
        View skip = welcome.findViewById(R.id.tv_jump);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), next());

        click(launch(SplashActivity.class), R.id.tv_jump);
        assertEquals(LoginActivity.class.getName(), next());
        login("13800000001");
        launch(SplashActivity.class);
        millis(3500);
        assertEquals(MainActivity.class.getName(), next());
    }
}
