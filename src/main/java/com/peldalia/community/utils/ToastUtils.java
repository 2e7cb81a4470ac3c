/*
 * Shows short toasts from anywhere using the application context taken from MainApplication when
 * the class loads. All methods share one static Toast, and each cancels the previous one before
 * showing its own, so rapid calls replace messages rather than queue them. showImgToast centres a
 * custom layout with an icon and text, and showBgToast uses the same layout with the icon hidden
 * at the default position. The success and fail variants pass fixed icons to showImgToast.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldalia.community.MainApplication;
import com.peldalia.community.R;

public class ToastUtils {
    /**
     * Read once during class initialisation; the field keeps that context for every later call.
     */
    private static Context mContext = MainApplication.getContext();
    private static Toast toast;

    public static void showToast(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void showImgToast(final String message, int resId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so layout parameters declared on the root of view_toast are
        // not applied.
        View view = inflater.inflate(R.layout.view_toast, null);
        ImageView imageView = view.findViewById(R.id.toast_image);
        imageView.setImageResource(resId);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(message);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void showBgToast(final String message) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_toast, null);
        ImageView imageView = view.findViewById(R.id.toast_image);
        imageView.setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(message);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showSuccessToast(final String message) {
        showImgToast(message, R.mipmap.ic_def_toast_succuss);
    }

    public static void showFailToast(final String message) {
        showImgToast(message, R.mipmap.ic_def_toast_fail);
    }
}
