/*
 * Reads the display size in pixels from the context's display metrics and converts dp to pixels.
 */
package com.selvalin.txplay.util;

import android.content.Context;

/**
 * Screen sizes and dp conversion for the players.
 */
public class DensityUtil {

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast: 220dp at density 2.75 gives
     * 605.5, which becomes 605.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
