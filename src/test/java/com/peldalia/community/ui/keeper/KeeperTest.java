package com.peldalia.community.ui.keeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.AppTest;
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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keeper tab (J30–J35) against the stand-in server. */
public class KeeperTest extends AppTest {
    private MainActivity main;

    /** ButterKnife takes one click a frame; a frame an earlier test cut short would leave its clicks off. */
    @Before
    public void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs in, opens the app's main screen and taps the keeper tab once a project is current. */
    private View keeperTab(String phone) {
        login(phone);
        main = launch(MainActivity.class);
        waitFor(() -> !UserInfoManager.getInstance().getProjiectId().isEmpty());
        tab(1);
        return main.getSupportFragmentManager().findFragmentByTag("home1").getView();
    }

    private void tab(int i) {
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(i).performClick();
        settle();
    }

    private static String err(View page) {
        return text(page.findViewById(R.id.errorView), R.id.tv_empty_des);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(View list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest toast, plain or built on view_toast. */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? toast() : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String dialed() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        return i.getData().getSchemeSpecificPart();
    }

    private void waitForKeeper(View page) {
        waitFor(() -> "张丽".equals(text(page, R.id.tv_keeper_name)));
    }

    @Test
    public void j30KeeperPageShowsTheKeeperTheCentreAndRecentMessages() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        assertEquals("翠湖花园", text(page, R.id.tv_project_name));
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
        assertEquals(View.INVISIBLE, page.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void j30ErrorStatesAndTheirActions() {
        // no room at all: "go authenticate" for the current project
        login("13800000009");
        ProModel pro = new ProModel();
        pro.setProjectId("11");
        pro.setProjectName("翠湖花园");
        UserInfoManager.getInstance().setProModel(pro);
        main = launch(MainActivity.class);
        tab(1);
        View page = main.getSupportFragmentManager().findFragmentByTag("home1").getView();
        waitFor(() -> "您还未进行身份认证".equals(err(page)));
        page.findViewById(R.id.errorView).findViewById(R.id.tv_empty_action).performClick();
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthcationActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("11", ((ProModel) auth.getSerializableExtra("param2")).getProjectId());

        // owner of rooms in another project: "go set a room", after the project switch reloads the tab
        UserInfoManager.getInstance().loginOut();
        View other = keeperTab("13800000001");
        waitForKeeper(other);
        pro.setProjectId("12");
        pro.setProjectName("云栖小区");
        UserInfoManager.getInstance().setProModel(pro);
        tab(0);
        tab(1);
        assertEquals("云栖小区", text(other, R.id.tv_project_name));
        waitFor(() -> "请先设置默认房屋".equals(err(other)));
        other.findViewById(R.id.errorView).findViewById(R.id.tv_empty_action).performClick();
        assertEquals(MyRoomListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // back in the project: no default room (52), then a default room whose building has no keeper (53)
        pro.setProjectId("11");
        pro.setProjectName("翠湖花园");
        UserInfoManager.getInstance().setProModel(pro);
        JsonObject first = server.state().members.get(0).getAsJsonObject();
        first.addProperty("isDefault", "0");
        tab(0);
        tab(1);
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
    public void j31CallsTheKeeperAndTheServiceCentre() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_call_phone).performClick();
        assertEquals("13900000011", dialed());
        page.findViewById(R.id.tv_help_phone).performClick();
        assertEquals("0571-88880001", dialed());
    }

    @Test
    public void j32HelpPhoneListDialsALine() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_more_help_phone).performClick();
        ServiceCenterActivity centre = follow(ServiceCenterActivity.class);
        assertEquals("翠湖花园物业服务中心", text(centre, R.id.tv_name));
        assertEquals("服务时间:  08:30 - 17:30", text(centre, R.id.tv_time));
        assertEquals("杭州市西湖区翠湖路88号", text(centre, R.id.tv_address));
        View list = centre.findViewById(android.R.id.content);
        waitFor(() -> ((RecyclerView) centre.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        settle();
        assertEquals("物业服务中心", text(row(list, 0), R.id.tv_name));
        assertEquals("0571-88880002", text(row(list, 1), R.id.tv_phone));
        row(list, 1).findViewById(R.id.img_phone).performClick();
        assertEquals("0571-88880002", dialed());
        click(centre, R.id.img_call_phone);
        assertEquals("0571-88880001", dialed());
    }

    @Test
    public void j33RatesTheKeeperOnce() {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_rating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup stars = dialog.findViewById(R.id.rating_view);
        // the preset 4 stars carry the label a tap on the 4th star gives
        assertEquals("非常满意", ((TextView) dialog.findViewById(R.id.tv_grade)).getText().toString());
        stars.getChildAt(2).performClick();
        assertEquals("满意", ((TextView) dialog.findViewById(R.id.tv_grade)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "提交成功".equals(toastText()));
        page.findViewById(R.id.ly_rating).performClick();
        assertEquals("您已评价过", toastText());

        // a fresh page knows from the server: the new average, and no second rating
        ShadowToast.reset();
        main = launch(MainActivity.class);
        tab(1);
        View again = main.getSupportFragmentManager().findFragmentByTag("home1").getView();
        waitForKeeper(again);
        assertEquals("4.3分", text(again, R.id.tv_grade));
        again.findViewById(R.id.ly_rating).performClick();
        assertEquals("您已评价过", toastText());
    }

    @Test
    public void j34LeavesAMessageWithPhotos() throws Exception {
        View page = keeperTab("13800000001");
        waitForKeeper(page);
        page.findViewById(R.id.ly_write_message).performClick();
        SubmitKeeperMessageActivity post = follow(SubmitKeeperMessageActivity.class);
        click(post, R.id.tv_toolbar_right);
        assertEquals("请输入内容", toastText());

        CommonEditView edit = post.findViewById(R.id.edit_view);
        edit.getEditText().setText("车库入口的地面有积水");
        settle();
        ((ViewGroup) edit.getChildAt(1)).getChildAt(0).performClick();
        Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        assertEquals(2, edit.getEditImg().size());

        click(post, R.id.tv_toolbar_right);
        waitFor(() -> "留言成功".equals(toastText()));
        waitFor(() -> "车库入口的地面有积水".equals(text(row(page, 0), R.id.tv_content)));
        assertEquals(2, ((ViewGroup) row(page, 0).findViewById(R.id.photoLayout)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(post.isFinishing());
    }

    @Test
    public void j35PagesThroughMessagesAndOpensOneWithItsReply() {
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
        row(page, 3).findViewById(R.id.ly_more_message).performClick();
        KeeperMessageListActivity list = follow(KeeperMessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("留言10", text(row(list.findViewById(android.R.id.content), 0), R.id.tv_content));

        rv.scrollToPosition(9);
        settle();
        pullUp(list.findViewById(R.id.refreshLayout));
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        settle();

        row(list.findViewById(android.R.id.content), 12).performClick();
        KeeperMessageDetailActivity detail = follow(KeeperMessageDetailActivity.class);
        assertEquals("1幢1单元楼道灯不亮了，麻烦看一下。", text(detail, R.id.tv_content));
        assertEquals("张丽:  已安排电工明天上午更换，谢谢反馈。", text(detail, R.id.tv_reply_content));
        assertEquals("来自  翠湖花园", text(detail, R.id.tv_address));
    }

    /** A finger dragged up over the list and let go. */
    private void pullUp(View layout) {
        float d = layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float[] ys = {400 * d, 350 * d, 100 * d, 100 * d};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
