package com.peldalia.community.ui.bill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.ui.bill.activity.BillPaidDetailActivity;
import com.peldalia.community.ui.bill.activity.BillPaidListActivity;
import com.peldalia.community.ui.bill.activity.BillPayActivity;
import com.peldalia.community.ui.bill.activity.BillPayResultActivity;
import com.peldalia.community.ui.bill.activity.BillTypeActivity;
import com.peldalia.community.ui.bill.activity.BillUnPaidDetailActivity;
import com.peldalia.community.ui.bill.activity.BillUnPaidListActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.widget.picker.PickerScrollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills (J55–J56) from the 我的 tab's 费项信息 row, against the stand-in server. */
public class BillTest extends AppTest {

    /** ButterKnife takes one click a frame; a frame an earlier test cut short would leave its clicks off. */
    @Before
    public void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs in as the owner of 1001 and 1004 and opens the bill-type screen from the 我的 tab. */
    private BillTypeActivity billType() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> !UserInfoManager.getInstance().getProjiectId().isEmpty());
        tap(((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(4));
        settle();
        tap(main.getSupportFragmentManager().findFragmentByTag("home4").getView().findViewById(R.id.item_my_bill_record));
        return follow(BillTypeActivity.class);
    }

    private BillUnPaidListActivity unpaid() {
        tap(billType(), R.id.ly_unpaid);
        BillUnPaidListActivity list = follow(BillUnPaidListActivity.class);
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));
        settle();
        return list;
    }

    /** A tap after the main looper has run, as ButterKnife's clicks allow one tap a frame. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static View row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows of the screen's list (its adapter's data). */
    private static int rows(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter()).getData().size();
    }

    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? toast() : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Picks a date in the picker that the view opens. */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        tap(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j55PaysTheSelectedMonthsThroughTheMiniProgram() {
        BillUnPaidListActivity list = unpaid();
        assertEquals("1幢1单元101", text(list, R.id.tv_room_name));
        assertEquals("2024-05", text(row(list, 0), R.id.tv_time));
        assertEquals("¥374.50", text(row(list, 0), R.id.tv_money));
        assertEquals("¥256.00", text(row(list, 1), R.id.tv_money));
        assertEquals("630.5", text(list, R.id.tv_selected_money));

        // a month opens to its items, one item opens its detail, and the month closes again
        tap(row(list, 0).findViewById(R.id.img_arrow));
        settle();
        RecyclerView items = row(list, 0).findViewById(R.id.sub_recycleview);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(2, items.getAdapter().getItemCount());
        View parking = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("地下车位B-012", text(parking, R.id.tv_address));
        assertEquals("¥80.00", text(parking, R.id.tv_money));
        tap(parking);
        BillUnPaidDetailActivity detail = follow(BillUnPaidDetailActivity.class);
        assertEquals("地下车位B-012", text(detail, R.id.tv_address));
        assertEquals("80.00", text(detail, R.id.tv_money));
        tap(row(list, 0).findViewById(R.id.tv_money));
        settle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.sub_recycleview).getVisibility());

        // June left out: only May is paid
        tap(row(list, 1).findViewById(R.id.img_checkBox));
        assertEquals("374.5", text(list, R.id.tv_selected_money));
        tap(list, R.id.tv_sure);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BillPayActivity> payScreen = Robolectric.buildActivity(BillPayActivity.class, pay).setup();
        assertEquals("¥374.5", text(payScreen.get(), R.id.tv_money1));
        tap(payScreen.get(), R.id.tv_sure);
        // back from WeChat: the result screen, and the pay screen closes
        payScreen.pause().stop().restart().start().resume();
        assertTrue(payScreen.get().isFinishing());
        BillPayResultActivity result = follow(BillPayResultActivity.class);

        // 继续缴费: the list reloads, and the bills are still unpaid
        tap(result, R.id.tv_pay_continue);
        assertTrue(result.isFinishing());
        waitFor(() -> "630.5".equals(text(list, R.id.tv_selected_money)));
        assertEquals("630.50", text(list, R.id.tv_sum_money));

        // 缴费成功 opens the paid bills
        tap(launch(BillPayResultActivity.class), R.id.tv_pay_success);
        follow(BillPaidListActivity.class);
    }

    @Test
    public void j55SelectingAllOrNoneSetsTheSumAndThePayButton() {
        BillUnPaidListActivity list = unpaid();
        tap(list, R.id.checkbox);
        settle();
        assertEquals("0.0", text(list, R.id.tv_selected_money));
        assertFalse(list.findViewById(R.id.tv_sure).isEnabled());
        tap(row(list, 1).findViewById(R.id.tv_time));
        assertEquals("256.0", text(list, R.id.tv_selected_money));
        assertTrue(list.findViewById(R.id.tv_sure).isEnabled());
        tap(list, R.id.checkbox);
        assertEquals("630.5", text(list, R.id.tv_selected_money));
    }

    @Test
    public void j55PickedRoomAndDateFilter() {
        BillUnPaidListActivity list = unpaid();
        tap(list, R.id.tv_room_name);
        android.app.Dialog rooms = ShadowDialog.getLatestDialog();
        ((PickerScrollView) rooms.findViewById(R.id.picker)).setSelected(1);
        tap(rooms.findViewById(R.id.bt_sure));
        waitFor(() -> "198.00".equals(text(list, R.id.tv_sum_money)));
        assertEquals("2幢1单元101", text(list, R.id.tv_room_name));
        tap(list, R.id.tv_room_name);
        rooms = ShadowDialog.getLatestDialog();
        tap(rooms.findViewById(R.id.bt_sure));
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));

        // custom dates: both needed, the start not after the end
        tap(list, R.id.tv_toolbar_right);
        View filter = list.findViewById(R.id.time_select_view);
        assertEquals(View.VISIBLE, filter.getVisibility());
        pickDate(list, R.id.tv_end_time, 2024, 5, 31);
        tap(list, R.id.bt_sure);
        assertEquals("请输入完整的开始时间或者结束时间", toastText());
        pickDate(list, R.id.tv_start_time, 2024, 6, 1);
        assertEquals("开始时间必须小于结束时间", toastText());
        pickDate(list, R.id.tv_start_time, 2024, 5, 1);
        tap(list, R.id.bt_sure);
        assertEquals(View.GONE, filter.getVisibility());
        waitFor(() -> "374.50".equals(text(list, R.id.tv_sum_money)));
        assertEquals(1, rows(list));

        // 全部 again
        tap(list, R.id.tv_toolbar_right);
        tap(list, R.id.radio_1);
        tap(list, R.id.bt_sure);
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));
    }

    @Test
    public void j56PaidBillsByDateRangeAndAPaymentsDetail() {
        JsonObject recent = server.state().arr("payments").get(1).getAsJsonObject().deepCopy();
        recent.addProperty("id", "3");
        recent.addProperty("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.state().arr("payments").add(recent);

        tap(billType(), R.id.ly_paid);
        BillPaidListActivity list = follow(BillPaidListActivity.class);
        // the last three months by default
        waitFor(() -> rows(list) == 1);
        settle();
        assertEquals("预存缴纳", text(row(list, 0), R.id.tv_pay_type));
        tap(list, R.id.tv_toolbar_right);
        tap(list, R.id.radio_1);
        tap(list, R.id.bt_sure);
        waitFor(() -> rows(list) == 3);
        settle();
        View paid = row(list, 1);
        assertEquals("2024-04-15 10:12:00", text(paid, R.id.tv_time));
        assertEquals("¥512.00", text(paid, R.id.tv_money));
        assertEquals("1幢1单元101", text(paid, R.id.tv_address));

        tap(paid);
        BillPaidDetailActivity detail = follow(BillPaidDetailActivity.class);
        settle();
        assertEquals("欠费缴纳", text(row(detail, 0), R.id.tv_pay_type));
        assertEquals("¥512.00", text(row(detail, 0), R.id.tv_money));
        assertEquals("2024-03", text(row(detail, 1), R.id.tv_time));
        assertEquals("2024-04", text(row(detail, 2), R.id.tv_time));
        View footer = row(detail, 3);
        assertEquals("PJ20240415001", text(footer, R.id.tv_pay_no));
        assertEquals("SK202404150001", text(footer, R.id.tv_pay_code));
        assertEquals("王建国", text(footer, R.id.tv_pay_user));
        assertEquals("微信支付", text(footer, R.id.tv_pay_channel));
        tap(row(detail, 2).findViewById(R.id.img_arrow));
        settle();
        RecyclerView items = row(detail, 2).findViewById(R.id.sub_recycleview);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("¥256.00", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.tv_money));
    }

    @Test
    public void billListsWithoutARoomOrWithoutTheServer() {
        // no room bound: no room to pick, nothing listed
        login("13800000009");
        BillUnPaidListActivity none = launch(BillUnPaidListActivity.class);
        settle();
        assertFalse(none.findViewById(R.id.tv_room_name).isEnabled());
        assertEquals(0, rows(none));

        // the server gone: the error's toast and the network error view in place of the rows
        server.stop();
        BillPaidListActivity paid = launch(BillPaidListActivity.class);
        waitFor(() -> "没有网络".equals(toast()));
        assertEquals(paid.getString(R.string.empty_net), text(row(paid, 0), R.id.tv_empty_des));
    }
}
