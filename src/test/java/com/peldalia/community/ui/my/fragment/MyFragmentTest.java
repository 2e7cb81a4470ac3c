/*
 * Runs the 我的 tab of a logged-in user against the stub server. Each test enters through myPage,
 * which logs in, picks project 11 翠湖花园, opens the main screen and taps tab 4. From there a test
 * reads the tab's views or opens a sub-screen with open. What the app sent is checked in
 * server.state(), and some tests change that state to see the tab reload. pickPhotos feeds
 * coloured PNGs through the picture picker for the two report forms.
 */
package com.peldalia.community.ui.my.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.ui.my.activity.FeedBackActivity;
import com.peldalia.community.ui.my.activity.HonestActivity;
import com.peldalia.community.ui.my.activity.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends MyPageTest {

    /** My page shows the user, the project, the unread dot and the owner row; the profile screen the details. */
    @Test
    public void showsMyProfile() {
        // The name, project and flags expected below all belong to number 13800000001. The project
        // name is the one myPage passes to project("11", "翠湖花园").
        View my = myPage("13800000001");
        assertEquals("老王", text(my, R.id.tv_user_name));
        assertEquals("翠湖花园", text(my, R.id.tv_project_name));
        // The dot shows while some seeded message is still unread. The next test sets readStatus
        // "2" on every message and the dot goes.
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_red_point).getVisibility());
        // The owner row shows for this number but is GONE for 13800000005, so its visibility
        // depends on who logs in.
        assertEquals(View.VISIBLE, my.findViewById(R.id.ly_has_dv).getVisibility());

        UserInfoActivity info = open(my, R.id.img_head, UserInfoActivity.class);
        assertEquals("13800000001", text(info, R.id.tv_phone));
        assertEquals("王建国", text(info, R.id.tv_real_name));
        assertEquals("老王", text(info, R.id.tv_nickname));
    }

    /** A family member has no owner row; showing the tab again reloads the name and hides the dot once all is read. */
    @Test
    public void ownerRowOnlyForOwnersAndTabShowRefreshes() {
        View my = myPage("13800000005");
        assertEquals(View.GONE, my.findViewById(R.id.ly_has_dv).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_red_point).getVisibility());
        // The stub server answers HTTP on threads other than the test's. Holding the state
        // object's lock makes both edits apply as one step for any server code that locks the same
        // object.
        synchronized (server.state()) {
            for (JsonElement m : server.state().messages) {
                m.getAsJsonObject().addProperty("readStatus", "2");
            }
            // Index 1 of users is the record for 13800000005, as the 明明 expected below shows.
            server.state().users.get(1).getAsJsonObject().addProperty("nickName", "明明");
        }
        // Leaving for tab 0 and coming back makes tab 4 show again. That is what reloads the name
        // and the dot; editing the server alone changes nothing on screen.
        tab(main, 0);
        tab(main, 4);
        // Once all messages are read the dot is INVISIBLE, not GONE, and the assertion holds it to
        // that exact value.
        assertEquals(View.INVISIBLE, my.findViewById(R.id.tv_red_point).getVisibility());
        assertEquals("明明", text(my, R.id.tv_user_name));
    }

    /** Feedback needs text; text and two photos go up, and the screen thanks and closes. */
    @Test
    public void sendsFeedbackWithPhotos() throws Exception {
        FeedBackActivity a = open(myPage("13800000001"), R.id.item_my_feedback, FeedBackActivity.class);
        CommonEditView edit = a.findViewById(R.id.edit_view);
        // Photos are picked before any text, so the empty-content refusal below shows that photos
        // alone cannot be submitted.
        pickPhotos(a, edit, Color.RED, Color.BLUE);
        click(a, R.id.bt_submit);
        assertEquals("内容不能为空", toast());

        // The padding spaces are trimmed before sending: the server stores "电梯经常停运".
        edit.getEditText().setText("  电梯经常停运  ");
        click(a, R.id.bt_submit);
        waitFor(() -> server.state().feedbacks.size() == 1);
        // The thanks toast comes after the server has stored the feedback, so the test lets queued
        // work run before reading it.
        settle();
        assertEquals(a.getString(R.string.tanks_feedback), toast());
        JsonObject fb = server.state().feedbacks.get(0).getAsJsonObject();
        assertEquals("电梯经常停运", fb.get("content").getAsString());
        // The server's id for user 13800000001 is "1". The named honesty report below carries the
        // same value.
        assertEquals("1", fb.get("userId").getAsString());
        assertEquals(2, fb.getAsJsonArray("imgs").size());
        // An uploaded image is stored as an address the stub server serves with status 200.
        assertEquals(200, get(fb.getAsJsonArray("imgs").get(1).getAsString()));
        // The screen closes only after a delay, so it is not finishing until the clock has moved
        // 1500 ms.
        idleFor(1500);
        assertTrue(a.isFinishing());
    }

    /** An honesty report with the anonymous box ticked leaves the reporter out; unticked keeps them. */
    @Test
    public void sendsHonestReportsAnonymousOrNot() throws Exception {
        View my = myPage("13800000001");
        HonestActivity a = open(my, R.id.item_my_honest, HonestActivity.class);
        click(a, R.id.bt_submit);
        assertEquals("内容不能为空", toast());
        CommonEditView edit = a.findViewById(R.id.edit_view);
        pickPhotos(a, edit, Color.GREEN);
        edit.getEditText().setText("有人冒用业主身份");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.bt_submit);
        waitFor(() -> server.state().honestReports.size() == 1);

        // Opened from the same tab with no photos and the box unticked, this report gives the
        // named case: anonymous 0, userId "1".
        HonestActivity b = open(my, R.id.item_my_honest, HonestActivity.class);
        ((CommonEditView) b.findViewById(R.id.edit_view)).getEditText().setText("占用消防通道");
        click(b, R.id.bt_submit);
        waitFor(() -> server.state().honestReports.size() == 2);
        settle();
        assertEquals(b.getString(R.string.submit_success), toast());

        JsonObject anon = server.state().honestReports.get(0).getAsJsonObject();
        JsonObject named = server.state().honestReports.get(1).getAsJsonObject();
        assertEquals(1, anon.get("anonymous").getAsInt());
        assertTrue(anon.get("userId").isJsonNull());
        assertEquals(1, anon.getAsJsonArray("imgs").size());
        assertEquals(0, named.get("anonymous").getAsInt());
        assertEquals("1", named.get("userId").getAsString());
    }

    /** Online help opens the server's help page in the browser. */
    @Test
    public void opensOnlineHelp() throws Exception {
        // The help row is clicked directly rather than through open, because it opens a browser
        // intent, not an app screen.
        myPage("13800000001").findViewById(R.id.item_my_help).performClick();
        assertOpens("/help.html");
    }

    /** Taps the photo grid's add tile and answers the picker with one photo of each colour. */
    private void pickPhotos(Activity a, CommonEditView edit, int... colors) throws Exception {
        // This takes child 1 of the CommonEditView to be the photo grid, whose last child is the
        // add tile.
        ViewGroup grid = (ViewGroup) edit.getChildAt(1);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pick(a, colors);
        settle();
        // One picked image is expected per colour passed in.
        assertEquals(colors.length, edit.getEditImg().size());
    }
}
