package com.peldalia.community.ui.active.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.peldalia.community.ListRows.pullUp;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActiveListActivityTest extends AppTest {
    @Test
    public void opensActivitiesFromHomeAndTheListAsAPageOrAsHtml() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recyclerview);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) home.getAdapter()).getData().size() == 3);
        tap(home, 1);
        ActiveDetailActivity page = follow(ActiveDetailActivity.class);
        waitFor(() -> (UrlConfig.URL + "/act-garden.html").equals(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()));
        assertEquals("夏季纳凉晚会", text(page, R.id.tv_title));
        assertEquals("已结束", text(page, R.id.tv_state));

        RecyclerView rv = openList().findViewById(R.id.recyclerview);
        assertEquals("业主篮球联赛", ListRows.text(rv, 0, R.id.tv_title));
        assertEquals("未开始", ListRows.text(rv, 0, R.id.tv_state));
        assertEquals("夏季纳凉晚会", ListRows.text(rv, 1, R.id.tv_title));
        assertEquals("翠湖花园  浏览 57", ListRows.text(rv, 1, R.id.tv_address_and_count));
        assertEquals("查看详情", ListRows.text(rv, 2, R.id.tv_state));
        tap(rv, 2);
        ActiveDetailActivity html = follow(ActiveDetailActivity.class);
        waitFor(() -> "进行中".equals(text(html, R.id.tv_state)));
        assertTrue(shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("每户可认领一棵树苗"));
    }

    @Test
    public void loadsMorePagesUntilAShortOne() {
        for (int i = 0; i < 11; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "9" + i);
            a.addProperty("projectId", "11");
            a.addProperty("title", "活动" + i);
            a.addProperty("startTime", "2030-01-" + (10 + i) + " 09:00");
            a.addProperty("endTime", "2030-02-01 09:00");
            a.addProperty("view_count", 0);
            a.addProperty("goType", "2");
            server.state().arr("activities").add(a);
        }
        ActiveListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());

        pullUp(rv);
        waitFor(() -> adapter.getData().size() == 14);
        assertEquals("亲子植树活动", ListRows.text(rv, 13, R.id.tv_title));
        pullUp(rv);
        settle();
        assertEquals(14, adapter.getData().size());
    }

    /** A banner opens the activity it names; an activity taken down shows the not-found page. */
    @Test
    public void bannersOpenTheirActivityAndAGoneActivityShowsNotFound() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        assertEquals(ActiveDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        ActiveDetailActivity planting = follow(ActiveDetailActivity.class);
        waitFor(() -> "亲子植树活动".equals(text(planting, R.id.tv_title)));
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ActiveListActivity list = openList();
        server.state().arr("activities").remove(0);
        tap(list.findViewById(R.id.recyclerview), 1);
        ActiveDetailActivity gone = follow(ActiveDetailActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        waitFor(() -> {
            gone.getWindow().getDecorView().findViewsWithText(shown, "内容不存在", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty() && shown.get(shown.size() - 1).isShown();
        });
    }

    private ActiveListActivity openList() {
        if (!UserInfoManager.getInstance().isLogined()) {
            login("13800000001");
        }
        MainActivity main = launch(MainActivity.class);
        settle();
        click(main, R.id.img_active_more);
        ActiveListActivity list = follow(ActiveListActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        return list;
    }
}
