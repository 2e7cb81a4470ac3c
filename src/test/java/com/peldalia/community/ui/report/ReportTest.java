/*
 * Runs repair reports (报事) and complaints (投诉) against the stub server. Reports are sent from the
 * home tab, and the record lists are reached from my page, with their filter, search, tabs and
 * paging. The tests also open a detail and cancel or rate from it. Helpers join up: open waits for
 * the app's next started intent and follows it. page takes a fragment's view by index. rows turns
 * a record list into "title state" lines, and see waits until those lines match. Before a screen
 * loads, a test edits a seeded matter through matter(id), because the server answers from that
 * same object.
 */
package com.peldalia.community.ui.report;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.report.activity.ComplainActivty;
import com.peldalia.community.ui.report.activity.ReportActivity;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.report.activity.ReportRatingActivity;
import com.peldalia.community.ui.report.activity.ReportRecordActivity;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.ui.room.activity.ChooseMyRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static com.peldalia.community.ListRows.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair reports and complaints. */
public class ReportTest extends AppTest {

    /** The next activity the app starts, once it has asked, with its first answers in. */
    private <T extends Activity> T open(Class<T> type) {
        // Some screens are started only after a network reply, so the test waits until an intent
        // is queued before following it.
        waitFor(() -> peekNext() != null);
        T a = follow(type);
        settle();
        return a;
    }

    /** 我的报事 or 我的投诉 from my page. */
    private ReportRecordActivity records(MainActivity main, int entry) {
        // Tab 4 is my page; entry is the id of its 我的报事 or 我的投诉 row.
        click(tab(main, 4), entry);
        return open(ReportRecordActivity.class);
    }

    private ReportRecordActivity records() {
        return records(main("13800000001"), R.id.item_my_report);
    }

    /** A report's detail, from its row in the first tab of the record list. */
    private ReportDeatilActivity detail(ReportRecordActivity rec, int pos) {
        // The list must hold rows before one can be taken by position.
        loaded(page(rec, 0));
        item(page(rec, 0), R.id.recyclerview, pos).findViewById(R.id.ly_container).performClick();
        return open(ReportDeatilActivity.class);
    }

    /** Waits until the list at rvId holds items. */
    private View filled(View v, int rvId) {
        // The lists fill from an asynchronous load, so the wait is on the adapter's count.
        waitFor(() -> ((RecyclerView) v.findViewById(rvId)).getAdapter().getItemCount() > 0);
        return v;
    }

