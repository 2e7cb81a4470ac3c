/*
 * Checks the message list reached from MainActivity's message icon. Messages are added to the
 * server state for the logged-in user, and each row shows a red dot until it is opened. Opening
 * every message hides the home screen's dot once MainActivity is paused and resumed. The second
 * test taps one row of each message type and checks which activity opens and with which extra.
 */
package com.peldalia.community.ui.message.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageDetailActivity;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.room.activity.AuthResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.peldalia.community.ListRows.count;
import static com.peldalia.community.ListRows.row;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.assertEquals;

public class MessageListActivityTest extends AppTest {
    @Test
    public void readingMessagesClearsTheirDotsAndTheHomeDot() {
        login("13800000001");
        // The third argument picks the message type and the fourth is the id a tap passes on, as
        // the second test shows. Once MainActivity fetches this message, the home dot becomes
        // visible.
        server.state().message("1", "11", 12, "2", "管家回复了您的留言", "已安排人员处理");
        // Built through its own controller so the test can pause and resume it later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View homeDot = home.get().findViewById(R.id.tv_red_point);
        waitFor(() -> homeDot.getVisibility() == View.VISIBLE);

        click(home.get(), R.id.img_message);
        MessageListActivity list = follow(MessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Two rows: the added message plus one the server already held.
        waitFor(() -> count(rv) == 2);
        assertEquals("管家回复了您的留言", ListRows.text(rv, 0, R.id.tv_title));
        assertEquals("已安排人员处理", ListRows.text(rv, 0, R.id.tv_content));
        assertEquals("欢迎使用", ListRows.text(rv, 1, R.id.tv_title));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_red_point).getVisibility());

        tap(rv, 1);
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        assertEquals("欢迎使用", text(detail, R.id.tv_title));
        // The opened row's dot becomes INVISIBLE, not GONE, while the unread row keeps its dot.
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.tv_red_point).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_red_point).getVisibility());
        tap(rv, 0);
        // Opening the last unread row marks it read, and settle lets that work finish before the
        // home screen checks again.
        settle();

        // Pausing and resuming makes MainActivity re-check unread messages; its dot hides only
        // after both rows have been opened.
        home.pause().resume();
        waitFor(() -> homeDot.getVisibility() == View.INVISIBLE);
    }

    /** Each kind of message opens the screen for what it is about (JumpUtil.MessageClick). */
    @Test
    public void aMessageOpensTheScreenOfItsType() {
        login("13800000001");
        server.state().message("1", "11", 3, "101", "报事处理中", "您的报事已派单");
        server.state().message("1", "11", 10, "55", "房屋认证通过", "您已认证");
        server.state().message("1", "11", 12, "2", "管家回复了您的留言", "已回复");
        click(main(null), R.id.img_message);
        MessageListActivity list = follow(MessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Four rows: the three added messages plus the one already on the server. The last added
        // message is row 0.
        waitFor(() -> count(rv) == 4);

        tap(rv, 0);
        // Type 12 opens KeeperMessageDetailActivity with the id in param2, type 10 opens
        // AuthResultActivity with it in param1, and type 3 opens ReportDeatilActivity with a
        // ReportDetaileModel whose matterId is that id.
        assertEquals("2", opened(KeeperMessageDetailActivity.class).getStringExtra("param2"));
        tap(rv, 1);
        assertEquals("55", opened(AuthResultActivity.class).getStringExtra("param1"));
        tap(rv, 2);
        assertEquals("101", ((ReportDetaileModel) opened(ReportDeatilActivity.class).getSerializableExtra("param1")).getMatterId());
        tap(rv, 3);
        // The row already on the server opens the plain message detail.
        opened(MessageDetailActivity.class);
    }
}
