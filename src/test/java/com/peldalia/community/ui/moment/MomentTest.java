/*
 * Exercises the moments screens end to end through MainActivity's tab at index 3. The tests cover
 * browsing categories and pages, details with replies, likes, comments, posting with tags and
 * photos, tip-offs, the message tabs, an account without a room, pull-to-refresh, and a moment
 * deleted on the server. Set-up changes the server state under its lock, and some tests first act
 * as a second user through the Retrofit service before opening the screens as OWNER. Server
 * replies arrive asynchronously, so most checks go through expect, which idles the looper and
 * sleeps until a supplier gives the wanted value. Helpers find the shown pager page's list, wait
 * for a detail's read count to rise, and finish ViewPager scrolls.
 */
package com.peldalia.community.ui.moment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.api.RetrofitMannger;
import com.peldalia.community.api.RetrofitService;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.ui.moment.activity.MomentDetailActivity;
import com.peldalia.community.ui.moment.activity.MomentMessageListActivity;
import com.peldalia.community.ui.moment.activity.MomentPostActivity;
import com.peldalia.community.ui.moment.activity.MomentTipOffActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

import static com.peldalia.community.ListRows.drag;
import static com.peldalia.community.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Neighbourhood moments from the 邻里圈 tab of MainActivity, against the stand-in server. */
public class MomentTest extends AppTest {
    /**
     * OWNER is the account whose screens the tests check; FAMILY logs in first to reply as another
     * user.
     */
    private static final String OWNER = "13800000001", FAMILY = "13800000005";
    /**
     * Contents of the two seeded moments, one in each seeded category. The list and detail show
     * NOODLES after its tag, while BIKE carries its tag inside the text.
     */
    private static final String NOODLES = "楼下新开的面馆味道不错，推荐牛肉面。", BIKE = "#出售#九成新儿童自行车一辆，便宜转让。";

    @Test
    public void browsesMomentsByCategoryPageByPage() {
        // Eleven newer moments push the seeded one in this category past the first page of ten.
        addMoments(11);
        login(FAMILY);
        // blockingFirst waits until the reply is stored. The reply, sent as FAMILY before OWNER
        // logs in, leaves OWNER an unread moment message, which the red dot below shows.
        service().addMomentReplay("2", "还在吗？", "1", "").blockingFirst();
        Fragment f = openMoments(OWNER);
        SlidingTabLayout tabs = view(f, R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("邻里闲聊", tabs.getTitleView(0).getText().toString());
        assertEquals("闲置交换", tabs.getTitleView(1).getText().toString());
        assertEquals(View.GONE, view(f, R.id.ly_no_room).getVisibility());
        expect(View.VISIBLE, () -> view(f, R.id.tv_red_point).getVisibility());

        RecyclerView list = list(f);
        // The first page holds ten rows, with the eleventh added moment, the newest, on top.
        expect(10, () -> list.getAdapter().getItemCount());
        assertEquals("第11条", ListRows.text(list, 0, R.id.tv_content));
        // A negative drag scrolls to the end and loads the next page: the remaining added moment
        // plus the seeded one make twelve.
        drag(list, -300);
        expect(12, () -> list.getAdapter().getItemCount());
        // The seeded moment comes last, showing its tag, author and seeded read and like counts.
        assertEquals("#美食#" + NOODLES, ListRows.text(list, 11, R.id.tv_content));
        assertEquals("小明", ListRows.text(list, 11, R.id.tv_name));
        assertEquals("15", ListRows.text(list, 11, R.id.tv_read_count));
        assertEquals("1", ListRows.text(list, 11, R.id.tv_like_count));
        // A further drag finds no more rows, so the count stays at twelve.
        drag(list, -300);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());

        tab(tabs, 1);
        expect(BIKE, () -> ListRows.text(list(f), 0, R.id.tv_content));
        // BIKE shows the one reply posted above.
        assertEquals("1", ListRows.text(list(f), 0, R.id.tv_reply_count));
    }

