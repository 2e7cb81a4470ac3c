/*
 * Checks MainActivity's home page: the project's activities, banners, notices and first-run guide,
 * and the screens its service entries start. It also checks the authentication dialog shown to a
 * user with no room, and the owner flag that the home load refreshes. started() waits until an
 * intent has been recorded and then consumes it, because service clicks start activities only
 * after asynchronous checks.
 */
package com.peldalia.community.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.bill.activity.BillTypeActivity;
import com.peldalia.community.ui.report.activity.ReportActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class HomeFragmentTest extends AppTest {
    @Test
    public void showsTheProjectsHomeAndOpensAServiceAfterTheRoomCheck() {
        MainActivity main = main("13800000001");
        RecyclerView acts = main.findViewById(R.id.recyclerview);
        // The page fills its activity list asynchronously, so the rows are counted only after a
        // wait.
        waitFor(() -> ListRows.count(acts) == 3);
        assertEquals("夏季纳凉晚会", ListRows.text(acts, 1, R.id.tv_title));

        // the first-run guide covers the page until skipped, and comes no more
        click(main, R.id.img_jump);
        assertNull(main.findViewById(R.id.img_guied));
        assertNull(launch(MainActivity.class).findViewById(R.id.img_guied));

        assertEquals("翠湖花园", text(main, R.id.tv_project_name));
        // The banner pager's adapter holds two pages, the same two the activity tests click.
        assertEquals(2, ((ViewPager) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0)).getAdapter().getCount());
        assertEquals("物业公告", text(main, R.id.tv_notice_title1));
        assertEquals("关于二次供水水箱清洗的通知", text(main, R.id.tv_notice_content1));
        assertEquals("一般通知", text(main, R.id.tv_notice_title2));
        assertEquals("电梯年检安排", text(main, R.id.tv_notice_content2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red_point).getVisibility());

        // For a user who owns rooms, the report and bill entries start their screens without any
        // dialog.
        click(main, R.id.ly_report);
        assertEquals(ReportActivity.class.getName(), started().getComponent().getClassName());
        click(main, R.id.ly_bill);
        assertEquals(BillTypeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aServiceAsksAUserWithoutARoomToAuthenticateFirst() {
        // This user has no room, so the complaint entry opens a dialog. Confirming starts
        // AuthcationActivity with param1 false.
        login("13900000009");
        MainActivity main = launch(MainActivity.class);
        settle();

        click(main, R.id.ly_complain);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您选择的服务需要身份认证", dialogText(R.id.tv_content));
        dialog(R.id.tv_confirm);
        Intent auth = started();
        assertEquals(AuthcationActivity.class.getName(), auth.getComponent().getClassName());
        assertFalse(auth.getBooleanExtra("param1", true));

        // Comparing against the first dialog shows that the bill click opened a new one.
        // Cancelling it starts MainActivity with GO_HOME true.
        click(main, R.id.ly_bill);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        dialog(R.id.tv_cancel);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(true, home.getBooleanExtra("GO_HOME", false));
    }

    /** The home page's hadV is the user's owner flag, the one the "my" page reads. */
    @Test
    public void theHomePageRefreshesTheOwnerFlag() {
        // At login the owner flag reads "0". Binding user 2 to room 1002 on the server and then
        // launching the home page makes the flag "1", through the home load alone.
        login("13800000005");
        assertEquals("0", UserInfoManager.getInstance().getUserInfo().getHadV());
        server.state().bind("2", "1002", "0");

        launch(MainActivity.class);
        waitFor(() -> "1".equals(UserInfoManager.getInstance().getUserInfo().getHadV()));
    }

    /** The next activity the app started, once it has. */
    private Intent started() {
        // peekNext leaves the intent in place, so next() can then take it.
        waitFor(() -> peekNext() != null);
        return next();
    }
}
