package com.peldalia.community.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10 dp on a 3x screen gives 30 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Marks a screen that opts out of screen adaptation and keeps the system density.
     */
    public interface CancelAdapt {
    }
}
