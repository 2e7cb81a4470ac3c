package com.peldalia.community.ui.moment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.api.RetrofitService;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.moment.activity.MomentDetailActivity;
import com.peldalia.community.ui.moment.activity.MomentMessageListActivity;
import com.peldalia.community.ui.moment.activity.MomentPostActivity;
import com.peldalia.community.ui.moment.activity.MomentTipOffActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Neighbourhood moments (J41–J47) from the 邻里圈 tab of MainActivity, against the stand-in server. */
public class MomentTest extends AppTest {
    private static final String OWNER = "13800000001", FAMILY = "13800000005";
    private static final String NOODLES = "楼下新开的面馆味道不错，推荐牛肉面。", BIKE = "#出售#九成新儿童自行车一辆，便宜转让。";

    @Test
    public void browsesMomentsByCategoryPageByPage() {
        addMoments(11);
        login(FAMILY);
        service().addMomentReplay("2", "还在吗？", "1", "").blockingFirst();
        Fragment f = openMoments(OWNER);
        SlidingTabLayout tabs = view(f, R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("邻里闲聊", tabs.getTitleView(0).getText().toString());
        assertEquals("闲置交换", tabs.getTitleView(1).getText().toString());
        assertEquals(View.GONE, view(f, R.id.ly_no_room).getVisibility());
        expect(View.VISIBLE, () -> view(f, R.id.tv_red_point).getVisibility());

        RecyclerView list = list(f);
        expect(10, () -> list.getAdapter().getItemCount());
        assertEquals("第11条", rowText(list, 0, R.id.tv_content));
        drag(list, -300);
        expect(12, () -> list.getAdapter().getItemCount());
        assertEquals("#美食#" + NOODLES, rowText(list, 11, R.id.tv_content));
        assertEquals("小明", rowText(list, 11, R.id.tv_name));
        assertEquals("15", rowText(list, 11, R.id.tv_read_count));
        assertEquals("1", rowText(list, 11, R.id.tv_like_count));
        drag(list, -300);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());

        tab(tabs, 1);
        expect(BIKE, () -> rowText(list(f), 0, R.id.tv_content));
        assertEquals("1", rowText(list(f), 0, R.id.tv_reply_count));
    }

    @Test
    public void opensAMomentWithItsReplies() {
        login(FAMILY);
        service().addMomentReplay("1", "好，一起去", "2", "1").blockingFirst();
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        assertEquals("小明", text(detail, R.id.tv_name));
        assertEquals("#美食#" + NOODLES, text(detail, R.id.tv_content));
        assertEquals("16", text(detail, R.id.tv_read_count));
        assertEquals("2", text(detail, R.id.tv_reply_count));
        RecyclerView replies = detail.findViewById(R.id.recyclerview);
        assertEquals("老王 :  周末去尝尝。", rowText(replies, 1, R.id.tv_reply));
        assertEquals("小明  回复  老王 :  好，一起去", rowText(replies, 2, R.id.tv_reply));
    }

    @Test
    public void likesAndUnlikesFromTheListAndTheDetail() {
        Fragment f = openMoments(OWNER);
        RecyclerView list = list(f);
        tap(row(list, 0).findViewById(R.id.tv_like_count));
        expect("0", () -> rowText(list, 0, R.id.tv_like_count));
        MomentDetailActivity detail = openRow(f, 0);
        assertEquals("0", text(detail, R.id.tv_like_count));
        tap(detail.findViewById(R.id.tv_like_count));
        expect("1", () -> text(detail, R.id.tv_like_count));
        assertEquals("1", rowText(list, 0, R.id.tv_like_count));
        assertEquals("1", text(openRow(f, 0), R.id.tv_like_count));
    }

