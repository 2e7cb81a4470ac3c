package com.peldalia.community.ui.acs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.AcsControlTypeModel;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.acs.activity.AcsBlueToothActivity;
import com.peldalia.community.ui.acs.activity.AcsMainActivity;
import com.peldalia.community.ui.acs.activity.AcsVisitorAuthActivity;
import com.peldalia.community.ui.acs.activity.AcsVisitorQRCodeActivity;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.widget.picker.PickerScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Access control (J36–J40): tab 2, the resident code, shaking and listing Bluetooth doors, visitor codes. */
public class AcsTest extends AppTest {
    private static final UUID FEE7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tabTwoOpensTheCodeScreenOfTheFirmThatIssuesCodes() {
        JsonArray firms = server.state().arr("acsFirms");
        firms.add(firms.remove(0));
        AcsMainActivity a = doors();
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
        assertEquals(code(a), qr(a));
    }

    @Test
    public void tabTwoWithoutRoomsOrFirmsSaysNoAccessAndWithoutACodeFirmListsBluetoothDoors() {
        MainActivity main = main();
        project("12");
        tapDoors(main);
        assertEquals("暂无门禁权限", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.state().bind("1", "1201", "0");
        tapDoors(main);
        AcsBlueToothActivity list = follow(AcsBlueToothActivity.class);
        List<AcsControlTypeModel> firms = (List<AcsControlTypeModel>) list.getIntent().getSerializableExtra("param1");
        assertEquals("3", firms.get(0).getFirmId());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.state().bind("1", "2101", "0");
        project("21");
        tapDoors(main);
        assertEquals("暂无门禁权限", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void residentCodeOfTheDefaultRoomCountsDownRefreshesWhenRunOutAndFollowsTheChosenRoom() {
        State st = server.state();
        State.find(st.members, "id", "1").addProperty("isDefault", "0");
        State.find(st.members, "id", "2").addProperty("isDefault", "1");
        AcsMainActivity a = doors();
        assertEquals("2幢1单元101", a.getTitle().toString());
        String first = code(a);
        assertEquals(first, qr(a));
        assertEquals("60s", text(a, R.id.tv_time));
        tick(30);
        assertNotEquals("60s", text(a, R.id.tv_time));
        tap(a, R.id.tv_refresh);
        assertEquals("二维码仍在有效期内", toast());
        settle();
        assertEquals(first, code(a));
        tick(35);
        assertEquals("0s", text(a, R.id.tv_time));
        tap(a, R.id.tv_refresh);
        waitFor(() -> !first.equals(code(a)));
        assertEquals(code(a), qr(a));
        assertEquals("60s", text(a, R.id.tv_time));

        String second = code(a);
        tap(a, R.id.tv_toolbar_right);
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
        firm.addProperty("controlType", "3");
        tick(60);
        tap(a, R.id.tv_refresh);
        waitFor(() -> a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_time).getVisibility());
        String refused = code(a);
        firm.addProperty("controlType", "7");
        tap(a, R.id.tv_refresh);
        waitFor(() -> !refused.equals(code(a)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
        assertEquals("60s", text(a, R.id.tv_time));
    }

    @Test
    public void shakeOpensTheNearestDoorAndLogsTheOpening() throws Exception {
        bluetooth(true);
        door("BLE-11-EAST", 1, -80, true);
        BluetoothDevice near = door("BLE-11-B1U1", 2, -40, true);
        AcsMainActivity a = doors();
        shake();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        tick(2);
        waitFor(() -> "开门成功".equals(shown()));
        assertEquals("OPEN-1102", written(near));
        waitFor(() -> server.state().acsLogs.size() == 1);
        assertEquals("1102", State.s(server.state().acsLogs.get(0).getAsJsonObject(), "doorId"));
    }

    @Test
    public void shakeWithBluetoothOffNoDoorOrADoorThatTakesNoCodeSaysSoAndLogsNothing() throws Exception {
        bluetooth(false);
        AcsMainActivity a = doors();
        shake();
        assertEquals("请打开蓝牙", toast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());

        bluetooth(true);
        shake();
        tick(2);
        waitFor(() -> "扫描失败".equals(shown()));

        door("BLE-11-EAST", 1, -60, false);
        shake();
        tick(2);
        waitFor(() -> "开门失败".equals(shown()));
        settle();
        assertEquals(0, server.state().acsLogs.size());
    }

    @Test
    public void bluetoothListShowsTheDoorsMayBeOpenedAndOpensTheTappedOne() {
        bluetooth(true);
        BluetoothDevice east = door("BLE-11-EAST", 1, -80, true);
        door("BLE-11-B1U1", 2, -40, true);
        door("BLE-12-A", 3, -30, true);
        AcsMainActivity a = doors();
        tap(a, R.id.ly_bluetooth);
        AcsBlueToothActivity list = follow(AcsBlueToothActivity.class);
        tick(5);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            String name = ((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            names.add(name);
            if (name.equals("东门")) row = rv.getChildAt(i);
        }
        names.sort(null);
        assertEquals(List.of("1幢1单元", "东门"), names);
        row.performClick();
        waitFor(() -> "开门成功".equals(shown()));
        assertEquals("OPEN-1101", written(east));
        waitFor(() -> server.state().acsLogs.size() == 1);
        assertEquals("1101", State.s(server.state().acsLogs.get(0).getAsJsonObject(), "doorId"));
    }

    @Test
    public void visitorCodeChecksEachFieldInOrderThenShowsTheCode() {
        AcsMainActivity a = doors();
        tap(a, R.id.ly_visitor);
        AcsVisitorAuthActivity v = follow(AcsVisitorAuthActivity.class);
        submit(v, "请输入访客姓名");
        ((TextView) v.findViewById(R.id.edit_name)).setText("张三");
        submit(v, "请输入访客手机号");
        ((TextView) v.findViewById(R.id.edit_phone)).setText("1390000000");
        submit(v, "请输入正确的手机号");
        ((TextView) v.findViewById(R.id.edit_phone)).setText("13900000000");
        submit(v, "请选择房屋");
        tap(v, R.id.tv_room);
        pick(1);
        submit(v, "请选择有效期");
        tap(v, R.id.tv_valid_time);
        pick(2);
        submit(v, "请选择使用次数");
        tap(v, R.id.tv_use_count);
        pick(1);
        submit(v, "请选择来访事由");
        tap(v, R.id.tv_reason);
        pick(1);
        tap(v, R.id.bt_submit);
        waitFor(() -> "生成成功".equals(shown()));
        AcsVisitorQRCodeActivity q = follow(AcsVisitorQRCodeActivity.class);
        assertEquals(code(v), qr(q));
        JsonObject c = server.state().acsCodes.get(server.state().acsCodes.size() - 1).getAsJsonObject();
        assertEquals("张三 13900000000 1004 3 4 拜访亲友 2", String.join(" ", State.s(c, "visitorName"),
                State.s(c, "visitorPhone"), State.s(c, "roomId"), State.s(c, "days"), State.s(c, "total"),
                State.s(c, "reasons"), State.s(c, "codeType")));
    }

    /** Logs 老王 in and opens the app, whose home page makes project 11 current. */
    private MainActivity main() {
        login("13800000001");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> "11".equals(UserInfoManager.getInstance().getProjiectId()));
        return main;
    }

    /** Tab 2 (门禁), and the code screen it opens with its first code. */
    private AcsMainActivity doors() {
        tapDoors(main());
        AcsMainActivity a = follow(AcsMainActivity.class);
        waitFor(() -> code(a) != null);
        return a;
    }

    /** Taps tab 2 and waits for the screen it opens or the toast it shows. */
    private void tapDoors(MainActivity main) {
        ShadowToast.reset();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || toast() != null);
    }

    private static void project(String id) {
        ProModel p = new ProModel();
        p.setProjectId(id);
        UserInfoManager.getInstance().setProModel(p);
    }

    private static String code(FragmentActivity a) {
        AcsQRCodeModel m = new ViewModelProvider(a).get(AcsViewModel.class).getQrCodeLiveData().getValue();
        return m == null ? null : m.getTempCode();
    }

    /** The text encoded in the screen's QR image. */
    private static String qr(Activity a) {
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

    /** The latest toast's text, also of the app's toasts with an icon. */
    private static String shown() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? toast() : ((TextView) v.findViewById(R.id.toast_text)).getText().toString();
    }

    private void submit(Activity a, String expected) {
        tap(a, R.id.bt_submit);
        assertEquals(expected, toast());
    }

    /** Chooses the index-th row of the open bottom picker. */
    private static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((PickerScrollView) d.findViewById(R.id.picker)).setSelected(index);
        d.findViewById(R.id.bt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper's due tasks (ButterKnife takes one click a frame). */
    private static void tap(Activity a, int id) {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private BluetoothAdapter adapter() {
        return app.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** A phone with an accelerometer, Bluetooth switched on or off, and its permissions granted. */
    private void bluetooth(boolean on) {
        SensorManager sm = app.getSystemService(SensorManager.class);
        if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(adapter()).setEnabled(on);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** A strong shake; the listener takes one a second. */
    private void shake() throws InterruptedException {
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
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:0" + n);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService s = new BluetoothGattService(FEE7, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            s.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), writable
                    ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_READ, 0));
            shadowOf(gatt).addDiscoverableService(s);
            gatt.connect();
        });
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        byte[] name = sn.getBytes(StandardCharsets.UTF_8);
        adv.writeBytes(new byte[]{2, 1, 6, 3, 3, (byte) 0xe7, (byte) 0xfe, (byte) (name.length + 1), 9});
        adv.writeBytes(name);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, 1, 1, 0, 255, 127, rssi, 0,
                ScanRecord.parseFromBytes(adv.toByteArray()), 0));
        return device;
    }

    private static String written(BluetoothDevice device) {
        List<android.bluetooth.BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return new String(shadowOf(gatts.get(gatts.size() - 1)).getLatestWrittenBytes(), StandardCharsets.UTF_8);
    }
}
