/*
 * Access-control tests: tab 2 of the main screen, the resident code, shaking to open a Bluetooth
 * door, the door list and visitor codes, all against the stub server's firms, rooms, codes and
 * logs. The shown code is read two ways, from AcsViewModel's LiveData and by decoding the QR
 * bitmap with ZXing, and the two must match. Bluetooth doors are built from Robolectric shadows: a
 * scan result with an advertising record, a GATT interceptor that offers the FEE7 service on
 * connect, and accelerometer events for shakes; written() reads back what the app sent. Countdowns
 * are driven by moving the main looper's clock with idleFor.
 */
package com.peldalia.community.ui.acs;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldalia.community.AppTest;
import com.peldalia.community.ListRows;
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.AcsControlTypeModel;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.ui.acs.activity.AcsBlueToothActivity;
import com.peldalia.community.ui.acs.activity.AcsMainActivity;
import com.peldalia.community.ui.acs.activity.AcsVisitorAuthActivity;
import com.peldalia.community.ui.acs.activity.AcsVisitorQRCodeActivity;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.widget.picker.PickerScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Access control: tab 2, the resident code, shaking and listing Bluetooth doors, visitor codes. */
public class AcsTest extends AppTest {
    /**
     * The 16-bit service id 0xFEE7 in the Bluetooth base UUID; door() advertises the same id and
     * offers it on connect.
     */
    private static final UUID FEE7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tabTwoOpensTheCodeScreenOfTheFirmThatIssuesCodes() {
        // The first firm is moved to the end; the screen must still open on a code from the firm
        // that issues codes, showing no error.
        JsonArray firms = server.state().arr("acsFirms");
        firms.add(firms.remove(0));
        AcsMainActivity a = doors();
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
        assertEquals(code(a), qr(a));
    }

    @Test
    public void tabTwoWithoutRoomsOrFirmsSaysNoAccessAndWithoutACodeFirmListsBluetoothDoors() {
        MainActivity main = main("13800000001");
        // Project 12 has no room bound for the user, so tab 2 only toasts and starts nothing.
        project("12", null);
        tapDoors(main);
        assertEquals("暂无门禁权限", toast());
        assertNull(next());
        // Once room 1201 is bound, tab 2 opens the Bluetooth list instead of the code screen, and
        // the firms passed in param1 start with firm "3".
        server.state().bind("1", "1201", "0");
        tapDoors(main);
        AcsBlueToothActivity list = follow(AcsBlueToothActivity.class);
        List<AcsControlTypeModel> firms = (List<AcsControlTypeModel>) list.getIntent().getSerializableExtra("param1");
        assertEquals("3", firms.get(0).getFirmId());
        // Clears the queued intents so that next() after the third tap sees only what that tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.state().bind("1", "2101", "0");
        // Room 2101 is bound and project 21 made current, yet tab 2 is again expected to refuse
        // access.
        project("21", null);
        tapDoors(main);
        assertEquals("暂无门禁权限", toast());
        assertNull(next());
    }

