/*
 * Measures and empties the app's internal and external cache directories. Both walk the tree
 * recursively through listFiles. The external directory is used only while storage is mounted, and
 * the total is shown in the largest unit that is at least 1.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /**
     * Size of the internal and (when mounted) external cache directories, e.g. "0K", "12.50KB",
     * "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // An unmounted external store is left out of the total.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or a directory that can't be read, which ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A child's contents go first, because File.delete fails on a directory that is not
            // empty.
            deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        // A plain file counts its own length.
        if (files == null) return file.length();
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Each step divides by 1024: 512 bytes gives 0.5 KB and so "0K"; 12800 bytes gives "12.50KB".
     * Locale.US keeps the decimal point a dot in every locale.
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) return "0K";
        double mb = kb / 1024;
        if (mb < 1) return String.format(Locale.US, "%.2fKB", kb);
        double gb = mb / 1024;
        if (gb < 1) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