    @Test
    public void opensAMomentWithItsReplies() {
        login(FAMILY);
        // A reply to moment "1" that points at an earlier reply, so the detail renders it as a
        // reply to that user.
        service().addMomentReplay("1", "好，一起去", "2", "1").blockingFirst();
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        assertEquals("小明", text(detail, R.id.tv_name));
        assertEquals("#美食#" + NOODLES, text(detail, R.id.tv_content));
        // This is one more than the 15 shown in the list because loading the detail counts a read.
        assertEquals("16", text(detail, R.id.tv_read_count));
        assertEquals("2", text(detail, R.id.tv_reply_count));
        RecyclerView replies = detail.findViewById(R.id.recyclerview);
        // Reply rows start at index 1: the seeded comment, then the reply posted above.
        assertEquals("老王 :  周末去尝尝。", ListRows.text(replies, 1, R.id.tv_reply));
        assertEquals("小明  回复  老王 :  好，一起去", ListRows.text(replies, 2, R.id.tv_reply));
    }

    @Test
    public void likesAndUnlikesFromTheListAndTheDetail() {
        Fragment f = openMoments(OWNER);
        RecyclerView list = list(f);
        // The viewer already likes the seeded moment, so tapping its count unlikes it, taking it
        // from 1 to 0.
        click(row(list, 0).findViewById(R.id.tv_like_count));
        expect("0", () -> ListRows.text(list, 0, R.id.tv_like_count));
        MomentDetailActivity detail = openRow(f, 0);
        assertEquals("0", text(detail, R.id.tv_like_count));
        click(detail, R.id.tv_like_count);
        expect("1", () -> text(detail, R.id.tv_like_count));
        // Liking in the detail also updates the list row behind it, and a freshly loaded detail
        // agrees.
        assertEquals("1", ListRows.text(list, 0, R.id.tv_like_count));
        assertEquals("1", text(openRow(f, 0), R.id.tv_like_count));
    }

