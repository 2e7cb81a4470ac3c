/*
 * Drives the room authentication screens against the server state that RoomTest supplies. One test
 * goes from the empty home list through the city, project, building and room pickers to a
 * successful submission. Another adds a thousand buildings to check that building search spans
 * every loaded page. A third checks the form's validation order and the refusal reasons the server
 * returns, reusing one form through the pickRoom and submit helpers. The last checks that the form
 * opened from login goes on to the main screen, whether it is skipped or backed out of.
 */
package com.peldalia.community.ui.room;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.peldalia.community.ListRows;
import com.peldalia.community.R;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.room.activity.*;

import org.junit.Test;

import java.util.*;

import static com.peldalia.community.ListRows.rows;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.*;

/** Room authentication, from my homes' empty list. */
public class AuthcationTest extends RoomTest {

    @Test
    public void ownerAuthenticatesARoomPickedByCityProjectBuildingAndRoom() {
        login("13800000002");
        MyRoomListActivity list = launch(MyRoomListActivity.class);
        // Waiting for the empty layout means the first load has finished, so the add button is
        // tapped on a settled list.
        waitFor(() -> list.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_add);
        AuthcationActivity auth = follow(AuthcationActivity.class);
        // With every field blank, only the first failing check, the name, is reported.
        click(auth, R.id.bt_submit);
        assertEquals("请输入姓名", toast());
        type(auth, R.id.edit_name, "李秀英");
        // The phone field is already filled with the logged-in number.
        assertEquals("13800000002", text(auth, R.id.edit_phone));

        click(auth, R.id.tv_address);
        ChooseCityActivity city = follow(ChooseCityActivity.class);
        // The city rows load asynchronously, so the test waits for both before filtering; the
        // search then narrows the two cities to the one that contains the typed character.
        waitFor(() -> rows(city, R.id.recyclerview).equals(Arrays.asList("杭州", "宁波")));
        search(city, "杭");
        assertEquals(Collections.singletonList("杭州"), rows(city, R.id.recyclerview));
        tap(city, R.id.recyclerview, "杭州");
        ChooseProActivity pro = follow(ChooseProActivity.class);
        waitFor(() -> rows(pro, R.id.recyclerview).equals(Arrays.asList("翠湖花园", "云栖小区")));
        tap(pro, R.id.recyclerview, "翠湖花园");
        ChooseBuildingActivity building = follow(ChooseBuildingActivity.class);
        waitFor(() -> rows(building, R.id.recyclerview).equals(Arrays.asList("1幢", "2幢")));
        tap(building, R.id.recyclerview, "1幢");
        ChooseRoomActivity room = follow(ChooseRoomActivity.class);
        waitFor(() -> rows(room, R.id.recyclerview).equals(Arrays.asList("1单元101", "1单元102", "1单元201")));
        search(room, "102");
        tap(room, R.id.recyclerview, "1单元102");
        // Tapping a room finishes the room picker, and the form shows the picked room in its
        // address field.
        assertTrue(room.isFinishing());
        follow(AuthcationActivity.class); // clear-top back to the form
        assertEquals("1单元102", text(auth, R.id.tv_address));

        click(auth, R.id.tv_id_type);
        assertEquals("选择证件类型", dialogText(R.id.tv_title));
        // pick(0) takes the first entry of each dialog; the combined assertion below shows the
        // first identity type is 身份证 and the first user type is 业主.
        pick(0);
        type(auth, R.id.edit_id_number, "330102199001011234");
        click(auth, R.id.tv_user_type);
        pick(0);
        assertEquals("身份证 业主", text(auth, R.id.tv_id_type) + " " + text(auth, R.id.tv_user_type));
        click(auth, R.id.bt_submit);
        // A successful submission finishes the form and opens the success screen with the room and
        // the granted user type.
        waitFor(auth::isFinishing);
        AuthSuccessActivity ok = follow(AuthSuccessActivity.class);
        assertEquals("1单元102", text(ok, R.id.tv_room_name));
        assertEquals(Collections.singletonList("业主"), rows(ok, R.id.recyclerview, R.id.tv_user_type));
        // the list behind reloads on the success event
        waitFor(() -> rooms(list, 0, R.id.tv_title).equals(Collections.singletonList("1幢1单元102")));
    }

    @Test
    public void theBuildingSearchCoversEveryLoadedPage() {
        // Adds 1000 buildings to project 11, with ids "90" to "9999" and names 楼0 to 楼999, so the
        // first page fills entirely with them.
        for (int i = 0; i < 1000; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("buildingId", "9" + i);
            b.addProperty("buildingName", "楼" + i);
            b.addProperty("projectId", "11");
            server.state().arr("buildings").add(b);
        }
        ProModel p = new ProModel();
        p.setProjectId("11");
        ChooseBuildingActivity b = launch(ChooseBuildingActivity.class, intentFor(ChooseBuildingActivity.class, p));
        waitFor(() -> ListRows.count(b) == 1000);
        // The count rising from 1000 to 1002 after this drag shows that a second page was fetched;
        // it holds the project's own 1幢 and 2幢.
        ListRows.drag(b.findViewById(R.id.recyclerview), -300);
        waitFor(() -> ListRows.count(b) == 1002);
        // No added name contains 1幢, so the single match can only come from the second page, which
        // proves the filter runs over all loaded rows; an empty search restores all 1002.
        search(b, "1幢");
        assertEquals(Collections.singletonList("1幢"), rows(b, R.id.recyclerview));
        search(b, "");
        assertEquals(1002, ListRows.count(b));
    }

