/*
 * Drives the activity screens end to end: the home list and the full list open a detail screen,
 * the list pages on drag, banners open activities, and a removed activity shows a not-found page.
 * Each test logs in through AppTest helpers and waits for the server's seeded activities. The
 * intent each click starts is handed to follow, which runs the next activity under Robolectric. A
 * detail shows either as a URL loaded into its WebView or as HTML passed to loadDataWithBaseURL,
 * and the tests read both through the WebView shadow.
 */
package com.peldalia.community.ui.active.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.config.UrlConfig;

import org.junit.Test;

import static com.peldalia.community.ListRows.count;
import static com.peldalia.community.ListRows.drag;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActiveListActivityTest extends AppTest {
    /**
     * The home list holds three rows from the seeded data. Row 1 is a page-type activity, so its
     * detail loads a server URL into the WebView instead of HTML.
     */
    @Test
    public void opensActivitiesFromHomeAndTheListAsAPageOrAsHtml() {
        RecyclerView home = main("13800000001").findViewById(R.id.recyclerview);
        waitFor(() -> count(home) == 3);
        tap(home, 1);
        ActiveDetailActivity page = follow(ActiveDetailActivity.class);
        // waitFor polls because the detail request is asynchronous. The URL is built from
        // UrlConfig.URL, so it follows whatever server address the test setup gives the app.
        waitFor(() -> (UrlConfig.URL + "/act-garden.html").equals(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()));
        assertEquals("夏季纳凉晚会", text(page, R.id.tv_title));
        assertEquals("已结束", text(page, R.id.tv_state));

        // openList reaches the full list through the home "more" icon, and that list makes its own
        // request. Row 1 joins the address and the view count with two spaces.
        RecyclerView rv = openList().findViewById(R.id.recyclerview);
        assertEquals("业主篮球联赛", ListRows.text(rv, 0, R.id.tv_title));
        assertEquals("未开始", ListRows.text(rv, 0, R.id.tv_state));
        assertEquals("夏季纳凉晚会", ListRows.text(rv, 1, R.id.tv_title));
        assertEquals("翠湖花园  浏览 57", ListRows.text(rv, 1, R.id.tv_address_and_count));
        // Row 2's state label shows a details prompt rather than a timing state. Its detail
        // arrives as HTML, so the check reads the loadDataWithBaseURL data instead of a loaded
        // URL.
        assertEquals("查看详情", ListRows.text(rv, 2, R.id.tv_state));
        tap(rv, 2);
        ActiveDetailActivity html = follow(ActiveDetailActivity.class);
        // The state text comes with the detail response, so waiting on it also waits for the HTML
        // to reach the WebView.
        waitFor(() -> "进行中".equals(text(html, R.id.tv_state)));
        assertTrue(shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("每户可认领一棵树苗"));
    }

    /**
     * Eleven added activities plus the three seeded ones make fourteen, so a ten-row first page is
     * followed by a short page of four.
     */
    @Test
    public void loadsMorePagesUntilAShortOne() {
        for (int i = 0; i < 11; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "9" + i);
            a.addProperty("projectId", "11");
            a.addProperty("title", "活动" + i);
            // Each added activity gets a different start day; all of them share the end time and
            // goType "2".
            a.addProperty("startTime", "2030-01-" + (10 + i) + " 09:00");
            a.addProperty("endTime", "2030-02-01 09:00");
            a.addProperty("view_count", 0);
            a.addProperty("goType", "2");
            server.state().arr("activities").add(a);
        }
        ActiveListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(10, count(rv));

        // A negative drag scrolls toward the end of the list, which triggers load-more. The second
        // request brings the count from ten to fourteen.
        drag(rv, -300);
        waitFor(() -> count(rv) == 14);
        // The last row is a seeded activity, so the seeded rows sort after the added ones.
        assertEquals("亲子植树活动", ListRows.text(rv, 13, R.id.tv_title));
        // The page of four was shorter than ten, so a further drag must not fetch again. settle
        // lets any request finish, and the count stays at fourteen.
        drag(rv, -300);
        settle();
        assertEquals(14, count(rv));
    }

    /** A banner opens the activity it names; an activity taken down shows the not-found page. */
    @Test
    public void bannersOpenTheirActivityAndAGoneActivityShowsNotFound() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The banner view's first child is the pager, and its two pages come from the server.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        // peekNext reads the started intent without taking it, so follow can still consume it.
        assertEquals(ActiveDetailActivity.class.getName(), peekNext().getComponent().getClassName());
        ActiveDetailActivity planting = follow(ActiveDetailActivity.class);
        waitFor(() -> "亲子植树活动".equals(text(planting, R.id.tv_title)));
        // The first banner starts no activity, so next() returns null.
        pager.getChildAt(0).performClick();
        assertNull(next());

        ActiveListActivity list = openList();
        // The list keeps the rows it loaded before the server entry is removed. Tapping row 1 then
        // asks for an activity the server no longer returns, and the detail shows the not-found
        // text.
        server.state().arr("activities").remove(0);
        tap(list.findViewById(R.id.recyclerview), 1);
        ActiveDetailActivity gone = follow(ActiveDetailActivity.class);
        waitForText(gone, "内容不存在");
    }

    /**
     * Clicks img_active_more on the current screen and follows the started intent into
     * ActiveListActivity.
     */
    private ActiveListActivity openList() {
        return openList(R.id.img_active_more, ActiveListActivity.class);
    }
}
