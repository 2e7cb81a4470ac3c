/*
 * Drives LoginActivity through Robolectric against the test server from AppTest, typing into the
 * phone and code fields, tapping buttons and reading toasts, dialogs and the last started intent.
 * The first test checks each validation toast in turn while the sixty-second countdown runs: bad
 * phone, blank code, then unticked policy. It then logs in and expects room authentication to
 * open. The second test flags a seeded account as cancelled on the server, so login shows the
 * re-register dialog, and confirming it lands on MainActivity. Both tests wait for the activity to
 * finish before reading UserInfoManager.
 */
package com.peldalia.community.ui.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {
    /**
     * The activity under test; each test sets it before calling tap, which reads it.
     */
    private LoginActivity login;

    /** Taps an enabled view, as a finger can, and lets the looper run. */
    private void tap(int id) {
        // Asserting enabled first makes the test fail where a real finger tap would be ignored,
        // instead of clicking a disabled view programmatically.
        assertTrue(login.findViewById(id).isEnabled());
        click(login, id);
    }

    private Intent started() {
        Intent next = null;
        // Pulls every queued intent from next() until it returns null and keeps only the last one,
        // so the result is null when nothing was started.
        for (Intent i; (i = next()) != null; ) next = i;
        return next;
    }

    /** The code button and its countdown, each check a toast, then a first login going to room authentication. */
    @Test
    public void firstLoginWithTheSmsCode() {
        login = launch(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // A ten-digit number leaves the code button disabled.
        type(login, R.id.edit_phone, "1390000000");
        assertFalse(getCode.isEnabled());
        // sendCode requests a code for the eleven-digit number and returns it. The button then
        // shows the countdown from 60, and focus moves to the code field.
        String code = sendCode(login, "13900000009");
        assertEquals("60" + login.getString(R.string.second), getCode.getText().toString());
        assertTrue(login.findViewById(R.id.edit_code).hasFocus());
        // Shortening the phone again after the code was sent makes the phone check fail first,
        // with a valid code already typed.
        type(login, R.id.edit_phone, "1390000000");
        type(login, R.id.edit_code, code);
        tap(R.id.tv_login);
        assertEquals(login.getString(R.string.imput_right_phone), toast());
        type(login, R.id.edit_phone, "13900000009");
        // The button is still disabled with a valid number because the countdown is running.
        assertFalse(getCode.isEnabled());
        // A code of spaces only gets the empty-code toast.
        type(login, R.id.edit_code, "    ");
        tap(R.id.tv_login);
        assertEquals(login.getString(R.string.code_dont_null), toast());
        type(login, R.id.edit_code, code);
        tap(R.id.tv_login);
        // With phone and code valid, the unticked policy box is the remaining check, and no user
        // is stored yet.
        assertEquals(login.getString(R.string.agree_policy), toast());
        assertFalse(UserInfoManager.getInstance().isLogined());
        // Sixty seconds of looper time end the countdown and restore the button's label.
        idleFor(60000);
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.get_code), getCode.getText().toString());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(R.id.tv_login);
        waitFor(login::isFinishing);
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        // The stored user id must equal the server's record for this number, looked up in the
        // server state.
        assertEquals(State.find(server.state().users, "mobile", "13900000009").get("userId").getAsString(), user.getUserId());
        assertEquals("13900000009", user.getMobile());
        assertFalse(user.getRefresh_token().isEmpty());
        Intent next = started();
        assertEquals(AuthcationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("param1", false));
    }

    /** A cancelled account is asked to re-register, then logs in again (isReactivate 1) to the main screen. */
    @Test
    public void cancelledAccountReRegisters() {
        // The flag is set in the server state before launch so that the login response for this
        // number reports it.
        State.find(server.state().users, "mobile", "13800000001").addProperty("cancelled", true);
        login = launch(LoginActivity.class);
        signIn(login, "13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.had_cancel_account), dialogText(R.id.tv_title));
        assertFalse(UserInfoManager.getInstance().isLogined());
        // The user is stored and the activity finishes only after the dialog is confirmed; before
        // that, isLogined stays false.
        dialog(R.id.tv_confirm);
        waitFor(login::isFinishing);
        // The nickname comes from the server's seeded profile for this number.
        assertEquals("老王", UserInfoManager.getInstance().getUserInfo().getNickName());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