    @Test
    public void residentCodeOfTheDefaultRoomCountsDownRefreshesWhenRunOutAndFollowsTheChosenRoom() {
        State st = server.state();
        // Moving the default flag from member 1 to member 2 makes the screen title that room,
        // "2幢1单元101".
        State.find(st.members, "id", "1").addProperty("isDefault", "0");
        State.find(st.members, "id", "2").addProperty("isDefault", "1");
        AcsMainActivity a = doors();
        assertEquals("2幢1单元101", a.getTitle().toString());
        String first = code(a);
        assertEquals(first, qr(a));
        assertEquals("60s", text(a, R.id.tv_time));
        // 30 seconds on, the countdown has moved but has not run out, so a refresh is refused with
        // a toast and the code stays the same.
        idleFor(30000);
        assertNotEquals("60s", text(a, R.id.tv_time));
        click(a, R.id.tv_refresh);
        assertEquals("二维码仍在有效期内", toast());
        settle();
        assertEquals(first, code(a));
        // 30 + 35 = 65 seconds is past the 60 the code lasts, so the countdown shows "0s" and the
        // refresh fetches a new code, restarting at "60s".
        idleFor(35000);
        assertEquals("0s", text(a, R.id.tv_time));
        click(a, R.id.tv_refresh);
        waitFor(() -> !first.equals(code(a)));
        assertEquals(code(a), qr(a));
        assertEquals("60s", text(a, R.id.tv_time));

        String second = code(a);
        // The toolbar button opens the room picker; row 0 switches to "1幢1单元101", and the last
        // code the server issued was for room 1001.
        click(a, R.id.tv_toolbar_right);
        pick(0);
        waitFor(() -> !second.equals(code(a)));
        assertEquals("1幢1单元101", a.getTitle().toString());
        assertEquals(code(a), qr(a));
        assertEquals("1001", State.s(st.acsCodes.get(st.acsCodes.size() - 1).getAsJsonObject(), "roomId"));
    }

