package com.peldalia.community.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.report.activity.ComplainActivty;
import com.peldalia.community.ui.report.activity.ReportActivity;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.report.activity.ReportRatingActivity;
import com.peldalia.community.ui.report.activity.ReportRecordActivity;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.ui.room.activity.ChooseMyRoomActivity;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair reports and complaints (J48–J53). */
public class ReportTest extends AppTest {

    /** The owner's main screen, logged in, with the project loaded. */
    private MainActivity main() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> "11".equals(UserInfoManager.getInstance().getProjiectId()));
        settle();
        return main;
    }

    /** The home page (tab 0) or my page (tab 4). */
    private View tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(i).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("home" + i).getView();
    }

    /** The next activity the app starts, once it has asked, with its first answers in. */
    private <T extends Activity> T open(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        T a = follow(type);
        settle();
        return a;
    }

    /** 我的报事 or 我的投诉 from my page. */
    private ReportRecordActivity records(MainActivity main, int entry) {
        tap(tab(main, 4), entry);
        return open(ReportRecordActivity.class);
    }

    private ReportRecordActivity records() {
        return records(main(), R.id.item_my_report);
    }

    /** A report's detail, from its row in the first tab of the record list. */
    private ReportDeatilActivity detail(ReportRecordActivity rec, int pos) {
        loaded(page(rec, 0));
        item(page(rec, 0), R.id.recyclerview, pos).findViewById(R.id.ly_container).performClick();
        return open(ReportDeatilActivity.class);
    }

    /** Waits until the list at rvId holds items. */
    private View filled(View v, int rvId) {
        waitFor(() -> ((RecyclerView) v.findViewById(rvId)).getAdapter().getItemCount() > 0);
        return v;
    }

    private static View page(Activity a, int i) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** The row at an adapter position, laid out. */
    private static View item(View v, int rvId, int pos) {
        RecyclerView rv = v.findViewById(rvId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void row(View v, int rvId, int pos) {
        item(v, rvId, pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The record list's rows as "title state" lines. */
    private static List<String> rows(View list) {
        List<String> l = new ArrayList<>();
        int n = ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getData().size();
        for (int i = 0; i < n; i++) {
            View r = item(list, R.id.recyclerview, i);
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
        try {
            waitFor(() -> rows(list).equals(List.of(want)));
        } catch (AssertionError e) {
            assertEquals(List.of(want), rows(list));
        }
    }

    private static boolean toasted(String s) {
        return ShadowToast.showedCustomToast(s, R.id.toast_text);
    }

    private JsonObject matter(String id) {
        return State.find(server.state().arr("matters"), "matterId", id);
    }

    /** A finger drag of dy pixels over a refresh layout: down pulls to refresh, up loads more. */
    private static void pull(View refresh, int dy) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    @Test
    public void reportFromHome() throws Exception {
        MainActivity main = main();
        tap(tab(main, 0), R.id.ly_report);
        ReportActivity a = open(ReportActivity.class);
        View f = filled(page(a, 0), R.id.recyclerview_type);
        assertEquals("1幢1单元101", text(f, R.id.tv_room));
        tap(f, R.id.bt_submit);
        assertTrue(toasted("请选择报事类型"));
        tap(f, R.id.tv_room);
        ChooseMyRoomActivity pick = open(ChooseMyRoomActivity.class);
        row(root(pick), R.id.recyclerview_other, 1);
        settle();
        assertEquals("2幢1单元101", text(f, R.id.tv_room));
        row(f, R.id.recyclerview_type, 1);
        row(f, R.id.recyclerview_time, 2);
        type(f, R.id.edit_content, "卫生间门锁坏了");
        tap(f, R.id.tv_add);
        Intent picker = shadowOf(a).getNextStartedActivity();
        File img = File.createTempFile("lock", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(img.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        tap(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        later();
        assertTrue(a.isFinishing());
        View list = page(records(main, R.id.item_my_report), 0);
        assertEquals("门窗维修 待处理", loaded(list).get(0));
        View r = item(list, R.id.recyclerview, 0);
        assertEquals("地址：2幢1单元101", text(r, R.id.tv_address));
        r.findViewById(R.id.ly_container).performClick();
        ReportDeatilActivity d = open(ReportDeatilActivity.class);
        View head = item(root(d), R.id.recyclerview, 0);
        assertEquals("卫生间门锁坏了", text(head, R.id.tv_detail_content));
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void complaintFromHome() {
        MainActivity main = main();
        tap(tab(main, 0), R.id.ly_complain);
        ComplainActivty a = open(ComplainActivty.class);
        View f = filled(page(a, 0), R.id.recyclerview_type);
        assertEquals("投诉类型", text(f, R.id.tv_type_title));
        assertEquals(View.GONE, f.findViewById(R.id.ly_time).getVisibility());
        row(f, R.id.recyclerview_type, 2);
        tap(f, R.id.bt_submit);
        assertTrue(toasted("请输入内容"));
        type(f, R.id.edit_content, "快递柜旁堆放杂物，建议清理");
        tap(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        ReportRecordActivity rec = records(main, R.id.item_my_complain);
        assertEquals("我的投诉", text(root(rec), R.id.tv_toolbar_title));
        assertEquals("意见建议 待处理", loaded(page(rec, 0)).get(0));
        View d = root(detail(rec, 0));
        assertEquals("投诉类型", text(item(d, R.id.recyclerview, 0), R.id.tv_report_type_title));
        assertEquals("工单待处理", text(d, R.id.tv_state));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }

    @Test
    public void myRecords() {
        matter("101").addProperty("createTime", State.now());
        ReportRecordActivity rec = records();
        View list = page(rec, 0), sel = rec.findViewById(R.id.report_select_view);
        String[] all = {"公共设施 处理中", "水电维修 去评价", "门窗维修 已完成", "环境卫生 已关闭"};
        see(list, all);
        tap(root(rec), R.id.ly_select);
        assertEquals(View.VISIBLE, filled(sel, R.id.recyclerview_type).getVisibility());
        row(sel, R.id.recyclerview_type, 1);
        tap(sel, R.id.tv_sure);
        assertEquals(View.INVISIBLE, sel.getVisibility());
        see(list, "水电维修 去评价");
        tap(root(rec), R.id.ly_select);
        row(sel, R.id.recyclerview_type, 0);
        row(sel, R.id.recyclerview_time, 1);
        tap(sel, R.id.tv_sure);
        see(list, "公共设施 处理中");
        tap(root(rec), R.id.ly_select);
        tap(sel, R.id.tv_reset);
        tap(sel, R.id.tv_sure);
        see(list, all);
        search(rec, "漏水");
        see(list, "水电维修 去评价");
        search(rec, "屋顶");
        see(list);
        assertEquals(View.VISIBLE, ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).getVisibility());
        ((View) ((SlidingTabLayout) rec.findViewById(R.id.tablayout)).getTitleView(1).getParent()).performClick();
        settle();
        assertEquals("", text(root(rec), R.id.edit_search));
        see(page(rec, 1), "水电维修 去评价");
    }

    private void search(Activity rec, String key) {
        type(root(rec), R.id.edit_search, key);
        ((TextView) rec.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void reportDetail() {
        JsonArray imgs = new JsonArray();
        imgs.add("files/a.jpg");
        imgs.add("files/b.jpg");
        matter("101").add("imgs", imgs);
        View d = root(detail(records(), 1));
        assertEquals("工单处理中", text(d, R.id.tv_state));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
        View head = item(d, R.id.recyclerview, 0);
        assertEquals("翠湖花园1幢1单元电梯厅", text(head, R.id.tv_address));
        assertEquals("BX20240520101", text(head, R.id.tv_report_id));
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.photoLayout)).getChildCount());
        View top = item(d, R.id.recyclerview, 1), first = item(d, R.id.recyclerview, 2);
        assertEquals("处理中", text(top, R.id.tv_title));
        assertEquals("您的工单已接单,正在处理中,请耐心等待\n主办人:赵师傅  13900000021\n协办人:钱师傅  13900000022",
                text(top, R.id.tv_content));
        assertEquals("待处理", text(first, R.id.tv_title));
        tap(head, R.id.tv_phone);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void cancelPending() {
        matter("101").addProperty("state", 10);
        ReportRecordActivity rec = records();
        ReportDeatilActivity d = detail(rec, 1);
        assertEquals("工单待处理", text(root(d), R.id.tv_state));
        assertEquals("取消工单", text(root(d), R.id.bt_cancel_or_rank));
        tap(root(d), R.id.bt_cancel_or_rank);
        assertEquals("确定取消工单？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(() -> toasted("已取消"));
        assertFalse(toasted("已关闭"));
        later();
        assertTrue(d.isFinishing());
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
        assertEquals("满意", text(root(r), R.id.tv_skill));
        type(root(r), R.id.edit_msg, "师傅很专业");
        tap(root(r), R.id.tv_toolbar_right);
        waitFor(() -> toasted("提交成功"));
        later();
        assertTrue(r.isFinishing());
        see(page(rec, 1));
        see(page(rec, 0), "水电维修 已完成", "公共设施 处理中", "门窗维修 已完成", "环境卫生 已关闭");
        View d = root(detail(rec, 0));
        assertEquals("工单已完成(已评价)", text(d, R.id.tv_state));
        assertEquals("客户完成评价\n服务态度:  4星\n服务技能:  3星\n评价内容:师傅很专业",
                text(item(d, R.id.recyclerview, 1), R.id.tv_content));
    }

    @Test
    public void publicReportChecksInOrder() {
        MainActivity main = main();
        tap(tab(main, 0), R.id.ly_report);
        ReportActivity a = open(ReportActivity.class);
        View f = filled(page(a, 1), R.id.recyclerview_type);
        assertEquals("翠湖花园", text(f, R.id.tv_room));
        assertEquals(View.GONE, f.findViewById(R.id.ly_time).getVisibility());
        assertEquals(List.of("公共设施", "绿化保洁"), List.of(text(item(f, R.id.recyclerview_type, 0), R.id.tv_title),
                text(item(f, R.id.recyclerview_type, 1), R.id.tv_title)));
        row(f, R.id.recyclerview_type, 0);
        type(f, R.id.edit_name, "");
        type(f, R.id.edit_phone, "1390000");
        String[] toasts = {"请输入具体位置", "请输入内容", "请输入姓名", "请输入正确的手机号"};
        int[] fields = {R.id.edit_address, R.id.edit_content, R.id.edit_name, R.id.edit_phone};
        String[] values = {"东门岗亭", "岗亭顶棚漏雨", "王建国", "13900000001"};
        for (int i = 0; i < toasts.length; i++) {
            tap(f, R.id.bt_submit);
            assertEquals(toasts[i], text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
            type(f, fields[i], values[i]);
        }
        tap(f, R.id.bt_submit);
        waitFor(() -> toasted("提交成功"));
        View head = item(root(detail(records(main, R.id.item_my_report), 0)), R.id.recyclerview, 0);
        assertEquals("翠湖花园东门岗亭", text(head, R.id.tv_address));
        assertEquals("13900000001", text(head, R.id.tv_phone));
    }

    @Test
    public void recordsLoadTenAtATime() {
        JsonArray all = server.state().arr("matters");
        for (int i = 10; i < 22; i++) {
            JsonObject m = matter("103").deepCopy();
            m.addProperty("matterId", "9" + i);
            m.addProperty("createTime", "2023-01-" + i + " 08:00:00");
            all.add(m);
        }
        View list = page(records(), 0);
        waitFor(() -> rows(list).size() == 10);
        pull(list.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> rows(list).size() == 16);
        assertEquals(List.of("门窗维修 已完成", "环境卫生 已关闭"), rows(list).subList(2, 4));
        pull(list.findViewById(R.id.refreshLayout), -300);
        settle();
        assertEquals(16, rows(list).size());
    }

    @Test
    public void cancelRefusedOnceTaken() {
        matter("101").addProperty("state", 10);
        ReportDeatilActivity d = detail(records(), 1);
        waitFor(() -> new ViewModelProvider(d).get(ReportViewModel.class).getReportDetailLiveData().getValue() != null);
        matter("101").addProperty("state", 30);
        tap(root(d), R.id.bt_cancel_or_rank);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(() -> "工单已在处理，无法撤销".equals(toast()));
        later();
        assertFalse(d.isFinishing());
        pull(d.findViewById(R.id.refreshLayout), 300);
        waitFor(() -> "工单处理中".equals(text(root(d), R.id.tv_state)));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }

    @Test
    public void rateFromDetail() {
        ReportDeatilActivity d = detail(records(), 0);
        assertEquals("去评价", text(root(d), R.id.bt_cancel_or_rank));
        tap(root(d), R.id.bt_cancel_or_rank);
        ReportRatingActivity r = open(ReportRatingActivity.class);
        String preset = text(root(r), R.id.tv_attitude);
        ((ViewGroup) r.findViewById(R.id.rating_view_attitude)).getChildAt(3).performClick();
        assertEquals(text(root(r), R.id.tv_attitude), preset);
        tap(root(r), R.id.tv_toolbar_right);
        waitFor(() -> "工单已完成(已评价)".equals(text(root(d), R.id.tv_state)));
        assertEquals(View.GONE, d.findViewById(R.id.bt_cancel_or_rank).getVisibility());
    }
}
