/*
 * Stores and reads simple typed values in Android SharedPreferences. The named getters and setters
 * cover the version numbers of the agreement, help and welcome screens plus one string value, all
 * kept in a default file. They go through the three-argument getParam and setParam, which forward
 * to the four-argument versions that take a file name. Those pick the matching put or get call
 * from the runtime type of the value or default, so the default passed in decides which type is
 * read back.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /**
     * Preferences file used by the three-argument overloads and, through them, by every named
     * getter and setter here.
     */
    private static final String DEF_FILE_NAME = "def_file_date";
    public static final String FIRST_WELCOME_VERSION = "FIRST_WELCOME_VERSION";
    public static final String FIRST_HELP_VERSION = "FIRST_HELP_VERSION";
    public static final String FIRST_AGREEMENT_VERSION = "FIRST_AGREEMENT_VERSION";
    public static final String IS_SHOW_BEIGHBOUR = "IS_SHOW_BEIGHBOUR";

    public static int getAgreemtVersion(Context context) {
        // The literal 0 boxes to Integer, so getParam reads with getInt and the Object result is
        // cast back, giving 0 when nothing was stored.
        return (int) getParam(context, FIRST_AGREEMENT_VERSION, 0);
    }

    public static void setAgreemtVersion(Context context, int newVersion) {
        setParam(context, FIRST_AGREEMENT_VERSION, newVersion);
    }

    public static int getHelpVersion(Context context) {
        return (int) getParam(context, FIRST_HELP_VERSION, 0);
    }

    public static void setHelpVersion(Context context, int newVersion) {
        setParam(context, FIRST_HELP_VERSION, newVersion);
    }

    public static int getWelComeVersion(Context context) {
        return (int) getParam(context, FIRST_WELCOME_VERSION, 0);
    }

    public static void setWelcomeVersion(Context context, int newVersion) {
        setParam(context, FIRST_WELCOME_VERSION, newVersion);
    }

    public static String getIsShowNeighbour(Context context) {
        return (String) getParam(context, IS_SHOW_BEIGHBOUR, "");
    }

    public static void setIsShowNeighbour(Context context, String data) {
        setParam(context, IS_SHOW_BEIGHBOUR, data);
    }

    /**
     * The value's simple class name selects the editor call; a type other than String, Integer,
     * Boolean, Float or Long writes nothing but still commits, and any exception, including one
     * from a null object, is printed and swallowed.
     */
    public static void setParam(Context context, String name, String key, Object object) {
        try {
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            if ("String".equals(type)) {
                editor.putString(key, (String) object);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            }
            // commit writes synchronously and returns only after the file is saved.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getParam(Context context, String name, String key, Object defaultValue) {
        // The type is read before the try block, so a null default throws out of this method
        // instead of being caught below.
        String type = defaultValue.getClass().getSimpleName();
        try {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);

            if ("String".equals(type)) {
                return sp.getString(key, (String) defaultValue);
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) defaultValue);
            }
        } catch (Exception e) {
            // A failed read, such as a ClassCastException when the key holds another type, returns
            // a zero-like value of the requested type rather than the caller's default.
            e.printStackTrace();
            if ("Integer".equals(type)) {
                return 0;
            } else if ("String".equals(type)) {
                return "";
            } else if ("Boolean".equals(type)) {
                return false;
            } else if ("Float".equals(type)) {
                return 0f;
            } else if ("Long".equals(type)) {
                return 0L;
            }
        }
        // Reached only for a default whose type matches none of the five branches.
        return null;
    }

    public static void setParam(Context context, String key, Object object) {
        setParam(context, DEF_FILE_NAME, key, object);
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return getParam(context, DEF_FILE_NAME, key, defaultValue);
    }
}