    private static View page(Activity a, int i) {
        // This relies on the fragment manager listing the fragments in page order.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** The row at an adapter position, the list laid out whole (at: an activity or a view). */
    private static View item(Object at, int rvId, int pos) {
        return ListRows.views(at, rvId).get(pos);
    }

    private static void row(Object at, int rvId, int pos) {
        click(item(at, rvId, pos));
    }

    /** The record list's rows as "title state" lines. */
    private static List<String> rows(View list) {
        List<String> l = new ArrayList<>();
        int n = ListRows.count((RecyclerView) list.findViewById(R.id.recyclerview));
        for (int i = 0; i < n; i++) {
            View r = item(list, R.id.recyclerview, i);
            // The grade view shows only on rows that can be rated (去评价). Every other row reports
            // its state through tv_type.
            l.add(text(r, R.id.tv_title) + " " + (r.findViewById(R.id.tv_grade).getVisibility() == View.VISIBLE
                    ? text(r, R.id.tv_grade) : text(r, R.id.tv_type)));
        }
        return l;
    }

    /** Waits until some rows have loaded. */
    private List<String> loaded(View list) {
        waitFor(() -> !rows(list).isEmpty());
        return rows(list);
    }

    /** Waits until the list shows just these rows. */
    private void see(View list, String... want) {
        // If the wait ends in an AssertionError, the lists are compared once more with
        // assertEquals, so a failure prints the expected and actual rows.
        try {
            waitFor(() -> rows(list).equals(List.of(want)));
        } catch (AssertionError e) {
            assertEquals(List.of(want), rows(list));
        }
    }

    private static boolean toasted(String s) {
        // The app's toasts are custom views, so the text is matched inside toast_text.
        return ShadowToast.showedCustomToast(s, R.id.toast_text);
    }

    private JsonObject matter(String id) {
        // The object returned is the one the server answers from, so changes to it show in later
        // responses.
        return State.find(server.state().arr("matters"), "matterId", id);
    }

    @Test
    public void reportFromHome() throws Exception {
        MainActivity main = main("13800000001");
        click(tab(main, 0), R.id.ly_report);
        ReportActivity a = open(ReportActivity.class);
        View f = filled(page(a, 0), R.id.recyclerview_type);
        // The first room of the seeded user is preselected.
        assertEquals("1幢1单元101", text(f, R.id.tv_room));
        click(f, R.id.bt_submit);
        // Before any other field is checked, a report type is required.
        assertTrue(toasted("请选择报事类型"));
        click(f, R.id.tv_room);
        ChooseMyRoomActivity pick = open(ChooseMyRoomActivity.class);
        // Row 1 of the other rooms switches the report to 2幢1单元101.
        row(pick, R.id.recyclerview_other, 1);
        settle();
        assertEquals("2幢1单元101", text(f, R.id.tv_room));
        // Type row 1 is the one that later shows as 门窗维修, and time row 2 is a visit time.
        row(f, R.id.recyclerview_type, 1);
        row(f, R.id.recyclerview_time, 2);
        type(f, R.id.edit_content, "卫生间门锁坏了");
        click(f, R.id.tv_add);
        // Here the add tile's picker is answered through the next started intent, with one
        // three-byte photo.
        answerPicker(a, shadowOf(a).getNextStartedActivity(), photo(new byte[]{1, 2, 3}));
        click(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        idleFor(1600);
        assertTrue(a.isFinishing());
        View list = page(records(main, R.id.item_my_report), 0);
        // Listed first and still 待处理, the new report shows the list puts the newest report at the
        // top.
        assertEquals("门窗维修 待处理", loaded(list).get(0));
        View r = item(list, R.id.recyclerview, 0);
        assertEquals("地址：2幢1单元101", text(r, R.id.tv_address));
        r.findViewById(R.id.ly_container).performClick();
        ReportDeatilActivity d = open(ReportDeatilActivity.class);
        View head = item(d, R.id.recyclerview, 0);
        assertEquals("卫生间门锁坏了", text(head, R.id.tv_detail_content));
        // The single picked photo comes back as one image in the detail.
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void complaintFromHome() {
        MainActivity main = main("13800000001");
        click(tab(main, 0), R.id.ly_complain);
        ComplainActivty a = open(ComplainActivty.class);
        View f = filled(page(a, 0), R.id.recyclerview_type);
        assertEquals("投诉类型", text(f, R.id.tv_type_title));
        // Complaints carry no visit time.
        assertEquals(View.GONE, f.findViewById(R.id.ly_time).getVisibility());
        // Type row 2 is 意见建议, as the record list shows next.
        row(f, R.id.recyclerview_type, 2);
        click(f, R.id.bt_submit);
        assertTrue(toasted("请输入内容"));
        type(f, R.id.edit_content, "快递柜旁堆放杂物，建议清理");
        click(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        ReportRecordActivity rec = records(main, R.id.item_my_complain);
        assertEquals("我的投诉", text(rec, R.id.tv_toolbar_title));
        assertEquals("意见建议 待处理", loaded(page(rec, 0)).get(0));
        ReportDeatilActivity d = detail(rec, 0);
        assertEquals("投诉类型", text(item(d, R.id.recyclerview, 0), R.id.tv_report_type_title));
        assertEquals("工单待处理", text(d, R.id.tv_state));
        // A pending complaint offers no cancel button, whereas a pending report does (see
        // cancelPending).
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }

    @Test
    public void myRecords() {
        // Stamping matter 101 (公共设施) with the current time makes it the only record inside time
        // filter 1, which the second filter below checks.
        matter("101").addProperty("createTime", State.now());
        ReportRecordActivity rec = records();
        View list = page(rec, 0), sel = rec.findViewById(R.id.report_select_view);
        String[] all = {"公共设施 处理中", "水电维修 去评价", "门窗维修 已完成", "环境卫生 已关闭"};
        // Without a date stamp the seeded order is 水电维修, 公共设施, 门窗维修, 环境卫生; the stamp here moves
        // 公共设施 to the top.
        see(list, all);
        click(rec, R.id.ly_select);
        assertEquals(View.VISIBLE, filled(sel, R.id.recyclerview_type).getVisibility());
        // Type row 1 keeps only 水电维修.
        row(sel, R.id.recyclerview_type, 1);
        click(sel, R.id.tv_sure);
        assertEquals(View.INVISIBLE, sel.getVisibility());
        see(list, "水电维修 去评价");
        click(rec, R.id.ly_select);
        // With type row 0 and time row 1, only the matter stamped now is left.
        row(sel, R.id.recyclerview_type, 0);
        row(sel, R.id.recyclerview_time, 1);
        click(sel, R.id.tv_sure);
        see(list, "公共设施 处理中");
        click(rec, R.id.ly_select);
        // Reset clears both filters, and all four rows come back.
        click(sel, R.id.tv_reset);
        click(sel, R.id.tv_sure);
        see(list, all);
        search(rec, "漏水");
        see(list, "水电维修 去评价");
        search(rec, "屋顶");
        see(list);
        // Even with no matching rows, the list still has a visible first child.
        assertEquals(View.VISIBLE, ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).getVisibility());
        ((View) ((SlidingTabLayout) rec.findViewById(R.id.tablayout)).getTitleView(1).getParent()).performClick();
        settle();
        assertEquals("", text(rec, R.id.edit_search));
        see(page(rec, 1), "水电维修 去评价");
    }

    @Test
    public void aRecreatedRecordScreenSearchesItsShownList() {
        click(tab(main("13800000001"), 4), R.id.item_my_report);
        waitFor(() -> peekNext() != null);
        // Building the screen by hand keeps its controller, so it can be recreated. After
        // recreating, the search must filter the list now shown.
        ActivityController<ReportRecordActivity> c = Robolectric.buildActivity(ReportRecordActivity.class, next()).setup();
        loaded(page(c.get(), 0));
        c.recreate();
        ReportRecordActivity rec = c.get();
        loaded(page(rec, 0));
        search(rec, "漏水");
        see(page(rec, 0), "水电维修 去评价");
    }

    private void search(Activity rec, String key) {
        type(rec, R.id.edit_search, key);
        ((TextView) rec.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void reportDetail() {
        JsonArray imgs = new JsonArray();
        imgs.add("files/a.jpg");
        imgs.add("files/b.jpg");
        // Two relative image paths on matter 101 give two photos in its detail.
        matter("101").add("imgs", imgs);
        ReportDeatilActivity d = detail(records(), 1);
        assertEquals("工单处理中", text(d, R.id.tv_state));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
        View head = item(d, R.id.recyclerview, 0);
        assertEquals("翠湖花园1幢1单元电梯厅", text(head, R.id.tv_address));
        assertEquals("BX20240520101", text(head, R.id.tv_report_id));
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.photoLayout)).getChildCount());
        // Progress rows run newest first: row 1 is the current 处理中 step and row 2 the first step,
        // 待处理.
        View top = item(d, R.id.recyclerview, 1), first = item(d, R.id.recyclerview, 2);
        assertEquals("处理中", text(top, R.id.tv_title));
        assertEquals("您的工单已接单,正在处理中,请耐心等待\n主办人:赵师傅  13900000021\n协办人:钱师傅  13900000022",
                text(top, R.id.tv_content));
        assertEquals("待处理", text(first, R.id.tv_title));
        click(head, R.id.tv_phone);
        // Tapping the phone dials the number on the report.
        assertEquals("tel:13800000001", dialed());
    }

    @Test
    public void cancelPending() {
        // State 10 shows as 工单待处理 with a 取消工单 button; state 30 shows as 工单处理中 with no button.
        matter("101").addProperty("state", 10);
        ReportRecordActivity rec = records();
        ReportDeatilActivity d = detail(rec, 1);
        assertEquals("工单待处理", text(d, R.id.tv_state));
        assertEquals("取消工单", text(d, R.id.bt_cancel_or_rank));
        click(d, R.id.bt_cancel_or_rank);
        assertEquals("确定取消工单？", dialogText(R.id.tv_content));
        dialog(R.id.tv_confirm);
        waitFor(() -> toasted("已取消"));
        // Only the 已取消 toast appears, not 已关闭.
        assertFalse(toasted("已关闭"));
        idleFor(1600);
        assertTrue(d.isFinishing());
        // After closing, the reloaded list shows matter 101 as 已取消 in its place.
        see(page(rec, 0), "水电维修 去评价", "公共设施 已取消", "门窗维修 已完成", "环境卫生 已关闭");
    }

    @Test
    public void rateFromRow() {
        ReportRecordActivity rec = records();
        ((View) ((SlidingTabLayout) rec.findViewById(R.id.tablayout)).getTitleView(1).getParent()).performClick();
        loaded(page(rec, 1));
        item(page(rec, 1), R.id.recyclerview, 0).findViewById(R.id.tv_grade).performClick();
        ReportRatingActivity r = open(ReportRatingActivity.class);
        ((ViewGroup) r.findViewById(R.id.rating_view_skill)).getChildAt(2).performClick();
        assertEquals("满意", text(r, R.id.tv_skill));
        type(r, R.id.edit_msg, "师傅很专业");
        click(r, R.id.tv_toolbar_right);
        waitFor(() -> toasted("提交成功"));
        idleFor(1600);
        assertTrue(r.isFinishing());
        // Once rated, the report leaves tab 1 and shows as 已完成 in tab 0.
        see(page(rec, 1));
        see(page(rec, 0), "水电维修 已完成", "公共设施 处理中", "门窗维修 已完成", "环境卫生 已关闭");
        ReportDeatilActivity d = detail(rec, 0);
        assertEquals("工单已完成(已评价)", text(d, R.id.tv_state));
        // Attitude was not touched and comes out as 4星, so the preset attitude rating is four
        // stars.
        assertEquals("客户完成评价\n服务态度:  4星\n服务技能:  3星\n评价内容:师傅很专业",
                text(item(d, R.id.recyclerview, 1), R.id.tv_content));
    }

    @Test
    public void publicReportChecksInOrder() {
        MainActivity main = main("13800000001");
        click(tab(main, 0), R.id.ly_report);
        ReportActivity a = open(ReportActivity.class);
        // Page 1 is the public report form. It shows the project instead of a room, and has no
        // visit time.
        View f = filled(page(a, 1), R.id.recyclerview_type);
        assertEquals("翠湖花园", text(f, R.id.tv_room));
        assertEquals(View.GONE, f.findViewById(R.id.ly_time).getVisibility());
        assertEquals(List.of("公共设施", "绿化保洁"), List.of(text(item(f, R.id.recyclerview_type, 0), R.id.tv_title),
                text(item(f, R.id.recyclerview_type, 1), R.id.tv_title)));
        row(f, R.id.recyclerview_type, 0);
        type(f, R.id.edit_name, "");
        type(f, R.id.edit_phone, "1390000");
        // Each submit is refused with the toast for the first empty or wrong field, then that
        // field is filled. The order is address, content, name, then phone; the seven-digit
        // 1390000 fails the phone check.
        String[] toasts = {"请输入具体位置", "请输入内容", "请输入姓名", "请输入正确的手机号"};
        int[] fields = {R.id.edit_address, R.id.edit_content, R.id.edit_name, R.id.edit_phone};
        String[] values = {"东门岗亭", "岗亭顶棚漏雨", "王建国", "13900000001"};
        for (int i = 0; i < toasts.length; i++) {
            click(f, R.id.bt_submit);
            assertEquals(toasts[i], text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
            type(f, fields[i], values[i]);
        }
        click(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        View head = item(detail(records(main, R.id.item_my_report), 0), R.id.recyclerview, 0);
        // For a public report the address is the project name followed by the typed place.
        assertEquals("翠湖花园东门岗亭", text(head, R.id.tv_address));
        assertEquals("13900000001", text(head, R.id.tv_phone));
    }

    @Test
    public void recordsLoadTenAtATime() {
        JsonArray all = server.state().arr("matters");
        // Twelve copies of matter 103, ids 910 to 921, are dated 2023-01-10 to 2023-01-21. With
        // the four seeded matters that makes 16 in all.
        for (int i = 10; i < 22; i++) {
            JsonObject m = matter("103").deepCopy();
            m.addProperty("matterId", "9" + i);
            m.addProperty("createTime", "2023-01-" + i + " 08:00:00");
            all.add(m);
        }
        View list = page(records(), 0);
        waitFor(() -> rows(list).size() == 10);
        drag(list.findViewById(R.id.recyclerview), -300);
        // The first page brings 10 rows and one drag brings the remaining 6. The older copies sort
        // after the seeded rows, so seeded rows still hold positions 2 and 3.
        waitFor(() -> rows(list).size() == 16);
        assertEquals(List.of("门窗维修 已完成", "环境卫生 已关闭"), rows(list).subList(2, 4));
        drag(list.findViewById(R.id.recyclerview), -300);
        settle();
        // A further drag finds no more pages and the count stays 16.
        assertEquals(16, rows(list).size());
    }

    @Test
    public void cancelRefusedOnceTaken() {
        matter("101").addProperty("state", 10);
        ReportDeatilActivity d = detail(records(), 1);
        // The wait ensures the detail's first load has finished, so it still shows state 10 when
        // the server switches to 30.
        waitFor(() -> new ViewModelProvider(d).get(ReportViewModel.class).getReportDetailLiveData().getValue() != null);
        matter("101").addProperty("state", 30);
        click(d, R.id.bt_cancel_or_rank);
        dialog(R.id.tv_confirm);
        waitFor(() -> "工单已在处理，无法撤销".equals(toast()));
        idleFor(1600);
        // The refused cancel leaves the screen open even after the close delay.
        assertFalse(d.isFinishing());
        // Pulling down reloads the detail, which now shows 处理中 and drops the button.
        drag(d.findViewById(R.id.recyclerview), 300);
        waitFor(() -> "工单处理中".equals(text(d, R.id.tv_state)));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }

    @Test
    public void rateFromDetail() {
        ReportDeatilActivity d = detail(records(), 0);
        assertEquals("去评价", text(d, R.id.bt_cancel_or_rank));
        click(d, R.id.bt_cancel_or_rank);
        ReportRatingActivity r = open(ReportRatingActivity.class);
        String preset = text(r, R.id.tv_attitude);
        ((ViewGroup) r.findViewById(R.id.rating_view_attitude)).getChildAt(3).performClick();
        // Tapping star child 3 leaves the text as it was, because four stars is already the
        // preset.
        assertEquals(text(r, R.id.tv_attitude), preset);
        click(r, R.id.tv_toolbar_right);
        waitFor(() -> "工单已完成(已评价)".equals(text(d, R.id.tv_state)));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }
}