    @Test
    public void refusedCodeShowsTheErrorAndMayBeRefreshedAtOnce() {
        AcsMainActivity a = doors();
        JsonObject firm = State.find(server.state().arr("acsFirms"), "firmId", "1");
        // With firm 1's controlType at "3", the next code is expected to come back with the error
        // shown and the countdown hidden; the clock is moved 60 seconds first so the refresh is
        // allowed.
        firm.addProperty("controlType", "3");
        idleFor(60000);
        click(a, R.id.tv_refresh);
        waitFor(() -> a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_time).getVisibility());
        // While the error shows, a refresh is taken at once even though less than 60 seconds have
        // passed; with controlType "7" the new code clears the error.
        String refused = code(a);
        firm.addProperty("controlType", "7");
        click(a, R.id.tv_refresh);
        waitFor(() -> !refused.equals(code(a)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
        assertEquals("60s", text(a, R.id.tv_time));
    }

    @Test
    public void shakeOpensTheNearestDoorAndLogsTheOpening() throws Exception {
        bluetooth(true);
        // Two doors of the firm; the one at rssi -40 is stronger than the one at -80, so the shake
        // must write to it and the server must log door 1102.
        door("BLE-11-EAST", 1, -80, true);
        BluetoothDevice near = door("BLE-11-B1U1", 2, -40, true);
        AcsMainActivity a = doors();
        shake();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // Moves the clock two seconds so work the shake scheduled on the main looper within that
        // time runs.
        idleFor(2000);
        waitFor(() -> "开门成功".equals(toast()));
        assertEquals("OPEN-1102", written(near));
        waitFor(() -> server.state().acsLogs.size() == 1);
        assertEquals("1102", State.s(server.state().acsLogs.get(0).getAsJsonObject(), "doorId"));
    }

    @Test
    public void shakeWithBluetoothOffNoDoorOrADoorThatTakesNoCodeSaysSoAndLogsNothing() throws Exception {
        // With Bluetooth off, a shake toasts and asks the system to enable Bluetooth.
        bluetooth(false);
        AcsMainActivity a = doors();
        shake();
        assertEquals("请打开蓝牙", toast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());

        bluetooth(true);
        // Bluetooth on but no door advertised: the shake ends in "扫描失败".
        shake();
        idleFor(2000);
        waitFor(() -> "扫描失败".equals(toast()));

        // A door whose characteristic can only be read cannot take the code, so the opening fails
        // and nothing is logged.
        door("BLE-11-EAST", 1, -60, false);
        shake();
        idleFor(2000);
        waitFor(() -> "开门失败".equals(toast()));
        settle();
        assertEquals(0, server.state().acsLogs.size());
    }

    @Test
    public void withoutAModelAShakeScansNothingAndClosingDoesNotCrash() throws Exception {
        bluetooth(true);
        // The activity is built directly rather than from tab 2, so it starts without the firm
        // model.
        ActivityController<AcsMainActivity> c = Robolectric.buildActivity(AcsMainActivity.class).setup();
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava could not deliver are collected instead of thrown, and the handler is
        // reset in finally so later tests get the default; none may occur.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            shake();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), crashes);
        // Runs the rest of the lifecycle so that closing without a model is covered too.
        c.pause().stop().destroy();
    }

    @Test
    public void bluetoothListShowsTheDoorsMayBeOpenedAndOpensTheTappedOne() {
        bluetooth(true);
        BluetoothDevice east = door("BLE-11-EAST", 1, -80, true);
        door("BLE-11-B1U1", 2, -40, true);
        // Three doors are advertised, but the list must settle at two rows, without BLE-12-A; the
        // names are sorted because row order is not fixed.
        door("BLE-12-A", 3, -30, true);
        AcsMainActivity a = doors();
        click(a, R.id.ly_bluetooth);
        AcsBlueToothActivity list = follow(AcsBlueToothActivity.class);
        // Moves the clock five seconds so the list's scanning time passes before the rows are
        // read.
        idleFor(5000);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        List<String> names = ListRows.rows(list, R.id.recyclerview);
        names.sort(null);
        assertEquals(List.of("1幢1单元", "东门"), names);
        ListRows.tap(list, R.id.recyclerview, "东门");
        waitFor(() -> "开门成功".equals(toast()));
        assertEquals("OPEN-1101", written(east));
        waitFor(() -> server.state().acsLogs.size() == 1);
        assertEquals("1101", State.s(server.state().acsLogs.get(0).getAsJsonObject(), "doorId"));
    }

    @Test
    public void visitorCodeChecksEachFieldInOrderThenShowsTheCode() {
        AcsMainActivity a = doors();
        click(a, R.id.ly_visitor);
        AcsVisitorAuthActivity v = follow(AcsVisitorAuthActivity.class);
        // Each submit must toast about the first field still missing or invalid, in screen order;
        // a ten-digit number is rejected and the eleven-digit one accepted.
        submit(v, "请输入访客姓名");
        type(v, R.id.edit_name, "张三");
        submit(v, "请输入访客手机号");
        type(v, R.id.edit_phone, "1390000000");
        submit(v, "请输入正确的手机号");
        type(v, R.id.edit_phone, "13900000000");
        submit(v, "请选择房屋");
        click(v, R.id.tv_room);
        // Picker rows: room 1, validity 2, use count 1, reason 1; the server's record below must
        // read back as room 1004, 3 days, 4 uses, "拜访亲友" and code type 2.
        pick(1);
        submit(v, "请选择有效期");
        click(v, R.id.tv_valid_time);
        pick(2);
        submit(v, "请选择使用次数");
        click(v, R.id.tv_use_count);
        pick(1);
        submit(v, "请选择来访事由");
        click(v, R.id.tv_reason);
        pick(1);
        click(v, R.id.bt_submit);
        waitFor(() -> "生成成功".equals(toast()));
        AcsVisitorQRCodeActivity q = follow(AcsVisitorQRCodeActivity.class);
        // The visitor screen's view model holds the issued code, and the next screen's QR image
        // must encode the same text.
        assertEquals(code(v), qr(q));
        JsonObject c = server.state().acsCodes.get(server.state().acsCodes.size() - 1).getAsJsonObject();
        assertEquals("张三 13900000000 1004 3 4 拜访亲友 2", String.join(" ", State.s(c, "visitorName"),
                State.s(c, "visitorPhone"), State.s(c, "roomId"), State.s(c, "days"), State.s(c, "total"),
                State.s(c, "reasons"), State.s(c, "codeType")));
    }

    /** Tab 2 (门禁), and the code screen it opens with its first code. */
    private AcsMainActivity doors() {
        // main() logs in and waits for project 11, so the code screen opens for that project's
        // firm.
        tapDoors(main("13800000001"));
        AcsMainActivity a = follow(AcsMainActivity.class);
        waitFor(() -> code(a) != null);
        return a;
    }

    /** Taps tab 2 and waits for the screen it opens or the toast it shows. */
    private void tapDoors(MainActivity main) {
        // Toasts are reset so the wait below cannot end on an earlier toast; peekNext() leaves the
        // started intent in the queue for follow() or next().
        ShadowToast.reset();
        tab(main, 2);
        waitFor(() -> peekNext() != null || toast() != null);
    }

    private static String code(FragmentActivity a) {
        // ViewModelProvider on the activity returns the AcsViewModel held in the activity's store,
        // so this reads the screen's own code; null until the first code arrives.
        AcsQRCodeModel m = new ViewModelProvider(a).get(AcsViewModel.class).getQrCodeLiveData().getValue();
        return m == null ? null : m.getTempCode();
    }

    /** The text encoded in the screen's QR image. */
    private static String qr(Activity a) {
        // The bitmap's pixels feed ZXing as luminance; a failed decode becomes an AssertionError
        // so the test fails with the cause attached.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void submit(Activity a, String expected) {
        click(a, R.id.bt_submit);
        assertEquals(expected, toast());
    }

    /** Chooses the index-th row of the open bottom picker. */
    private static void pick(int index) {
        ((PickerScrollView) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setSelected(index);
        dialog(R.id.bt_sure);
    }

    private BluetoothAdapter adapter() {
        return app.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** A phone with an accelerometer, Bluetooth switched on or off, and its permissions granted. */
    private void bluetooth(boolean on) {
        SensorManager sm = app.getSystemService(SensorManager.class);
        // The accelerometer is added only when there is none, so calling this again does not add a
        // second sensor.
        if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(adapter()).setEnabled(on);
        // Grants the scan and connect permissions, so the tests run past any permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** A strong shake; the listener takes one a second. */
    private void shake() throws InterruptedException {
        // Sleeps a real second first, so that shakes in a row are more than a second apart.
        Thread.sleep(1000);
        SensorManager sm = app.getSystemService(SensorManager.class);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 5, 9.8f}).build());
        settle();
    }

    /**
     * A door near the phone advertising its serial and the firm's service; on connection it offers the service
     * with a characteristic that is writable, or only readable.
     */
    private BluetoothDevice door(String sn, int n, int rssi, boolean writable) {
        // n becomes the last digit of the address, so each door in a test needs its own
        // single-digit n.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:0" + n);
        // Runs when the app connects: the gatt gets the FEE7 service with one random-id
        // characteristic that is writable or only readable, and then connects.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService s = new BluetoothGattService(FEE7, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            s.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), writable
                    ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_READ, 0));
            shadowOf(gatt).addDiscoverableService(s);
            gatt.connect();
        });
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        byte[] name = sn.getBytes(StandardCharsets.UTF_8);
        // Advertising data as length-type-value records: flags (type 1, value 6), a complete list
        // of 16-bit service ids holding FEE7 in little-endian order (type 3), then the complete
        // local name (type 9) whose length byte counts the type byte plus the name.
        adv.writeBytes(new byte[]{2, 1, 6, 3, 3, (byte) 0xe7, (byte) 0xfe, (byte) (name.length + 1), 9});
        adv.writeBytes(name);
        // The rssi set here is what makes one door nearer than another; the record is parsed from
        // the bytes above.
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, 1, 1, 0, 255, 127, rssi, 0,
                ScanRecord.parseFromBytes(adv.toByteArray()), 0));
        return device;
    }

    private static String written(BluetoothDevice device) {
        // The latest gatt connection of the device is the one the last opening used; its last
        // written bytes are decoded as UTF-8.
        List<android.bluetooth.BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return new String(shadowOf(gatts.get(gatts.size() - 1)).getLatestWrittenBytes(), StandardCharsets.UTF_8);
    }
}
