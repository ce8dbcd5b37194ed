package com.selvalin.utils;

import android.content.Context;

/**
 * dp to px by the screen density of the given context, rounded to the nearest px.
 */
public class PxDpUtil {
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
