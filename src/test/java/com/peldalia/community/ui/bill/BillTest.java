/*
 * Walks the bill screens: from the bill-type screen to the unpaid and paid lists, their filters,
 * their details and the payment round trip. The helpers billType and unpaid log in and navigate.
 * unpaid also waits for the known total, so each test starts from a loaded list. Tests change
 * server.state() before a screen opens, so the responses reflect the change. Payment is played out
 * by driving BillPayActivity's lifecycle through an ActivityController, and stopping the server
 * exercises the failure view.
 */
package com.peldalia.community.ui.bill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldalia.community.AppTest;
import com.peldalia.community.R;
import com.peldalia.community.ui.bill.activity.BillPaidDetailActivity;
import com.peldalia.community.ui.bill.activity.BillPaidListActivity;
import com.peldalia.community.ui.bill.activity.BillPayActivity;
import com.peldalia.community.ui.bill.activity.BillPayResultActivity;
import com.peldalia.community.ui.bill.activity.BillTypeActivity;
import com.peldalia.community.ui.bill.activity.BillUnPaidDetailActivity;
import com.peldalia.community.ui.bill.activity.BillUnPaidListActivity;
import com.peldalia.community.widget.picker.PickerScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.State;

import static com.peldalia.community.ListRows.count;
import static com.peldalia.community.ListRows.drag;
import static com.peldalia.community.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bills from the 我的 tab's 费项信息 row, against the stand-in server. */
public class BillTest extends AppTest {

    /** Logs in as the owner of 1001 and 1004 and opens the bill-type screen from the 我的 tab. */
    private BillTypeActivity billType() {
        // Tab 4 holds item_my_bill_record. Clicking that row starts BillTypeActivity, which follow
        // then runs.
        click(tab(main("13800000001"), 4), R.id.item_my_bill_record);
        return follow(BillTypeActivity.class);
    }

