/*
 * i and d pass the tag and message unchanged to android.util.Log at the matching level.
 */
package com.peldalia.community.utils;

import android.util.Log;

import com.peldalia.community.BuildConfig;

/**
 * Logs only when BuildConfig.LOG_DEBUG is on.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.d(tag, msg);
    }
}