    @Test
    public void commentsOnAMomentAndRepliesToAComment() {
        Fragment f = openMoments(OWNER);
        tab(view(f, R.id.tablayout), 1);
        // The first moment of the second category starts with no replies.
        expect("0", () -> ListRows.text(list(f), 0, R.id.tv_reply_count));
        MomentDetailActivity detail = openRow(f, 0);
        // replyBar finds the bar by its position, because reply rows reuse its id.
        click(replyBar(detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_replay);
        assertEquals("评论", edit.getHint().toString());
        // A text of blanks is not submitted, so the dialog stays open.
        edit.setText("   ");
        click(dialog.findViewById(R.id.tv_submit));
        assertTrue(dialog.isShowing());
        edit.setText("周末可以来看");
        click(dialog.findViewById(R.id.tv_submit));
        assertFalse(dialog.isShowing());
        RecyclerView replies = detail.findViewById(R.id.recyclerview);
        expect("老王 :  周末可以来看", () -> ListRows.text(replies, 1, R.id.tv_reply));

        // Tapping a reply row reuses the same dialog, clears its text and sets the hint to the
        // replied-to user.
        click(row(replies, 1));
        assertEquals("回复老王", edit.getHint().toString());
        assertEquals("", edit.getText().toString());
        edit.setText("已经送人了");
        click(dialog.findViewById(R.id.tv_submit));
        // The answer lands at index 2 as a reply to the comment, and both the detail and the list
        // now count two replies.
        expect("老王  回复  老王 :  已经送人了", () -> ListRows.text(replies, 2, R.id.tv_reply));
        assertEquals("2", text(detail, R.id.tv_reply_count));
        assertEquals("2", ListRows.text(list(f), 0, R.id.tv_reply_count));
    }

    @Test
    public void postsAMomentWithATopicTagAndPhotos() throws Exception {
        Fragment f = openMoments(OWNER);
        MomentPostActivity post = openPost(f);
        // The post screen opens on the category currently shown, with its two tags laid out in the
        // flow layout.
        assertEquals("邻里闲聊", text(post, R.id.tv_category));
        ViewGroup tags = post.findViewById(R.id.flow_layout);
        assertEquals(2, tags.getChildCount());
        EditText edit = postText(post);
        // The first tag is pre-filled, yet posting with only the tag and no photo is refused with
        // a toast.
        assertEquals("#美食#", edit.getText().toString());
        click(post, R.id.tv_toolbar_right);
        assertEquals("请输入内容或选择图片", toast());

        // Choosing the second tag replaces the prefix, and text appended afterwards keeps it.
        click(tags.getChildAt(1));
        edit.append("新来的小猫");
        assertEquals("#萌宠#新来的小猫", edit.getText().toString());
        // a tap inside the tag puts the cursor just after it, selecting nothing
        edit.setSelection(2);
        // 4 is the length of the tag, counting both hash signs.
        assertEquals(4, edit.getSelectionStart());
        assertEquals(4, edit.getSelectionEnd());
        // After two pictures are picked, posting shows the success toast, and the activity
        // finishes within the 1600 ms idled below.
        attachPhotos(post, 2);
        click(post, R.id.tv_toolbar_right);
        expect("发布成功", AppTest::toast);
        idleFor(1600);
        assertTrue(post.isFinishing());

        RecyclerView list = list(f);
        // The new moment sits on top of the one seeded moment of this category, with one view per
        // photo.
        expect(2, () -> list.getAdapter().getItemCount());
        assertEquals("#萌宠#新来的小猫", ListRows.text(list, 0, R.id.tv_content));
        assertEquals(2, ((ViewGroup) row(list, 0).findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void tipsOffAMomentOnceTheAgreementIsTicked() {
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        click(detail, R.id.tv_tip_off);
        MomentTipOffActivity tipOff = follow(MomentTipOffActivity.class);
        assertEquals("举报@小明的帖子:", text(tipOff, R.id.tv_name));
        RecyclerView types = tipOff.findViewById(R.id.recyclerview);
        // Eight report types are listed, and submit stays disabled until a type is chosen and the
        // agreement box is ticked.
        assertEquals(8, types.getAdapter().getItemCount());
        assertFalse(tipOff.findViewById(R.id.tv_submit).isEnabled());
        click(row(types, 3).findViewById(R.id.tv_title));
        click(tipOff, R.id.checkbox);
        assertTrue(tipOff.findViewById(R.id.tv_submit).isEnabled());
        click(tipOff, R.id.tv_submit);
        expect("举报成功", AppTest::toast);
        idleFor(1600);
        assertTrue(tipOff.isFinishing());

        // opened without a post: a ticked submit reports nothing
        MomentTipOffActivity none = launch(MomentTipOffActivity.class);
        click(none, R.id.checkbox);
        click(none, R.id.tv_submit);
        idleFor(1600);
        // Nothing is reported, so the activity is still open after the same 1600 ms that sufficed
        // above.
        assertFalse(none.isFinishing());
    }

    @Test
    public void readsMyMomentMessagesInTwoTabs() {
        login(FAMILY);
        // Two replies to moment "2" and one to moment "1", all sent as FAMILY before OWNER opens
        // the screen.
        service().addMomentReplay("2", "还在吗？", "1", "").blockingFirst();
        service().addMomentReplay("2", "能便宜点吗？", "1", "").blockingFirst();
        service().addMomentReplay("1", "好，一起去", "2", "1").blockingFirst();
        Fragment f = openMoments(OWNER);
        expect(View.VISIBLE, () -> view(f, R.id.tv_red_point).getVisibility());
        click(view(f, R.id.img_message));
        MomentMessageListActivity messages = follow(MomentMessageListActivity.class);
        SlidingTabLayout tabs = messages.findViewById(R.id.tablayout);
        assertEquals("我参与的", tabs.getTitleView(0).getText().toString());
        assertEquals("我发布的", tabs.getTitleView(1).getText().toString());
        // Only the second tab carries the unread badge, and it hides once that tab is opened.
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        FragmentManager pages = messages.getSupportFragmentManager();
        // The first tab lists the single reply addressed to OWNER under moment 1.
        expect("@我:  好，一起去", () -> ListRows.text(list(pages), 0, R.id.tv_reply_content));
        assertEquals(1, list(pages).getAdapter().getItemCount());
        // Rows on this screen show the moment text without its tag.
        assertEquals(NOODLES, ListRows.text(list(pages), 0, R.id.tv_content));

        tab(tabs, 1);
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        // The second tab lists both replies to moment 2, with the later one first.
        expect(2, () -> list(pages).getAdapter().getItemCount());
        assertEquals("@我:  能便宜点吗？", ListRows.text(list(pages), 0, R.id.tv_reply_content));
        assertEquals("小明", ListRows.text(list(pages), 0, R.id.tv_reply_name));
        click(row(list(pages), 0));
        // Opening a message row leads to the detail of that message's moment.
        MomentDetailActivity detail = detail();
        assertEquals(BIKE, text(detail, R.id.tv_content));
        assertEquals("2", text(detail, R.id.tv_reply_count));
    }

    @Test
    public void withoutARoomTheListIsShortAndEveryActionAsksForAuthentication() {
        addMoments(11);
        // This number has no room, and project chooses project "11", whose moments the list then
        // shows.
        login("13800000009");
        project("11", "翠湖花园");
        Fragment f = openMoments(null);
        expect(View.VISIBLE, () -> view(f, R.id.ly_no_room).getVisibility());
        RecyclerView list = list(f);
        // Without a room, the list stops at five rows, and dragging loads no more.
        expect(5, () -> list.getAdapter().getItemCount());
        drag(list, -300);
        settle();
        assertEquals(5, list.getAdapter().getItemCount());

        // Liking asks for authentication; confirming opens AuthcationActivity, and the count stays
        // unchanged.
        click(row(list, 0).findViewById(R.id.tv_like_count));
        askedForAuthentication(true);
        assertEquals("0", ListRows.text(list, 0, R.id.tv_like_count));
        click(view(f, R.id.img_edit));
        askedForAuthentication(false);
        click(view(f, R.id.img_message));
        askedForAuthentication(false);
        // The no-room banner opens authentication directly, with no dialog.
        click(view(f, R.id.ly_no_room));
        follow(AuthcationActivity.class);
        // Opening a detail is allowed, but replying and liking there ask for authentication again.
        MomentDetailActivity detail = openRow(f, 0);
        click(replyBar(detail));
        askedForAuthentication(false);
        click(detail, R.id.tv_like_count);
        askedForAuthentication(true);
    }

    @Test
    public void laterPullsReloadTheCategoriesAndKeepTheChosenOne() {
        Fragment f = openMoments(OWNER);
        SlidingTabLayout tabs = view(f, R.id.tablayout);
        tab(tabs, 1);
        expect(BIKE, () -> ListRows.text(list(f), 0, R.id.tv_content));
        // Both are added after the first load, so they appear only after a pull.
        addCategory();
        addMoment("2", "收一台二手冰箱", "2024-09-01 10:00:00");
        // A positive drag pulls down to refresh. Categories reload to three while the chosen tab
        // stays at index 1, and the new moment heads the list.
        drag(list(f), 300);
        expect(3, tabs::getTabCount);
        assertEquals("失物招领", tabs.getTitleView(2).getText().toString());
        assertEquals(1, tabs.getCurrentTab());
        expect("收一台二手冰箱", () -> ListRows.text(list(f), 0, R.id.tv_content));

        addMoment("2", "出一张书桌", "2024-09-02 10:00:00");
        drag(list(f), 300);
        expect("出一张书桌", () -> ListRows.text(list(f), 0, R.id.tv_content));
        // Three rows: BIKE and the two added moments.
        assertEquals(3, list(f).getAdapter().getItemCount());
    }

    @Test
    public void aTaglessCategoryPostsTheTextAsTypedAndABareTagNeedsAPhoto() throws Exception {
        addCategory();
        Fragment f = openMoments(OWNER);
        // Tab 2 is the added category, which has no tags, so the tag view is hidden.
        tab(view(f, R.id.tablayout), 2);
        MomentPostActivity post = openPost(f);
        assertEquals(View.GONE, post.findViewById(R.id.tv_tag).getVisibility());
        // The surrounding spaces are trimmed before the moment is posted.
        postText(post).setText("  捡到一把钥匙 ");
        click(post, R.id.tv_toolbar_right);
        expect("捡到一把钥匙", () -> ListRows.text(list(f), 0, R.id.tv_content));

        tab(view(f, R.id.tablayout), 0);
        post = openPost(f);
        // In the tagged first category, one photo is enough for the post to go through with only
        // the tag as its text.
        attachPhotos(post, 1);
        click(post, R.id.tv_toolbar_right);
        expect("#美食#", () -> ListRows.text(list(f), 0, R.id.tv_content));
        assertEquals(1, ((ViewGroup) row(list(f), 0).findViewById(R.id.photoLayout)).getChildCount());
    }

    @Test
    public void aMomentGoneFromTheServerChangesNothing() {
        MomentDetailActivity detail = openRow(openMoments(OWNER), 0);
        synchronized (server.state()) {
            // Removes the first moment while its detail is open, under the state's lock like the
            // other set-up helpers.
            server.state().arr("moments").remove(0);
        }
        click(detail, R.id.tv_like_count);
        expect("帖子不存在或已删除", AppTest::toast);
        // The failed like leaves the shown count at its earlier 1.
        assertEquals("1", text(detail, R.id.tv_like_count));
        click(detail, R.id.tv_tip_off);
        MomentTipOffActivity tipOff = follow(MomentTipOffActivity.class);
        click(tipOff, R.id.checkbox);
        // Clears the earlier toast, which has the same text, so expect sees only the toast from
        // this submit.
        ShadowToast.reset();
        click(tipOff, R.id.tv_submit);
        expect("帖子不存在或已删除", AppTest::toast);
        idleFor(1600);
        assertFalse(tipOff.isFinishing());
    }

    // ---- helpers

    private static RetrofitService service() {
        // The app's own Retrofit service, used to act on the server as the user currently logged
        // in.
        return RetrofitMannger.getInstance().getService();
    }

    /** Set-up on the server: a moment by 小明 in 翠湖花园. */
    private void addMoment(String cirId, String content, String time) {
        // The server state is shared with the server's threads, so it is changed only while
        // holding its monitor.
        synchronized (server.state()) {
            // The content is also used as the id, so each content must be unique and free of
            // single quotes, which would break the JSON.
            server.state().arr("moments").add(JsonParser.parseString(String.format("{id:'%s',userId:'2',projectIdList:['11'],"
                    + "cirId:'%s',content:'%s',imgsList:[],createTimeString:'%s',viewNum:0,likes:[]}", content, cirId, content, time)));
        }
    }

    /** n moments 第1条… in 邻里闲聊, newer than the seed's. */
    private void addMoments(int n) {
        for (int i = 1; i <= n; i++) {
            // Zero-padded day numbers make the creation time rise with i, so the moment with i
            // equal to n is newest. n must not exceed the days of a month.
            addMoment("1", "第" + i + "条", String.format("2024-07-%02d 10:00:00", i));
        }
    }

    /** Set-up on the server: a third category of 翠湖花园, without tags. */
    private void addCategory() {
        synchronized (server.state()) {
            // Id '4' with an empty classifys list, so the post screen shows no tags for this
            // category.
            server.state().arr("momentCategories").add(JsonParser.parseString("{id:'4',projectId:'11',categroyName:'失物招领',classifys:[]}"));
        }
    }

    /** Logs in (unless phone is null), opens MainActivity and its 邻里圈 tab once the update check has opened it. */
    private Fragment openMoments(String phone) {
        MainActivity main = main(phone);
        // Index 3 is the moments tab; its fragment is found by the tag "home3".
        tab(main, 3);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("home3");
        // Waits until the shown page has rows, so callers can read them directly.
        expect(true, () -> ListRows.count(list(f)) > 0); // a page's rows came
        return f;
    }

    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private MomentDetailActivity openRow(Fragment f, int i) {
        click(row(list(f), i));
        return detail();
    }

    /** The started MomentDetailActivity once its moment has loaded (each load counts a read). */
    private MomentDetailActivity detail() {
        MomentDetailActivity d = follow(MomentDetailActivity.class);
        // The read count passed in by the intent; a shown value above it proves the detail has
        // reloaded from the server.
        int seen = ((MomentDetailModel) d.getIntent().getSerializableExtra("param1")).getViewNum();
        expect(true, () -> Integer.parseInt(text(d, R.id.tv_read_count)) > seen);
        return d;
    }

    /** The list of the pager page shown. */
    private static RecyclerView list(FragmentManager pages) {
        for (Fragment page : pages.getFragments()) {
            // The first page whose user-visible hint is set counts as the shown page; if none is
            // set, the helper throws.
            if (page.getUserVisibleHint()) return page.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no page shown");
    }

    private static RecyclerView list(Fragment f) {
        return list(f.getChildFragmentManager());
    }

    private MomentPostActivity openPost(Fragment f) {
        click(view(f, R.id.img_edit));
        return follow(MomentPostActivity.class);
    }

    private static EditText postText(Activity post) {
        // The text box is the edit container's first child and the photo grid its second, as
        // attachPhotos uses.
        return (EditText) ((ViewGroup) post.findViewById(R.id.edit_view)).getChildAt(0);
    }

    /** Taps the add tile and brings back n pictures from the picker. */
    private void attachPhotos(Activity post, int n) throws Exception {
        RecyclerView photos = (RecyclerView) ((ViewGroup) post.findViewById(R.id.edit_view)).getChildAt(1);
        // The add tile is the last item of the photo grid.
        click(row(photos, photos.getAdapter().getItemCount() - 1));
        File[] files = new File[n];
        // Each file's bytes differ by its index, so no two pictures are identical.
        for (int i = 0; i < n; i++) files[i] = photo(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        // Answers the picker intent the add tile started, returning these files.
        answerPicker(post, shadowOf(post).getNextStartedActivityForResult().intent, files);
    }

    /** Taps a tab; Robolectric draws no frames, so the pager's page scroll is ended here. */
    private static void tab(SlidingTabLayout tabs, int i) {
        // Clicks the tab view that contains the title.
        click((View) tabs.getTitleView(i).getParent());
        idleFor(1000);
        ViewPager pager = ((View) tabs.getParent()).findViewById(R.id.view_pager);
        // After a second of idle time has passed the scroller's duration, computeScroll applies
        // the final position so the new page becomes current.
        pager.computeScroll();
        pager.computeScroll();
    }

    /** The reply bar under the detail's list (reply rows use the same id). */
    private static View replyBar(Activity detail) {
        ViewGroup page = (ViewGroup) detail.findViewById(R.id.recyclerview).getParent();
        // The bar is the last child of the list's parent.
        return page.getChildAt(page.getChildCount() - 1);
    }

    /** The authentication dialog shows; confirm opens AuthcationActivity, cancel closes it. */
    private void askedForAuthentication(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您选择的服务需要身份认证", dialogText(R.id.tv_content));
        // The dialog closes either way, as the last assertion checks.
        dialog(confirm ? R.id.tv_confirm : R.id.tv_cancel);
        if (confirm) follow(AuthcationActivity.class);
        assertFalse(d.isShowing());
    }

    /** Waits up to five seconds for the value, then asserts it. */
    private void expect(Object expected, Supplier<Object> actual) {
        // Up to 100 rounds of 20 ms looper time plus 30 ms real sleep give background replies
        // about five seconds.
        for (int i = 0; i < 100 && !expected.equals(value(actual)); i++) {
            idleFor(20);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reads once more outside the loop, so a final failure reports a plain mismatch or the
        // supplier's own exception.
        assertEquals(expected, actual.get());
    }

    private static Object value(Supplier<Object> actual) {
        try {
            return actual.get();
        } catch (AssertionError | RuntimeException e) {
            // Failures while views or rows are not ready yet come back as values, which never
            // equal the expected one, so the loop keeps waiting.
            return e;
        }
    }

}
