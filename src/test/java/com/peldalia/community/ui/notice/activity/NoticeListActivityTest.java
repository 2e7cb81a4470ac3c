/*
 * Runs the project's notice list, opened from the notice area of the home screen, against the stub
 * server. It checks how seeded notices show as rows and that a tap opens the full text. It then
 * checks that reading raises the view count, that pages of 10 load on scroll, and that a failed
 * first load shows the network error view.
 */
package com.peldalia.community.ui.notice.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.peldalia.community.ListRows.count;
import static com.peldalia.community.ListRows.drag;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeListActivityTest extends AppTest {
    @Test
    public void listsTheProjectsNoticesAndATapShowsOneWhole() {
        NoticeListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The stub server holds four notices for this project, so all of them fit in the first
        // page.
        assertEquals(4, count(rv));
        assertEquals("物业公告", ListRows.text(rv, 0, R.id.tv_type));
        assertEquals("关于二次供水水箱清洗的通知", ListRows.text(rv, 0, R.id.tv_title));
        // The row text is startTime, two spaces, 浏览, two spaces, then the view count.
        assertEquals("2024-06-10 09:00:00  浏览  12", ListRows.text(rv, 0, R.id.tv_time_and_count));
        assertEquals("临时通知", ListRows.text(rv, 2, R.id.tv_type));
        assertEquals("集团通告", ListRows.text(rv, 3, R.id.tv_type));
        assertEquals("各项目服务热线统一调整为 400-800-1234。", ListRows.text(rv, 3, R.id.tv_content).trim());

        // Row 1 is not expanded in the list; its whole text appears only in the dialog.
        tap(rv, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("电梯年检安排", dialogText(R.id.tv_title));
        assertTrue(dialogText(R.id.tv_content).contains("1幢、2幢电梯将于本周五年检"));
        dialog(R.id.tv_confirm);

        // the reading counts as a view
        RecyclerView again = openList().findViewById(R.id.recyclerview);
        assertEquals("2024-06-05 10:00:00  浏览  31", ListRows.text(again, 1, R.id.tv_time_and_count));
    }

    /** Pages load while full; a failed first load shows the network error view. */
    @Test
    public void loadsMorePagesAndShowsTheErrorWhenNothingCame() {
        // Eight notices dated 2030-01-01 to 2030-01-08, with ids 80 to 87 and empty content, join
        // the four seeded ones, 12 in all. Dated later, they come first, so row 0 is one of them.
        for (int i = 0; i < 8; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "8" + i);
            n.addProperty("projectId", "11");
            n.addProperty("annType", "6");
            n.addProperty("title", "通知" + i);
            n.addProperty("content", "");
            n.addProperty("startTime", "2030-01-0" + (i + 1) + " 08:00:00");
            n.addProperty("view_count", 0);
            server.state().arr("notices").add(n);
        }
        RecyclerView rv = openList().findViewById(R.id.recyclerview);
        assertEquals(10, count(rv));
        // A notice with empty content hides its content view.
        assertEquals(View.GONE, ListRows.row(rv, 0).findViewById(R.id.tv_content).getVisibility());
        // Dragging up to the end asks for the next page. With a page of 10, 12 notices give 10
        // rows and then 12.
        drag(rv, -300);
        waitFor(() -> count(rv) == 12);
        assertEquals("物业服务热线调整", ListRows.text(rv, 11, R.id.tv_title));

        // With the server stopped, a fresh list's first load fails: the error view shows and the
        // toast says 没有网络.
        server.stop();
        NoticeListActivity failed = launch(NoticeListActivity.class);
        waitForText(failed, "网络异常，请稍后重试");
        assertEquals("没有网络", toast());
    }

    private NoticeListActivity openList() {
        return openList(R.id.rl_notice_container, NoticeListActivity.class);
    }
}
