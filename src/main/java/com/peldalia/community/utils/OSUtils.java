package com.peldalia.community.utils;

import android.os.Build;

public class OSUtils {

    /**
     * Device model, e.g. "Pixel 6".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Android version, e.g. "12".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