    @Test
    public void commentsOnAMomentAndRepliesToAComment() {
        Fragment f = openMoments(OWNER);
        tab(view(f, R.id.tablayout), 1);
        expect("0", () -> rowText(list(f), 0, R.id.tv_reply_count));
        MomentDetailActivity detail = openRow(f, 0);
        tap(replyBar(detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_replay);
        assertEquals("评论", edit.getHint().toString());
        edit.setText("   ");
        tap(dialog.findViewById(R.id.tv_submit));
        assertTrue(dialog.isShowing());
        edit.setText("周末可以来看");
        tap(dialog.findViewById(R.id.tv_submit));
        assertFalse(dialog.isShowing());
        RecyclerView replies = detail.findViewById(R.id.recyclerview);
        expect("老王 :  周末可以来看", () -> rowText(replies, 1, R.id.tv_reply));

        tap(row(replies, 1));
        assertEquals("回复老王", edit.getHint().toString());
        assertEquals("", edit.getText().toString());
        edit.setText("已经送人了");
        tap(dialog.findViewById(R.id.tv_submit));
        expect("老王  回复  老王 :  已经送人了", () -> rowText(replies, 2, R.id.tv_reply));
        assertEquals("2", text(detail, R.id.tv_reply_count));
        assertEquals("2", rowText(list(f), 0, R.id.tv_reply_count));
    }

    @Test
    public void postsAMomentWithATopicTagAndPhotos() throws Exception {
        Fragment f = openMoments(OWNER);
        MomentPostActivity post = openPost(f);
        assertEquals("邻里闲聊", text(post, R.id.tv_category));
        ViewGroup tags = post.findViewById(R.id.flow_layout);
        assertEquals(2, tags.getChildCount());
        EditText edit = postText(post);
        assertEquals("#美食#", edit.getText().toString());
        tap(post.findViewById(R.id.tv_toolbar_right));
        assertEquals("请输入内容或选择图片", toastText());

        tap(tags.getChildAt(1));
        edit.append("新来的小猫");
        assertEquals("#萌宠#新来的小猫", edit.getText().toString());
        attachPhotos(post, 2);
        tap(post.findViewById(R.id.tv_toolbar_right));
        expect("发布成功", MomentTest::toastText);
        idleFor(1600);
        assertTrue(post.isFinishing());

        RecyclerView list = list(f);
        expect(2, () -> list.getAdapter().getItemCount());
        assertEquals("#萌宠#新来的小猫", rowText(list, 0, R.id.tv_content));
        assertEquals(2, ((ViewGroup) row(list, 0).findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void tipsOffAMomentOnceTheAgreementIsTicked() {
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        tap(detail.findViewById(R.id.tv_tip_off));
        MomentTipOffActivity tipOff = follow(MomentTipOffActivity.class);
        assertEquals("举报@小明的帖子:", text(tipOff, R.id.tv_name));
        RecyclerView types = tipOff.findViewById(R.id.recyclerview);
        assertEquals(8, types.getAdapter().getItemCount());
        assertFalse(tipOff.findViewById(R.id.tv_submit).isEnabled());
        tap(row(types, 3).findViewById(R.id.tv_title));
        tap(tipOff.findViewById(R.id.checkbox));
        assertTrue(tipOff.findViewById(R.id.tv_submit).isEnabled());
        tap(tipOff.findViewById(R.id.tv_submit));
        expect("举报成功", MomentTest::toastText);
        idleFor(1600);
        assertTrue(tipOff.isFinishing());
    }

    @Test
    public void readsMyMomentMessagesInTwoTabs() {
        login(FAMILY);
        service().addMomentReplay("2", "还在吗？", "1", "").blockingFirst();
        service().addMomentReplay("2", "能便宜点吗？", "1", "").blockingFirst();
        service().addMomentReplay("1", "好，一起去", "2", "1").blockingFirst();
        Fragment f = openMoments(OWNER);
        expect(View.VISIBLE, () -> view(f, R.id.tv_red_point).getVisibility());
        tap(view(f, R.id.img_message));
        MomentMessageListActivity messages = follow(MomentMessageListActivity.class);
        SlidingTabLayout tabs = messages.findViewById(R.id.tablayout);
        assertEquals("我参与的", tabs.getTitleView(0).getText().toString());
        assertEquals("我发布的", tabs.getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        FragmentManager pages = messages.getSupportFragmentManager();
        expect("@我:  好，一起去", () -> rowText(list(pages), 0, R.id.tv_reply_content));
        assertEquals(1, list(pages).getAdapter().getItemCount());
        assertEquals(NOODLES, rowText(list(pages), 0, R.id.tv_content));

        tab(tabs, 1);
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        expect(2, () -> list(pages).getAdapter().getItemCount());
        assertEquals("@我:  能便宜点吗？", rowText(list(pages), 0, R.id.tv_reply_content));
        assertEquals("小明", rowText(list(pages), 0, R.id.tv_reply_name));
        tap(row(list(pages), 0));
        MomentDetailActivity detail = detail();
        assertEquals(BIKE, text(detail, R.id.tv_content));
        assertEquals("2", text(detail, R.id.tv_reply_count));
    }

    @Test
    public void withoutARoomTheListIsShortAndEveryActionAsksForAuthentication() {
        addMoments(11);
        login("13800000009");
        ProModel pro = new ProModel();
        pro.setProjectId("11");
        pro.setProjectName("翠湖花园");
        UserInfoManager.getInstance().setProModel(pro);
        Fragment f = openMoments(null);
        expect(View.VISIBLE, () -> view(f, R.id.ly_no_room).getVisibility());
        RecyclerView list = list(f);
        expect(5, () -> list.getAdapter().getItemCount());
        drag(list, -300);
        settle();
        assertEquals(5, list.getAdapter().getItemCount());

        tap(row(list, 0).findViewById(R.id.tv_like_count));
        askedForAuthentication(true);
        assertEquals("0", rowText(list, 0, R.id.tv_like_count));
        tap(view(f, R.id.img_edit));
        askedForAuthentication(false);
        tap(view(f, R.id.img_message));
        askedForAuthentication(false);
        tap(view(f, R.id.ly_no_room));
        follow(AuthcationActivity.class);
        MomentDetailActivity detail = openRow(f, 0);
        tap(replyBar(detail));
        askedForAuthentication(false);
        tap(detail.findViewById(R.id.tv_like_count));
        askedForAuthentication(true);
    }

    @Test
    public void laterPullsReloadTheCategoriesAndKeepTheChosenOne() {
        Fragment f = openMoments(OWNER);
        SlidingTabLayout tabs = view(f, R.id.tablayout);
        tab(tabs, 1);
        expect(BIKE, () -> rowText(list(f), 0, R.id.tv_content));
        addCategory();
        addMoment("2", "收一台二手冰箱", "2024-09-01 10:00:00");
        drag(list(f), 300);
        expect(3, tabs::getTabCount);
        assertEquals("失物招领", tabs.getTitleView(2).getText().toString());
        assertEquals(1, tabs.getCurrentTab());
        expect("收一台二手冰箱", () -> rowText(list(f), 0, R.id.tv_content));

        addMoment("2", "出一张书桌", "2024-09-02 10:00:00");
        drag(list(f), 300);
        expect("出一张书桌", () -> rowText(list(f), 0, R.id.tv_content));
        assertEquals(3, list(f).getAdapter().getItemCount());
    }

    @Test
    public void aTaglessCategoryPostsTheTextAsTypedAndABareTagNeedsAPhoto() throws Exception {
        addCategory();
        Fragment f = openMoments(OWNER);
        tab(view(f, R.id.tablayout), 2);
        MomentPostActivity post = openPost(f);
        assertEquals(View.GONE, post.findViewById(R.id.tv_tag).getVisibility());
        postText(post).setText("  捡到一把钥匙 ");
        tap(post.findViewById(R.id.tv_toolbar_right));
        expect("捡到一把钥匙", () -> rowText(list(f), 0, R.id.tv_content));

        tab(view(f, R.id.tablayout), 0);
        post = openPost(f);
        attachPhotos(post, 1);
        tap(post.findViewById(R.id.tv_toolbar_right));
        expect("#美食#", () -> rowText(list(f), 0, R.id.tv_content));
        assertEquals(1, ((ViewGroup) row(list(f), 0).findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void aMomentGoneFromTheServerChangesNothing() {
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        synchronized (server.state()) {
            server.state().arr("moments").remove(0);
        }
        tap(detail.findViewById(R.id.tv_like_count));
        expect("帖子不存在或已删除", MomentTest::toastText);
        assertEquals("1", text(detail, R.id.tv_like_count));
        tap(detail.findViewById(R.id.tv_tip_off));
        MomentTipOffActivity tipOff = follow(MomentTipOffActivity.class);
        tap(tipOff.findViewById(R.id.checkbox));
        ShadowToast.reset();
        tap(tipOff.findViewById(R.id.tv_submit));
        expect("帖子不存在或已删除", MomentTest::toastText);
        idleFor(1600);
        assertFalse(tipOff.isFinishing());
    }

    // ---- helpers

    private static RetrofitService service() {
        return RetrofitMannger.getInstance().getService();
    }

    /** Set-up on the server: a moment by 小明 in 翠湖花园. */
    private void addMoment(String cirId, String content, String time) {
        synchronized (server.state()) {
            server.state().arr("moments").add(JsonParser.parseString(String.format("{id:'%s',userId:'2',projectIdList:['11'],"
                    + "cirId:'%s',content:'%s',imgsList:[],createTimeString:'%s',viewNum:0,likes:[]}", content, cirId, content, time)));
        }
    }

    /** n moments 第1条… in 邻里闲聊, newer than the seed's. */
    private void addMoments(int n) {
        for (int i = 1; i <= n; i++) {
            addMoment("1", "第" + i + "条", String.format("2024-07-%02d 10:00:00", i));
        }
    }

    /** Set-up on the server: a third category of 翠湖花园, without tags. */
    private void addCategory() {
        synchronized (server.state()) {
            server.state().arr("momentCategories").add(JsonParser.parseString("{id:'4',projectId:'11',categroyName:'失物招领',classifys:[]}"));
        }
    }

    /** Logs in (unless phone is null), opens MainActivity and its 邻里圈 tab once the update check has opened it. */
    private Fragment openMoments(String phone) {
        if (phone != null) login(phone);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> !UserInfoManager.getInstance().getProjiectId().isEmpty());
        settle();
        tap(((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3));
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("home3");
    }

    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private MomentDetailActivity openRow(Fragment f, int i) {
        tap(row(list(f), i));
        return detail();
    }

    /** The started MomentDetailActivity once its moment has loaded (each load counts a read). */
    private MomentDetailActivity detail() {
        MomentDetailActivity d = follow(MomentDetailActivity.class);
        int seen = ((MomentDetailModel) d.getIntent().getSerializableExtra("param1")).getViewNum();
        expect(true, () -> Integer.parseInt(text(d, R.id.tv_read_count)) > seen);
        return d;
    }

    /** The list of the pager page shown. */
    private static RecyclerView list(FragmentManager pages) {
        for (Fragment page : pages.getFragments()) {
            if (page.getUserVisibleHint()) return page.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no page shown");
    }

    private static RecyclerView list(Fragment f) {
        return list(f.getChildFragmentManager());
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(20);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, h != null);
        return h.itemView;
    }

    private String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private MomentPostActivity openPost(Fragment f) {
        tap(view(f, R.id.img_edit));
        return follow(MomentPostActivity.class);
    }

    private static EditText postText(Activity post) {
        return (EditText) ((ViewGroup) post.findViewById(R.id.edit_view)).getChildAt(0);
    }

    /** Taps the add tile and brings back n pictures from the picker. */
    private void attachPhotos(Activity post, int n) throws Exception {
        RecyclerView photos = (RecyclerView) ((ViewGroup) post.findViewById(R.id.edit_view)).getChildAt(1);
        tap(row(photos, photos.getAdapter().getItemCount() - 1));
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("cat", ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(file.getPath());
            picked.add(m);
        }
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
    }

    /** Taps a tab; Robolectric draws no frames, so the pager's page scroll is ended here. */
    private static void tab(SlidingTabLayout tabs, int i) {
        tap((View) tabs.getTitleView(i).getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = ((View) tabs.getParent()).findViewById(R.id.view_pager);
        pager.computeScroll();
        pager.computeScroll();
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife takes one click a frame). */
    private static void tap(View v) {
        assertTrue("no view", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply bar under the detail's list (reply rows use the same id). */
    private static View replyBar(Activity detail) {
        ViewGroup page = (ViewGroup) detail.findViewById(R.id.recyclerview).getParent();
        return page.getChildAt(page.getChildCount() - 1);
    }

    /** The authentication dialog shows; confirm opens AuthcationActivity, cancel closes it. */
    private void askedForAuthentication(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您选择的服务需要身份认证", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        tap(d.findViewById(confirm ? R.id.tv_confirm : R.id.tv_cancel));
        if (confirm) follow(AuthcationActivity.class);
        assertFalse(d.isShowing());
    }

    /** Waits up to five seconds for the value, then asserts it. */
    private void expect(Object expected, Supplier<Object> actual) {
        for (int i = 0; i < 100 && !expected.equals(value(actual)); i++) {
            idleFor(20);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals(expected, actual.get());
    }

    private static Object value(Supplier<Object> actual) {
        try {
            return actual.get();
        } catch (AssertionError | RuntimeException e) {
            return e;
        }
    }

    /** Drags the list's refresh layout by dy pixels (up, negative, at the list's end; down at its top) and lets go. */
    private void drag(RecyclerView list, int dy) {
        row(list, dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0));
        }
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest toast's text, plain or in view_toast. */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.toast_text)).getText().toString();
    }
}
