/*
 * Robolectric tests that walk the first launch through the splash screen. The agreement dialog
 * blocks the splash until it is agreed to, and refusing it twice closes the app. Agreeing starts a
 * three-second countdown that opens the three welcome pages, which lead to login. The tests rely
 * on state kept between launches in the same test, which is whether the user agreed and whether
 * the user is logged in, so each test's steps must stay in order.
 */
package com.peldalia.community.ui.splash;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.widget.dialog.AgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    /** The agreement until agreed; refusing asks again, and confirming that closes the app. */
    @Test
    public void agreementOnFirstLaunch() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // The refusal opens a second dialog, whose text, cancel button and confirm button are read
        // through the latest dialog.
        click(agreement.findViewById(R.id.tv_not_agree));
        assertEquals(splash.getString(R.string.not_agree_not_use), dialogText(R.id.tv_content));
        dialog(R.id.tv_cancel);
        assertTrue(agreement.isShowing());
        // Five idle seconds pass without the splash finishing while the agreement is still up.
        idleFor(5000);
        assertFalse(splash.isFinishing());
        click(agreement.findViewById(R.id.tv_not_agree));
        dialog(R.id.tv_confirm);
        assertTrue(splash.isFinishing());

        // A launch after the refusal shows the agreement again, because nothing was agreed.
        splash = launch(SplashActivity.class);
        agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        // The 3500 ms cover the three-second countdown that follows agreeing.
        idleFor(3500);
        opened(WelcomeActivity.class);

        launch(SplashActivity.class);
        // Once the user has agreed, a new launch shows no new dialog, so the latest dialog is
        // still the one agreed to.
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    /** The countdown to the welcome pages, whose last page leads on; later the skip label to login or main. */
    @Test
    public void welcomePagesThenLoginOrMain() {
        SplashActivity splash = launch(SplashActivity.class);
        dialog(R.id.tv_agree);
        // The label counts down from 3. After 2.5 s it reads 1 and nothing has opened yet, and one
        // more second passes the 3 s mark.
        assertEquals("跳过 3", text(splash, R.id.tv_jump));
        idleFor(2500);
        assertEquals("跳过 1", text(splash, R.id.tv_jump));
        assertNull(next());
        idleFor(1000);
        WelcomeActivity welcome = follow(WelcomeActivity.class);
        assertTrue(splash.isFinishing());
        View skip = welcome.findViewById(R.id.tv_jump);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The skip label is hidden on the middle page, but it keeps its space.
        assertEquals(View.INVISIBLE, skip.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        opened(LoginActivity.class);

        // On a later launch the skip label goes straight to login.
        click(launch(SplashActivity.class), R.id.tv_jump);
        opened(LoginActivity.class);
        login("13800000001");
        launch(SplashActivity.class);
        idleFor(3500);
        opened(MainActivity.class);
    }
}
