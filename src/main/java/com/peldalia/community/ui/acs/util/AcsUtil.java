package com.peldalia.community.ui.acs.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.peldalia.community.model.AcsControlTypeModel;
import com.peldalia.community.model.AcsDevicesModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth LE door controller. Each firm with a service UUID is a controller: a scan looks for
 * devices advertising one of those services, and an open writes the device's open code to the
 * first writable characteristic of its firm's service. Results come back on the main thread
 * through AcsListener, code 0 meaning success.
 */
@SuppressLint("MissingPermission")
public class AcsUtil {

    private static final long SCAN_TIME = 5000;
    private static final long QUICK_SCAN_TIME = 2000;
    private static final long OPEN_TIME = 10000;

    private List<AcsControlTypeModel> controllers = new ArrayList<>();
    private AcsListener acsListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable scanEnd;
    /** Devices of the last scan by serial, and their firms. */
    private Map<String, ScanResult> scanned = new LinkedHashMap<>();
    private Map<String, AcsControlTypeModel> scannedFirm = new HashMap<>();
    private BluetoothGatt gatt;

    public void createController(List<AcsControlTypeModel> firmList) {
        controllers.clear();
        for (AcsControlTypeModel firm : firmList)
            if (!TextUtils.isEmpty(firm.getServiceUuid()))
                controllers.add(firm);
    }

    public void setAcsListener(AcsListener acsListener) {
        this.acsListener = acsListener;
    }

    /**
     * Scans for door devices. single: report only the nearest device; quick: a 2 s scan instead of
     * 5 s. Reports onScanResult(0, firmId, serials joined by ",") once per firm with devices found,
     * or (-1, null, null) when none was found.
     */
    public void scanAcs(Activity activity, boolean single, boolean quick) {
        stopScan();
        scanned.clear();
        scannedFirm.clear();
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || controllers.isEmpty()) {
            handler.post(() -> onScanResult(-1, null, null));
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        for (AcsControlTypeModel firm : controllers)
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(firm.getServiceUuid())).build());
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                addResult(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results)
                    addResult(result);
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        scanEnd = () -> finishScan(single);
        handler.postDelayed(scanEnd, quick ? QUICK_SCAN_TIME : SCAN_TIME);
    }

    private void addResult(ScanResult result) {
        if (result.getScanRecord() == null || TextUtils.isEmpty(result.getScanRecord().getDeviceName())
                || result.getScanRecord().getServiceUuids() == null)
            return;
        for (AcsControlTypeModel firm : controllers)
            if (result.getScanRecord().getServiceUuids().contains(ParcelUuid.fromString(firm.getServiceUuid()))) {
                scanned.put(result.getScanRecord().getDeviceName(), result);
                scannedFirm.put(result.getScanRecord().getDeviceName(), firm);
                return;
            }
    }

    private void finishScan(boolean single) {
        stopScan();
        if (scanned.isEmpty()) {
            onScanResult(-1, null, null);
            return;
        }
        if (single) {
            String nearest = null;
            for (String sn : scanned.keySet())
                if (nearest == null || scanned.get(sn).getRssi() > scanned.get(nearest).getRssi())
                    nearest = sn;
            onScanResult(0, scannedFirm.get(nearest).getFirmId(), nearest);
            return;
        }
        Map<String, List<String>> firmDevices = new LinkedHashMap<>();
        for (String sn : scanned.keySet()) {
            String firmId = scannedFirm.get(sn).getFirmId();
            if (!firmDevices.containsKey(firmId))
                firmDevices.put(firmId, new ArrayList<>());
            firmDevices.get(firmId).add(sn);
        }
        for (Map.Entry<String, List<String>> entry : firmDevices.entrySet())
            onScanResult(0, entry.getKey(), TextUtils.join(",", entry.getValue()));
    }

    private void stopScan() {
        handler.removeCallbacks(scanEnd);
        if (scanner != null && scanCallback != null)
            scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    /**
     * Opens a door found by the last scan: connects, finds its firm's service and writes the open
     * code. Reports onOpenResult(0, devSn, doorId) once the device acknowledged the write.
     */
    public void openAcs(Activity activity, AcsDevicesModel devicesModel) {
        ScanResult result = scanned.get(devicesModel.getDevSn());
        if (result == null || gatt != null) {
            handler.post(() -> onOpenResult(-1, devicesModel));
            return;
        }
        UUID serviceUuid = UUID.fromString(scannedFirm.get(devicesModel.getDevSn()).getServiceUuid());
        gatt = result.getDevice().connectGatt(activity, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED)
                    gatt.discoverServices();
                else
                    finishOpen(gatt, -2, devicesModel);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(serviceUuid);
                if (service != null)
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics())
                        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            characteristic.setValue(devicesModel.getOpenCode().getBytes(StandardCharsets.UTF_8));
                            if (gatt.writeCharacteristic(characteristic))
                                return;
                            break;
                        }
                finishOpen(gatt, -3, devicesModel);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                finishOpen(gatt, status == BluetoothGatt.GATT_SUCCESS ? 0 : status, devicesModel);
            }
        });
        BluetoothGatt openGatt = gatt;
        handler.postDelayed(() -> finishOpen(openGatt, -4, devicesModel), OPEN_TIME);
    }

    /** Ends an open once: closes the connection and reports the result on the main thread. */
    private void finishOpen(BluetoothGatt openGatt, int errorCode, AcsDevicesModel devicesModel) {
        handler.post(() -> {
            if (openGatt != gatt)
                return;
            gatt.disconnect();
            gatt.close();
            gatt = null;
            onOpenResult(errorCode, devicesModel);
        });
    }

    private void onOpenResult(int errorCode, AcsDevicesModel devicesModel) {
        if (acsListener != null)
            acsListener.onOpenResult(errorCode, devicesModel.getDevSn(), devicesModel.getDoorId());
    }

    private void onScanResult(int result, String firmId, String data) {
        if (acsListener != null)
            acsListener.onScanResult(result, firmId, data);
    }

    /**
     * Stops a running scan or open; no callback follows.
     */
    public void release() {
        stopScan();
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        acsListener = null;
    }

    public interface AcsListener {
        /**
         * errorCode 0: opened; deviceId is the device serial, doorId the door to log.
         */
        void onOpenResult(int errorCode, String deviceId, String doorId);

        /**
         * result 0: found; firmId is the id of the firm whose devices were found, data their
         * serials joined by ",".
         */
        void onScanResult(int result, String firmId, String data);
    }
}
