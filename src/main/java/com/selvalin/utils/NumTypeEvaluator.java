/*
 * Animates an integer backwards: fraction 0 gives endValue and 1 gives startValue, so start 0, end
 * 100 at fraction 0.25 gives 75.
 */
package com.selvalin.utils;

import android.animation.TypeEvaluator;

public class NumTypeEvaluator implements TypeEvaluator<Integer> {

    // 从结束值向起始值反向过渡
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int) (endValue - (endValue - startInt) * fraction);
    }
}