    /** Picks a room through a project's building and room pickers. */
    private void pickRoom(String projectId, String building, String room) {
        ProModel p = new ProModel();
        p.setProjectId(projectId);
        // Opens the building picker straight from a project, skipping the city and project steps.
        ChooseBuildingActivity b = launch(ChooseBuildingActivity.class, intentFor(ChooseBuildingActivity.class, p));
        waitFor(() -> rows(b, R.id.recyclerview).contains(building));
        tap(b, R.id.recyclerview, building);
        ChooseRoomActivity r = follow(ChooseRoomActivity.class);
        waitFor(() -> rows(r, R.id.recyclerview).contains(room));
        tap(r, R.id.recyclerview, room);
        // The result is only checked as the next intent and is not started, so the form already
        // open under test takes the room, as its address check later shows.
        assertEquals(AuthcationActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Submits as user type i; the reason (refusal) or the room (waiting) shown next. */
    private String submit(AuthcationActivity auth, int i) {
        click(auth, R.id.tv_user_type);
        pick(i);
        click(auth, R.id.bt_submit);
        // Both outcomes start another screen, so the helper waits until one is pending and then
        // chooses by its class name which field to read.
        waitFor(() -> peekNext() != null);
        boolean wait = peekNext().getComponent().getClassName().endsWith("AuthWaitActivity");
        return wait ? text(follow(AuthWaitActivity.class), R.id.tv_room_name) : text(follow(AuthFaileActivity.class), R.id.tv_reason);
    }

    @Test
    public void checksComeInOrderAndRefusalsShowTheirReasons() {
        login("13800000009");
        AuthcationActivity auth = launch(AuthcationActivity.class);
        // Emptying the prefilled phone makes the phone check fail once a name is typed; the toasts
        // give the order name, phone, room, user type.
        type(auth, R.id.edit_phone, "");
        click(auth, R.id.bt_submit);
        assertEquals("请输入姓名", toast());
        type(auth, R.id.edit_name, "张三");
        click(auth, R.id.bt_submit);
        assertEquals("请输入正确的手机号", toast());
        type(auth, R.id.edit_phone, "13800000009");
        click(auth, R.id.bt_submit);
        assertEquals("请选择房屋", toast());
        // The room check now passes, but no user type is chosen yet.
        pickRoom("11", "1幢", "1单元201");
        click(auth, R.id.bt_submit);
        assertEquals("请选择身份类型", toast());

        // a room picked for a report comes on the same bus key as another type: this form ignores it
        LiveEventBus.get("EVENT_CHOOSE_ROOM").post(new MyRoomModel());
        // settle lets the posted event arrive; the address keeps the picked room and no screen is
        // started.
        settle();
        assertEquals("1单元201", text(auth, R.id.tv_address));
        assertNull(peekNext());

        // The same form is resubmitted after each new room, so each result reflects only the
        // latest room and type index.
        assertTrue(submit(auth, 0).contains("还未售出")); // 3001
        pickRoom("11", "1幢", "1单元102");
        assertTrue(submit(auth, 0).contains("没有找到")); // 3003: not the registered owner
        pickRoom("12", "A座", "1801");
        assertTrue(submit(auth, 1).contains("业主还没有完成身份认证")); // 3004
        pickRoom("11", "2幢", "1单元101");
        // A tenant application opens the waiting screen with the room, and the form stays open, so
        // sending the same room again is refused as a duplicate.
        assertEquals("1单元101", submit(auth, 2)); // a tenant waits
        assertFalse(auth.isFinishing());
        assertTrue(submit(auth, 2).contains("请勿重复提交")); // 3002
    }

    @Test
    public void fromLoginSkipAndBackGoOnToTheMainScreen() {
        login("13800000009");
        // Both exits are tried, the skip button and the back key; each must finish the form and
        // start MainActivity.
        for (boolean skip : new boolean[]{true, false}) {
            // Passing true to intentFor opens the form in its from-login mode, shown by the skip
            // label in the toolbar.
            AuthcationActivity auth = launch(AuthcationActivity.class, intentFor(AuthcationActivity.class, true));
            assertEquals("跳过", text(auth, R.id.tv_toolbar_right));
            if (skip) click(auth, R.id.tv_toolbar_right);
            else auth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(auth.isFinishing());
            assertTrue(next().getComponent().getClassName().endsWith(".MainActivity"));
        }
    }
}