    /**
     * Waits until the sum reads 630.50, the two seeded unpaid months added together (374.50 +
     * 256.00). settle then lets the rows bind so row() can read them.
     */
    private BillUnPaidListActivity unpaid() {
        click(billType(), R.id.ly_unpaid);
        BillUnPaidListActivity list = follow(BillUnPaidListActivity.class);
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));
        settle();
        return list;
    }

    /** Picks a date in the picker that the view opens. */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        // DatePickerDialog months are zero-based, so the helper takes a calendar month and
        // subtracts one: month 5 goes to updateDate as 4. getLatestDialog is the dialog that the
        // click just opened.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Both months start selected, so the selected sum equals the total. It prints as a plain
     * number, so 630.50 reads 630.5.
     */
    @Test
    public void paysTheSelectedMonthsThroughTheMiniProgram() {
        BillUnPaidListActivity list = unpaid();
        assertEquals("1幢1单元101", text(list, R.id.tv_room_name));
        assertEquals("2024-05", text(row(list, 0), R.id.tv_time));
        assertEquals("¥374.50", text(row(list, 0), R.id.tv_money));
        assertEquals("¥256.00", text(row(list, 1), R.id.tv_money));
        assertEquals("630.5", text(list, R.id.tv_selected_money));

        // a month opens to its items, one item opens its detail, and the month closes again
        click(row(list, 0).findViewById(R.id.img_arrow));
        settle();
        RecyclerView items = row(list, 0).findViewById(R.id.sub_recycleview);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(2, items.getAdapter().getItemCount());
        View parking = row(items, 1);
        assertEquals("地下车位B-012", text(parking, R.id.tv_address));
        assertEquals("¥80.00", text(parking, R.id.tv_money));
        click(parking);
        BillUnPaidDetailActivity detail = follow(BillUnPaidDetailActivity.class);
        assertEquals("地下车位B-012", text(detail, R.id.tv_address));
        assertEquals("80.00", text(detail, R.id.tv_money));
        // Clicking the month's money text also toggles the month, which closes it here.
        click(row(list, 0).findViewById(R.id.tv_money));
        settle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.sub_recycleview).getVisibility());

        // June left out: only May is paid
        click(row(list, 1).findViewById(R.id.img_checkBox));
        assertEquals("374.5", text(list, R.id.tv_selected_money));
        click(list, R.id.tv_sure);
        // next() is the intent that tv_sure started. Building the activity from it by hand keeps
        // the lifecycle in the test's control, so the return from the payment app can be replayed.
        ActivityController<BillPayActivity> payScreen = Robolectric.buildActivity(BillPayActivity.class, next()).setup();
        assertEquals("¥374.5", text(payScreen.get(), R.id.tv_money1));
        click(payScreen.get(), R.id.tv_sure);
        // back from WeChat: the result screen, and the pay screen closes
        payScreen.pause().stop().restart().start().resume();
        assertTrue(payScreen.get().isFinishing());
        BillPayResultActivity result = follow(BillPayResultActivity.class);

        // 继续缴费: the list reloads, and the bills are still unpaid
        click(result, R.id.tv_pay_continue);
        assertTrue(result.isFinishing());
        waitFor(() -> "630.5".equals(text(list, R.id.tv_selected_money)));
        assertEquals("630.50", text(list, R.id.tv_sum_money));

        // 缴费成功 opens the paid bills
        click(launch(BillPayResultActivity.class), R.id.tv_pay_success);
        follow(BillPaidListActivity.class);
    }

    /**
     * The checkbox clears every selection: the sum drops to 0.0 and pay is disabled. Clicking a
     * row's time text selects that month alone (256.0) and enables pay, and the checkbox then
     * selects everything again.
     */
    @Test
    public void selectingAllOrNoneSetsTheSumAndThePayButton() {
        BillUnPaidListActivity list = unpaid();
        click(list, R.id.checkbox);
        settle();
        assertEquals("0.0", text(list, R.id.tv_selected_money));
        assertFalse(list.findViewById(R.id.tv_sure).isEnabled());
        click(row(list, 1).findViewById(R.id.tv_time));
        assertEquals("256.0", text(list, R.id.tv_selected_money));
        assertTrue(list.findViewById(R.id.tv_sure).isEnabled());
        click(list, R.id.checkbox);
        assertEquals("630.5", text(list, R.id.tv_selected_money));
    }

    /**
     * Picker index 1 is the second room, whose unpaid total is 198.00. Confirming the picker when
     * it is reopened brings back the first room's 630.50.
     */
    @Test
    public void pickedRoomAndDateFilter() {
        BillUnPaidListActivity list = unpaid();
        click(list, R.id.tv_room_name);
        ((PickerScrollView) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setSelected(1);
        dialog(R.id.bt_sure);
        waitFor(() -> "198.00".equals(text(list, R.id.tv_sum_money)));
        assertEquals("2幢1单元101", text(list, R.id.tv_room_name));
        click(list, R.id.tv_room_name);
        dialog(R.id.bt_sure);
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));

        // custom dates: both needed, the start not after the end
        click(list, R.id.tv_toolbar_right);
        View filter = list.findViewById(R.id.time_select_view);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // With only an end date set, confirming toasts that both dates are needed. A start date
        // after the end date toasts as soon as it is picked, without any confirm.
        pickDate(list, R.id.tv_end_time, 2024, 5, 31);
        click(list, R.id.bt_sure);
        assertEquals("请输入完整的开始时间或者结束时间", toast());
        pickDate(list, R.id.tv_start_time, 2024, 6, 1);
        assertEquals("开始时间必须小于结束时间", toast());
        // A range covering one month keeps only that month's bill, so the list shows one row and
        // 374.50.
        pickDate(list, R.id.tv_start_time, 2024, 5, 1);
        click(list, R.id.bt_sure);
        assertEquals(View.GONE, filter.getVisibility());
        waitFor(() -> "374.50".equals(text(list, R.id.tv_sum_money)));
        assertEquals(1, count(list));

        // 全部 again
        click(list, R.id.tv_toolbar_right);
        // radio_1 drops the date range, and confirming restores the full total.
        click(list, R.id.radio_1);
        click(list, R.id.bt_sure);
        waitFor(() -> "630.50".equals(text(list, R.id.tv_sum_money)));
    }

    @Test
    public void paidBillsByDateRangeAndAPaymentsDetail() {
        // A copy of a seeded payment is given a new id and the current time. It then falls inside
        // the default three-month window, while both seeded payments fall outside it, so the count
        // is one.
        JsonObject recent = server.state().arr("payments").get(1).getAsJsonObject().deepCopy();
        recent.addProperty("id", "3");
        // The payDate format is year-month-day with 24-hour time, the form the seeded payments
        // use.
        recent.addProperty("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.state().arr("payments").add(recent);

        click(billType(), R.id.ly_paid);
        BillPaidListActivity list = follow(BillPaidListActivity.class);
        // the last three months by default
        waitFor(() -> count(list) == 1);
        settle();
        assertEquals("预存缴纳", text(row(list, 0), R.id.tv_pay_type));
        click(list, R.id.tv_toolbar_right);
        click(list, R.id.radio_1);
        click(list, R.id.bt_sure);
        // With no range the list shows the two seeded payments and the copy; row 1 is a seeded
        // payment.
        waitFor(() -> count(list) == 3);
        settle();
        View paid = row(list, 1);
        assertEquals("2024-04-15 10:12:00", text(paid, R.id.tv_time));
        assertEquals("¥512.00", text(paid, R.id.tv_money));
        assertEquals("1幢1单元101", text(paid, R.id.tv_address));

        // In the detail, row 0 is the payment summary, rows 1 and 2 are the months paid, and row 3
        // is the footer with the receipt numbers, the payer and the channel.
        click(paid);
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
        click(row(detail, 2).findViewById(R.id.img_arrow));
        settle();
        RecyclerView items = row(detail, 2).findViewById(R.id.sub_recycleview);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("¥256.00", text(row(items, 0), R.id.tv_money));
    }

    @Test
    public void billListsWithoutARoomOrWithoutTheServer() {
        // no room bound: no room to pick, nothing listed
        login("13800000009");
        // A user with no bound room gets a disabled room picker and an empty list on both bill
        // screens.
        BillUnPaidListActivity none = launch(BillUnPaidListActivity.class);
        settle();
        assertFalse(none.findViewById(R.id.tv_room_name).isEnabled());
        assertEquals(0, count(none));

        // the paid bills alike, and a pull once a room is bound lists its bills
        BillPaidListActivity paidNone = launch(BillPaidListActivity.class);
        settle();
        assertFalse(paidNone.findViewById(R.id.tv_room_name).isEnabled());
        // The server binds this user's userId, found by mobile in its users array, to room 1001. A
        // positive drag pulls to refresh, and the reload fills in the room name.
        server.state().bind(State.s(State.find(server.state().users, "mobile", "13800000009"), "userId"), "1001", "0");
        drag(paidNone.findViewById(R.id.recyclerview), 300);
        waitFor(() -> "1幢1单元101".equals(text(paidNone, R.id.tv_room_name)));
        settle();

        // the server gone: the error's toast and the network error view in place of the rows
        server.stop();
        BillPaidListActivity paid = launch(BillPaidListActivity.class);
        waitFor(() -> "没有网络".equals(toast()));
        assertEquals(paid.getString(R.string.empty_net), text(row(paid, 0), R.id.tv_empty_des));
    }
}
