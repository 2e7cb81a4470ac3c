/*
 * Tests the room application review flow. Applications are sent directly through
 * AuthCationViewModel, as the form would send them. An owner reviews them from the list reached on
 * the my tab, and the applicant sees the outcome in a message or on the result screen. The apply
 * and review helpers change the logged-in user between steps, so a test acts as applicant, then
 * owner, then applicant again.
 */
package com.peldalia.community.ui.room;

import android.view.View;

import com.google.gson.Gson;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.request.AuthRequestModel;
import com.peldalia.community.ui.message.activity.MessageListActivity;
import com.peldalia.community.ui.room.activity.*;
import com.peldalia.community.ui.room.viewmodel.AuthCationViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static com.peldalia.community.ListRows.rows;
import static com.peldalia.community.ListRows.tap;
import static org.junit.Assert.*;

/** An owner reviewing applications, an applicant's result. */
public class RoomApplyTest extends RoomTest {
    /**
     * review finds the row by this text, so the application it reviews must be sent with the
     * matching name and phone.
     */
    private static final String XM = "申请人:  王小明  13800000005";

    /** Applies as the authentication form's view model sends it; returns the record id. */
    private String apply(String phone, String name, String roomId, String userType) {
        login(phone);
        AuthCationViewModel vm = new AuthCationViewModel(RuntimeEnvironment.getApplication());
        // Gson reads this hand-built JSON leniently, so the unquoted values parse; userType 2
        // appears as 租客 and userType 1 as 家属 in the owner's list.
        vm.verRoom(new Gson().fromJson(String.format("{userType:%s,objType:1,idType:0,idNo:'330102199001011234',name:%s,"
                + "mobile:%s,roomId:%s}", userType, name, phone, roomId), AuthRequestModel.class));
        waitFor(() -> vm.getAuthLiveData().getValue() != null);
        // The record id is taken from the last stored record, which holds only while no other
        // record is added during the wait.
        return server.state().records.get(server.state().records.size() - 1).getAsJsonObject().get("recordId").getAsString();
    }

    /** Opens the list's row and taps approve or reject. */
    private RoomApplyDetailActivity review(RoomApplyListActivity list, int button) {
        waitFor(() -> rows(list, R.id.recyclerview, R.id.tv_user_name).contains(XM));
        tap(list, R.id.recyclerview, R.id.tv_user_name, XM);
        RoomApplyDetailActivity detail = follow(RoomApplyDetailActivity.class);
        click(detail, button);
        // Approving or rejecting opens a dialog, and the helper returns once it shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return detail;
    }

    @Test
    public void ownerApprovesAnApplicationFromMyPage() {
        apply("13800000005", "王小明", "1004", "2");
        apply("13800000009", "张三", "1001", "1");
        MainActivity main = main("13800000001");
        tab(main, 4);
        // The application entry on the my tab shows only after it loads, so the test waits before
        // tapping it.
        waitFor(() -> main.findViewById(R.id.ly_has_dv).getVisibility() == View.VISIBLE);
        click(main, R.id.ly_has_dv);
        RoomApplyListActivity list = follow(RoomApplyListActivity.class);
        waitFor(() -> rows(list, R.id.recyclerview, R.id.tv_user_name).size() == 2);
        // The rows keep the order in which the applications were sent.
        assertEquals(Arrays.asList(XM, "申请人:  张三  13800000009"), rows(list, R.id.recyclerview, R.id.tv_user_name));
        assertEquals(Arrays.asList("2幢1单元101", "1幢1单元101"), rows(list, R.id.recyclerview, R.id.tv_room_name));
        assertEquals(Arrays.asList("租客", "家属"), rows(list, R.id.recyclerview, R.id.tv_user_type));

        RoomApplyDetailActivity detail = review(list, R.id.tv_pass);
        assertEquals("王小明 13800000005 租客 身份证 330102199001011234 2幢1单元101", String.join(" ",
                text(detail, R.id.tv_user_name), text(detail, R.id.tv_user_phone), text(detail, R.id.tv_user_type),
                text(detail, R.id.tv_id_type), text(detail, R.id.tv_id_number), text(detail, R.id.tv_room_name)));
        assertEquals("已通过该申请", dialogText(R.id.tv_content));
        dialog(R.id.tv_confirm);
        // Confirming finishes the detail screen, and the list drops the approved application.
        assertTrue(detail.isFinishing());
        waitFor(() -> rows(list, R.id.recyclerview, R.id.tv_user_name).equals(Collections.singletonList("申请人:  张三  13800000009")));
    }

    @Test
    public void applicantOpensTheResultFromItsMessage() {
        apply("13800000005", "王小明", "1004", "2");
        login("13800000001");
        review(launch(RoomApplyListActivity.class), R.id.tv_pass);
        login("13800000005");
        // Project 11 is set as current before the messages are opened.
        project("11", null);
        MessageListActivity messages = launch(MessageListActivity.class);
        waitFor(() -> rows(messages, R.id.recyclerview, R.id.tv_title).contains("房屋认证通过"));
        tap(messages, R.id.recyclerview, R.id.tv_title, "房屋认证通过");
        AuthResultActivity result = follow(AuthResultActivity.class);
        waitFor(() -> text(result, R.id.tv_state).equals("审核通过"));
        assertEquals("2幢1单元101", text(result, R.id.tv_room_name));
        // After approval the result screen hides retry.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.tv_retry).getVisibility());
    }

    @Test
    public void aPendingRequestWaitsAndARejectedOneOffersRetry() {
        String record = apply("13800000005", "王小明", "1004", "2");
        // Opening the result by record id before any review shows it as pending, with retry
        // hidden.
        AuthResultActivity pending = launch(AuthResultActivity.class, intentFor(AuthResultActivity.class, record));
        waitFor(() -> text(pending, R.id.tv_state).equals("审核中"));
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.tv_retry).getVisibility());

        login("13800000001");
        review(launch(RoomApplyListActivity.class), R.id.tv_not_pass);
        assertEquals("已拒绝该申请", dialogText(R.id.tv_content));

        login("13800000005");
        AuthResultActivity refused = launch(AuthResultActivity.class, intentFor(AuthResultActivity.class, record));
        waitFor(() -> text(refused, R.id.tv_state).equals("审核失败"));
        // Retry on a rejected result finishes that screen and leads back to the authentication
        // form.
        click(refused, R.id.tv_retry);
        assertTrue(refused.isFinishing());
        follow(AuthcationActivity.class);
    }
}
