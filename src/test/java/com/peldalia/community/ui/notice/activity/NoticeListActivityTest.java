package com.peldalia.community.ui.notice.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.peldalia.community.ListRows.pullUp;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeListActivityTest extends AppTest {
    @Test
    public void listsTheProjectsNoticesAndATapShowsOneWhole() {
        NoticeListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertEquals("物业公告", row(rv, 0, R.id.tv_type));
        assertEquals("关于二次供水水箱清洗的通知", row(rv, 0, R.id.tv_title));
        assertEquals("2024-06-10 09:00:00  浏览  12", row(rv, 0, R.id.tv_time_and_count));
        assertEquals("临时通知", row(rv, 2, R.id.tv_type));
        assertEquals("集团通告", row(rv, 3, R.id.tv_type));
        assertEquals("各项目服务热线统一调整为 400-800-1234。", row(rv, 3, R.id.tv_content).trim());

        tap(rv, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("电梯年检安排", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("1幢、2幢电梯将于本周五年检"));
        dialog.findViewById(R.id.tv_confirm).performClick();

        // the reading counts as a view
        RecyclerView again = openList().findViewById(R.id.recyclerview);
        assertEquals("2024-06-05 10:00:00  浏览  31", row(again, 1, R.id.tv_time_and_count));
    }

    /** Pages load while full; a failed first load shows the network error view. */
    @Test
    public void loadsMorePagesAndShowsTheErrorWhenNothingCame() {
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
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertEquals(View.GONE, ListRows.row(rv, 0).findViewById(R.id.tv_content).getVisibility());
        pullUp(rv);
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals("物业服务热线调整", row(rv, 11, R.id.tv_title));

        server.stop();
        NoticeListActivity failed = launch(NoticeListActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        waitFor(() -> {
            failed.getWindow().getDecorView().findViewsWithText(shown, "网络异常，请稍后重试", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty() && shown.get(shown.size() - 1).isShown();
        });
        assertEquals("没有网络", toast());
    }

    private NoticeListActivity openList() {
        if (!UserInfoManager.getInstance().isLogined()) {
            login("13800000001");
        }
        MainActivity main = launch(MainActivity.class);
        settle();
        click(main, R.id.rl_notice_container);
        NoticeListActivity list = follow(NoticeListActivity.class);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getData().size() > 0);
        return list;
    }

    private static String row(RecyclerView rv, int position, int id) {
        return ListRows.text(rv, position, id);
    }
}
