/*
 * Exercises the keeper tab and the screens it opens: the keeper card, the error states for each
 * room situation, calls, rating, leaving a message with photos, and paging through messages. The
 * main field keeps the MainActivity the test opened, so later tab switches act on that same
 * activity. Error states are read from the errorView's description text. Tests change
 * server.state() and either switch tabs or post EVENT_SET_DEF_ROOM on LiveEventBus to make the
 * page load again.
 */
package com.peldalia.community.ui.keeper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageDetailActivity;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageListActivity;
import com.peldalia.community.ui.keeper.adtivity.ServiceCenterActivity;
import com.peldalia.community.ui.keeper.adtivity.SubmitKeeperMessageActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.ui.room.activity.MyRoomListActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keeper tab against the stand-in server. */
public class KeeperTest extends AppTest {
    /**
     * Set by keeperTab, or directly by a test, and reused by later tab(main, …) calls.
     */
    private MainActivity main;

    /** Logs in, opens the app's main screen and taps the keeper tab once a project is current. */
    private View keeperTab(String phone) {
        main = main(phone);
        // Tab 1 is the keeper tab.
        return tab(main, 1);
    }

    private static String err(View page) {
        // The error text lives inside errorView, so looking it up there avoids other views with
        // the same id.
        return text(page.findViewById(R.id.errorView), R.id.tv_empty_des);
    }

    /** The row of the page's latest messages. */
    private static View row(View page, int position) {
        return ListRows.row((RecyclerView) page.findViewById(R.id.recyclerview), position);
    }

    /**
     * The keeper's name appears only after the page's request completes, so each test waits on it
     * before it reads or clicks anything.
     */
    private void waitForKeeper(View page) {
        waitFor(() -> "张丽".equals(text(page, R.id.tv_keeper_name)));
    }

