package com.peldalia.community.ui.my.activity;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.peldalia.community.R;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.ui.moment.activity.MomentTipOffActivity;
import com.peldalia.community.ui.my.fragment.MyPageTest;
import com.peldalia.community.ui.splash.SplashActivity;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends MyPageTest {

    private SettingActivity settings() {
        return open(myPage("13800000001"), R.id.item_my_setting, SettingActivity.class);
    }

    /** The agreement and the policy open from the settings, the login screen, the first-run dialog and the tip-off screen. */
    @Test
    public void opensAgreementAndPolicy() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.ly_agreement);
        assertOpens("/agreement.html");
        click(s, R.id.ly_policy);
        assertOpens("/policy.html");

        TextView box = launch(LoginActivity.class).findViewById(R.id.checkbox);
        span(box, 0);
        assertOpens("/agreement.html");
        span(box, 1);
        assertOpens("/policy.html");

        launch(SplashActivity.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        span(text, 1);
        assertOpens("/policy.html");

        MomentTipOffActivity.StartActivity(s, new MomentDetailModel());
        span(follow(MomentTipOffActivity.class).findViewById(R.id.checkbox), 0);
        assertOpens("/agreement.html");
    }

    /** Logging out asks first; confirmed, it clears the user and the screens and opens the login. */
    @Test
    public void logsOut() {
        SettingActivity s = settings();
        click(s, R.id.tv_login_lout);
        answer(false);
        assertTrue(UserInfoManager.getInstance().isLogined());

        click(s, R.id.tv_login_lout);
        answer(true);
        assertFalse(UserInfoManager.getInstance().isLogined());
        assertTrue(main.isFinishing());
        assertNewTask(LoginActivity.class);
    }

    /** A confirmed cancellation logs out; logging in again then meets the re-register question. */
    @Test
    public void cancelsTheAccount() {
        SettingActivity s = settings();
        click(s, R.id.ly_cancel_account);
        answer(true);
        waitFor(() -> !UserInfoManager.getInstance().isLogined());
        LoginActivity login = launch(LoginActivity.class, assertNewTask(LoginActivity.class));

        signIn(login, "13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(login.getString(R.string.had_cancel_account), dialogText(R.id.tv_title));
        assertFalse(UserInfoManager.getInstance().isLogined());
    }

    /** The settings show the cache size; clearing asks first, then empties the cache. */
    @Test
    public void clearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old/page.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(cached)) {
            o.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity s = settings();
        assertTrue(text(s, R.id.tv_cache_count).startsWith("3.0"));
        click(s, R.id.ly_clear_cach);
        answer(false);
        assertTrue(cached.exists());

        click(s, R.id.ly_clear_cach);
        answer(true);
        assertFalse(cached.exists());
        assertEquals("0K", text(s, R.id.tv_cache_count));
    }

    /** A check by hand shows the newest version, or a newer one with its dialog that opens the download. */
    @Test
    public void checksForAnUpdate() throws Exception {
        SettingActivity s = settings();
        click(s, R.id.ly_check_version);
        waitFor(() -> s.findViewById(R.id.tv_islast).getVisibility() == View.VISIBLE);
        assertEquals(s.getString(R.string.last_version), text(s, R.id.tv_islast));

        addVersion("1.2.0", "新增缴费提醒");
        click(s, R.id.ly_check_version);
        waitFor(() -> text(s, R.id.tv_islast).contains("1.2.0"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("新增缴费提醒", dialogText(R.id.tv_content));
        answer(true);
        assertOpens("/download.html");

        UrlConfig.URL = "http://127.0.0.1:1";
        click(s, R.id.ly_check_version);
        waitFor(() -> "没有网络".equals(toast()));
        assertEquals("发现新版本1.2.0", text(s, R.id.tv_islast));
        assertTrue(ShadowDialog.getLatestDialog() == d);
    }

    /** Taps the confirm or the cancel button of the dialog shown last. */
    private void answer(boolean confirm) {
        dialog(confirm ? R.id.tv_confirm : R.id.tv_cancel);
        settle();
    }

    /** Taps the i-th link (in text order) of a text with clickable spans. */
    private static void span(TextView v, int i) {
        Spanned text = (Spanned) v.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        spans[i].onClick(v);
    }

}
