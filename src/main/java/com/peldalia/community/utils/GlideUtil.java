/*
 * Loads images into views with Glide, with optional placeholder, circle and rounded-corner forms,
 * plus one load that hands back a bitmap. Every request is tied to the given context through
 * Glide.with.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide. The placeholder also shows when the load fails.
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // With no placeholder, the view shows nothing while loading and on failure.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // circleCrop crops to the largest centred circle, leaving the corners transparent.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /**
     * Center-cropped with corners of radius dp.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // CenterCrop fills the view first, and the corners are then rounded on the cropped image.
        // The radius is converted from dp, so 8 on a 3x screen gives 24 px.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(context, radius)))
                .into(imageView);
    }

    /**
     * The callback runs on the main thread once the bitmap is loaded; nothing is called on failure.
     */
    public static void loadImageBitmap(Context context, String url, final GlideUtilBitmapCallback callback) {
        // A CustomTarget built with no size asks Glide for the image at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onGetBitmap(resource);
            }

            // Glide calls this when it clears the load; the bitmap given earlier must not be used
            // after that.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Called with the loaded bitmap only on success.
     */
    public interface GlideUtilBitmapCallback {
        void onGetBitmap(Bitmap bitmap);
    }
}
