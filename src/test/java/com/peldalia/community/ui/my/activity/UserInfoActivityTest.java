package com.peldalia.community.ui.my.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.peldalia.community.R;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.ui.login.LoginViewModel;
import com.peldalia.community.ui.my.fragment.MyPageTest;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends MyPageTest {
    private View my;

    private UserInfoActivity profile() {
        my = myPage("13800000001");
        return open(my, R.id.img_head, UserInfoActivity.class);
    }

    /** A cancelled pick sends nothing; the picked photo is uploaded, set as the avatar and shown on my page. */
    @Test
    public void changesTheAvatar() throws Exception {
        UserInfoActivity info = profile();
        click(info, R.id.ly_head);
        shadowOf(info).receiveResult(picker(info), Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(server.state().files.isEmpty());
        Thread.sleep(800); // the picker ignores an opening within 800 ms (wall clock) of the last

        click(info, R.id.ly_head);
        pick(info, Color.RED);
        waitFor(() -> centre(my) == Color.RED);
        assertEquals(Color.RED, centre(info.getWindow().getDecorView()));

        tab(main, 0);
        tab(main, 4);
        assertTrue(UserInfoManager.getInstance().getUserInfo().getAvatar().startsWith(UrlConfig.URL + "/files/"));
        waitFor(() -> centre(my) == Color.RED);
    }

    /** An empty or unchanged nickname sends nothing; a new one is saved and shown on my page. */
    @Test
    public void changesTheNickname() {
        ChangeNickNameActivity a = open(profile().getWindow().getDecorView(), R.id.ly_nickname, ChangeNickNameActivity.class);
        click(a, R.id.tv_toolbar_right);
        type(a, R.id.edit_name, "   ");
        click(a, R.id.tv_toolbar_right);
        settle();
        assertFalse(a.isFinishing());

        type(a, R.id.edit_name, " 王老板 ");
        click(a, R.id.tv_toolbar_right);
        waitFor(a::isFinishing);
        assertEquals("王老板", text(my, R.id.tv_user_name));
        tab(main, 0);
        tab(main, 4);
        assertEquals("王老板", text(my, R.id.tv_user_name));
    }

    /** The new number gets a type-2 code; with it the number changes, and the screen closes. */
    @Test
    public void changesThePhoneNumber() {
        ChangePhoneActivity a = open(profile().getWindow().getDecorView(), R.id.ly_phone, ChangePhoneActivity.class);
        click(a, R.id.tv_get_code);
        assertEquals(a.getString(R.string.imput_right_phone), toast());

        type(a, R.id.edit_code, sendCode(a, "13900000009"));
        assertTrue(a.findViewById(R.id.tv_change).isEnabled());
        click(a, R.id.tv_change);
        waitFor(() -> a.getString(R.string.change_phone_success).equals(toast()));
        assertEquals("13900000009", UserInfoManager.getInstance().getUserInfo().getMobile());
        idleFor(1500);
        assertTrue(a.isFinishing());
    }

    /** A change needs a code; the server refuses a login (type 1) code and a number already in use. */
    @Test
    public void phoneChangeRefusals() {
        ChangePhoneActivity a = open(profile().getWindow().getDecorView(), R.id.ly_phone, ChangePhoneActivity.class);
        EditText phone = a.findViewById(R.id.edit_phone), code = a.findViewById(R.id.edit_code);
        phone.setText("13900000009");
        click(a, R.id.tv_change);
        assertEquals(a.getString(R.string.code_dont_null), toast());

        new LoginViewModel(a.getApplication()).getCode("13900000009");
        waitFor(() -> server.lastCode("13900000009") != null);
        code.setText(server.lastCode("13900000009"));
        click(a, R.id.tv_change);
        waitFor(() -> "验证码错误".equals(toast()));
        phone.setText("13800000005");
        click(a, R.id.tv_get_code);
        waitFor(() -> server.lastCode("13800000005") != null);
        code.setText(server.lastCode("13800000005"));
        click(a, R.id.tv_change);
        waitFor(() -> "该手机号已被注册".equals(toast()));
        assertFalse(a.isFinishing());
    }

    /** Five taps on the real name within 2 s open the server switch; switching logs out. */
    @Test
    public void switchesTheServer() {
        UserInfoActivity info = profile();
        // a phone has been up for more than the 2 s the taps must fit in
        idleFor(3000);
        for (int i = 0; i < 5; i++) {
            click(info, R.id.ly_real_name);
            idleFor(600);
        }
        assertNull(next());
        for (int i = 0; i < 5; i++) {
            click(info, R.id.ly_real_name);
        }
        UrlSetActivity set = follow(UrlSetActivity.class);
        assertTrue(set.findViewById(R.id.bt_beta).isEnabled());
        assertTrue(set.findViewById(R.id.bt_releas).isEnabled());

        click(set, R.id.bt_beta);
        assertEquals("http://test-api.example:32700", UrlConfig.URL);
        assertFalse(UserInfoManager.getInstance().isLogined());
        assertEquals(set.getString(R.string.login_out_success), toast());
        assertNewTask(LoginActivity.class);
        set = launch(UrlSetActivity.class);
        assertFalse(set.findViewById(R.id.bt_beta).isEnabled());
        assertTrue(set.findViewById(R.id.bt_releas).isEnabled());
    }

    /** The colour at the centre of the avatar under the view. */
    private static int centre(View v) {
        Bitmap b = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.img_head)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
