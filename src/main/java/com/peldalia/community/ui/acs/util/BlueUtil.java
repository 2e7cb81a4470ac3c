package com.peldalia.community.ui.acs.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.peldalia.community.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Checks that Bluetooth can be used for the doors: the phone has it, the scan and connect
 * permissions are granted (location before Android 12) and it is switched on. checkBlueFinish is
 * called only when all hold; otherwise the user is told what is missing, and asked to switch
 * Bluetooth on.
 */
public class BlueUtil {

    public void checkBlue(FragmentActivity activity, CheckBlueListener listener) {
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null) {
            ToastUtils.showToast("当前设备不支持蓝牙");
            return;
        }
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (!granted) {
                ToastUtils.showToast("请允许使用蓝牙");
            } else if (!adapter.isEnabled()) {
                ToastUtils.showToast("请打开蓝牙");
                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } else {
                listener.checkBlueFinish();
            }
        });
    }

    public interface CheckBlueListener {
        void checkBlueFinish();
    }
}
