/*
 * Converts dp to px by the context's screen density, rounding to the nearest pixel, e.g. 3 dp at
 * density 1.5 gives 5 px.
 */
package com.selvalin.utils;

import android.content.Context;

public class PxAndDpUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