    @Test
    public void keeperPageShowsTheKeeperTheCentreAndRecentMessages() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        assertEquals("翠湖花园", text(page, R.id.tv_project_name));
        // The keeper type icon is compared by the resource it was created from, through the
        // drawable shadow.
        assertEquals(R.mipmap.ic_keeper_type_glod,
                shadowOf(((ImageView) page.findViewById(R.id.img_keeper_type)).getDrawable()).getCreatedFromResId());
        assertEquals("4.6分", text(page, R.id.tv_grade));
        assertEquals("翠湖花园物业服务中心", text(page, R.id.tv_help_address));
        assertEquals("0571-88880001", text(page, R.id.tv_help_phone));
        // newest first; the older one carries the keeper's reply
        assertEquals("小区东门的快递柜能否加装雨棚？", text(row(page, 0), R.id.tv_content));
        assertEquals("老王", text(row(page, 0), R.id.tv_name));
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.tv_reply).getVisibility());
        assertEquals("小明", text(row(page, 1), R.id.tv_name));
        assertEquals("张丽 : 已安排电工明天上午更换，谢谢反馈。", text(row(page, 1), R.id.tv_reply));
        // When loaded, the error view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void errorStatesAndTheirActions() {
        // no room at all: "go authenticate" for the current project
        login("13800000009");
        ProModel pro = project("11", "翠湖花园");
        main = main(null);
        View page = tab(main, 1);
        waitFor(() -> "您还未进行身份认证".equals(err(page)));
        page.findViewById(R.id.errorView).findViewById(R.id.tv_empty_action).performClick();
        Intent auth = opened(AuthcationActivity.class);
        assertEquals("11", ((ProModel) auth.getSerializableExtra("param2")).getProjectId());

        // owner of rooms in another project: "go set a room", after the project switch reloads the tab
        UserInfoManager.getInstance().loginOut();
        View other = keeperTab("13800000001");
        waitForKeeper(other);
        pro.setProjectId("12");
        pro.setProjectName("云栖小区");
        UserInfoManager.getInstance().setProModel(pro);
        tab(main, 0);
        tab(main, 1);
        assertEquals("云栖小区", text(other, R.id.tv_project_name));
        waitFor(() -> "请先设置默认房屋".equals(err(other)));
        other.findViewById(R.id.errorView).findViewById(R.id.tv_empty_action).performClick();
        opened(MyRoomListActivity.class);

        // back in the project: no default room (52), then a default room whose building has no keeper (53)
        pro.setProjectId("11");
        pro.setProjectName("翠湖花园");
        UserInfoManager.getInstance().setProModel(pro);
        JsonObject first = server.state().members.get(0).getAsJsonObject();
        first.addProperty("isDefault", "0");
        tab(main, 0);
        tab(main, 1);
        waitFor(() -> "请先设置默认房屋".equals(err(other)));
        server.state().members.get(1).getAsJsonObject().addProperty("isDefault", "1");
        LiveEventBus.get("EVENT_SET_DEF_ROOM").post(true);
        waitFor(() -> "该项目暂无管家".equals(err(other)));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.errorView).findViewById(R.id.tv_empty_action).getVisibility());

        // the default room set back: the keeper shows again
        server.state().members.get(1).getAsJsonObject().addProperty("isDefault", "0");
        first.addProperty("isDefault", "1");
        LiveEventBus.get("EVENT_SET_DEF_ROOM").post(true);
        waitFor(() -> other.findViewById(R.id.errorView).getVisibility() == View.INVISIBLE);
        assertEquals("张丽", text(other, R.id.tv_keeper_name));

        // any other failure: the network error view
        server.stop();
        ((SmartRefreshLayout) other.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.empty_net).equals(err(other)));
    }

    @Test
    public void callsTheKeeperAndTheServiceCentre() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        // The call row dials the keeper's own number, and the help phone dials the service
        // centre's number.
        page.findViewById(R.id.ly_call_phone).performClick();
        assertEquals("tel:13900000011", dialed());
        page.findViewById(R.id.tv_help_phone).performClick();
        assertEquals("tel:0571-88880001", dialed());
    }

    @Test
    public void helpPhoneListDialsALine() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_more_help_phone).performClick();
        ServiceCenterActivity centre = follow(ServiceCenterActivity.class);
        assertEquals("翠湖花园物业服务中心", text(centre, R.id.tv_name));
        assertEquals("服务时间:  08:30 - 17:30", text(centre, R.id.tv_time));
        assertEquals("杭州市西湖区翠湖路88号", text(centre, R.id.tv_address));
        // The centre's phone list loads after its header, so the test waits for three rows. Row
        // 1's phone icon dials that line, and the header's call icon dials the centre's main
        // number.
        waitFor(() -> ((RecyclerView) centre.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        settle();
        assertEquals("物业服务中心", text(ListRows.row(centre, 0), R.id.tv_name));
        assertEquals("0571-88880002", text(ListRows.row(centre, 1), R.id.tv_phone));
        ListRows.row(centre, 1).findViewById(R.id.img_phone).performClick();
        assertEquals("tel:0571-88880002", dialed());
        click(centre, R.id.img_call_phone);
        assertEquals("tel:0571-88880001", dialed());
    }

    @Test
    public void ratesTheKeeperOnce() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_rating).performClick();
        ViewGroup stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_view);
        // the preset 4 stars carry the label a tap on the 4th star gives
        assertEquals("非常满意", dialogText(R.id.tv_grade));
        stars.getChildAt(2).performClick();
        assertEquals("满意", dialogText(R.id.tv_grade));
        dialog(R.id.tv_sure);
        // After a successful submit, a second tap on the rating row only toasts that a rating was
        // already given.
        waitFor(() -> "提交成功".equals(toast()));
        page.findViewById(R.id.ly_rating).performClick();
        assertEquals("您已评价过", toast());

        // a fresh page knows from the server: the new average, and no second rating
        ShadowToast.reset();
        View again = tab(launch(MainActivity.class), 1);
        waitForKeeper(again);
        assertEquals("4.3分", text(again, R.id.tv_grade));
        again.findViewById(R.id.ly_rating).performClick();
        assertEquals("您已评价过", toast());
    }

    @Test
    public void leavesAMessageWithPhotos() throws Exception {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_write_message).performClick();
        SubmitKeeperMessageActivity post = follow(SubmitKeeperMessageActivity.class);
        // Submitting with no text toasts a request for content and does not post.
        click(post, R.id.tv_toolbar_right);
        assertEquals("请输入内容", toast());

        CommonEditView edit = post.findViewById(R.id.edit_view);
        edit.getEditText().setText("车库入口的地面有积水");
        settle();
        ((ViewGroup) edit.getChildAt(1)).getChildAt(0).performClick();
        answerPicker(post, shadowOf(post).getNextStartedActivityForResult().intent,
                photo(new byte[]{1, 2, 3}), photo(new byte[]{1, 2, 3}));
        assertEquals(2, edit.getEditImg().size());

        click(post, R.id.tv_toolbar_right);
        waitFor(() -> "留言成功".equals(toast()));
        // The keeper page shows the new message at the top with both photos, without a manual
        // refresh.
        waitFor(() -> "车库入口的地面有积水".equals(text(row(page, 0), R.id.tv_content)));
        assertEquals(2, ((ViewGroup) row(page, 0).findViewById(R.id.photoLayout)).getChildCount());
        // The post screen closes only after a delay that follows the success toast, so time is
        // advanced before isFinishing is checked.
        idleFor(1500);
        assertTrue(post.isFinishing());
    }

    @Test
    public void pagesThroughMessagesAndOpensOneWithItsReply() {
        // Eleven added messages plus the two seeded ones make thirteen. The list fills ten rows
        // first, with the last added message on top.
        for (int i = 0; i < 11; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "m" + i);
            b.addProperty("stewardId", "1");
            b.addProperty("projectId", "11");
            b.addProperty("userId", "2");
            b.addProperty("content", "留言" + i);
            b.addProperty("time", "2024-07-01 10:00:00");
            server.state().arr("guestBooks").add(b);
        }
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        // Row 3 of the page's latest messages carries the link to the full list.
        row(page, 3).findViewById(R.id.ly_more_message).performClick();
        KeeperMessageListActivity list = follow(KeeperMessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("留言10", text(ListRows.row(rv, 0), R.id.tv_content));

        // Dragging up loads the remaining three. Row 12 is the oldest seeded message, the one with
        // a reply and a project address.
        ListRows.drag(rv, -300);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        ListRows.row(rv, 12).performClick();
        KeeperMessageDetailActivity detail = follow(KeeperMessageDetailActivity.class);
        assertEquals("1幢1单元楼道灯不亮了，麻烦看一下。", text(detail, R.id.tv_content));
        assertEquals("张丽:  已安排电工明天上午更换，谢谢反馈。", text(detail, R.id.tv_reply_content));
        assertEquals("来自  翠湖花园", text(detail, R.id.tv_address));
    }
}
