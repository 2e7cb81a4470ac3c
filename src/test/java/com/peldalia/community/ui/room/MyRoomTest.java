/*
 * Covers the my-homes list opened from the main screen's fourth tab, moving the default-room
 * badge, and a room's member list with unbinding. Each test logs in as the same user and works on
 * server state that is seeded or changed through server.state(). The list groups rooms under each
 * project, and the tests read a group's rooms through rooms with the project's index.
 */
package com.peldalia.community.ui.room;

import android.view.View;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.room.activity.MyRoomDetailActivity;
import com.peldalia.community.ui.room.activity.MyRoomListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static com.peldalia.community.ListRows.drag;
import static com.peldalia.community.ListRows.rows;
import static com.peldalia.community.ListRows.tap;
import static com.peldalia.community.ListRows.views;
import static org.junit.Assert.assertEquals;

/** My homes, the default room, a room's members. */
public class MyRoomTest extends RoomTest {

    @Test
    public void myHomesListEachProjectWithItsRoomsAndTheDefaultBadge() {
        // The server state is changed before the main screen loads, so the list shows it on its
        // first load.
        server.state().bind("1", "1201", "2");
        MainActivity main = main("13800000001");
        tab(main, 4);
        click(main, R.id.item_my_home);
        MyRoomListActivity list = follow(MyRoomListActivity.class);
        waitFor(() -> rows(list, R.id.recyclerview, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("翠湖花园", "云栖小区"), rows(list, R.id.recyclerview, R.id.tv_title));
        assertEquals(Arrays.asList("1幢1单元101", "2幢1单元101"), rooms(list, 0, R.id.tv_title));
        // Only the default room carries the badge; the other room offers to become the default.
        assertEquals(Arrays.asList("默认", "设为默认"), rooms(list, 0, R.id.tv_is_def));
        assertEquals("A座1801 默认", rooms(list, 1, R.id.tv_title).get(0) + " " + rooms(list, 1, R.id.tv_is_def).get(0));
        // a later pull reloads the list
        server.state().bind("1", "1002", "0");
        drag(list.findViewById(R.id.recyclerview), 300);
        waitFor(() -> rooms(list, 0).size() == 3);
    }

    @Test
    public void settingTheDefaultRoomMovesTheBadgeHereAndOnTheServer() {
        login("13800000001");
        MyRoomListActivity list = launch(MyRoomListActivity.class);
        waitFor(() -> rooms(list, 0).size() == 2);
        rooms(list, 0).get(0).findViewById(R.id.tv_is_def).performClick(); // already the default: nothing sent
        settle();
        // No toast shows that no request completed for the room that is already the default.
        assertEquals(0, ShadowToast.shownToastCount());
        rooms(list, 0).get(1).findViewById(R.id.tv_is_def).performClick();
        waitFor(() -> rooms(list, 0, R.id.tv_is_def).equals(Arrays.asList("设为默认", "默认")));
        assertEquals("设置成功", toast());
        // A freshly launched list shows the badge on the second room as well, so the change was
        // stored on the server.
        MyRoomListActivity again = launch(MyRoomListActivity.class);
        waitFor(() -> rooms(again, 0, R.id.tv_is_def).equals(Arrays.asList("设为默认", "默认")));
    }

    @Test
    public void aRoomListsItsMembersAndUnbindsOneWhoIsNotTheOwner() {
        login("13800000001");
        MyRoomListActivity list = launch(MyRoomListActivity.class);
        waitFor(() -> rooms(list, 0).size() == 2);
        // The room is tapped inside the first project's nested list, by its title.
        tap(views(list, R.id.recyclerview).get(0), R.id.sub_recycleview, R.id.tv_title, "1幢1单元101");
        MyRoomDetailActivity detail = follow(MyRoomDetailActivity.class);
        assertEquals("1幢1单元101", text(detail, R.id.tv_room_name));
        waitFor(() -> rows(detail, R.id.recyclerview, R.id.tv_title).equals(Arrays.asList("业主:  王建国", "家属:  王小明")));
        // The owner's row hides its unbind button; the family member's row has one.
        assertEquals(View.GONE, views(detail, R.id.recyclerview).get(0).findViewById(R.id.bt_unbind).getVisibility());
        views(detail, R.id.recyclerview).get(1).findViewById(R.id.bt_unbind).performClick();
        assertEquals("确定解绑该成员？", dialogText(R.id.tv_content));
        // Cancelling the confirmation leaves both members in place.
        dialog(R.id.tv_cancel);
        settle();
        assertEquals(2, rows(detail, R.id.recyclerview, R.id.tv_title).size());
        views(detail, R.id.recyclerview).get(1).findViewById(R.id.bt_unbind).performClick();
        // Confirming removes the member, and the list reloads with only the owner.
        dialog(R.id.tv_confirm);
        waitFor(() -> rows(detail, R.id.recyclerview, R.id.tv_title).equals(Collections.singletonList("业主:  王建国")));
        assertEquals("解绑成功", toast());
    }
}
