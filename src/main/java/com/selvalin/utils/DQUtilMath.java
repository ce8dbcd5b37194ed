/*
 * Rounds money values to two decimals with BigDecimal HALF_UP, returning a display string or a
 * double; unusable input yields a fixed fallback string or 0.0 instead of an exception.
 */
package com.selvalin.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DQUtilMath {
    /*
     *   数字四舍五入保留两位小数
     *
     */
    public static String getTwoPointNumber(String money) {
        // Null or non-numeric text gives the fallback string. Ties round away from zero: "2.345"
        // gives "2.35", "-1.005" gives "-1.01", "7" gives "7.00".
        String doubleMoney;
        if (money != null) {
            try {
                BigDecimal bg = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
                doubleMoney = bg + "";
            } catch (Exception e) {
                e.printStackTrace();
                doubleMoney = "商品异常";
            }
        } else {
            doubleMoney = "商品异常";
        }
        return doubleMoney;
    }

    public static String getTwoPointNumber(double money) {
        String doubleMoney;
        // Exactly zero returns the fallback string, not "0.00"; NaN or infinity make the
        // BigDecimal constructor throw and also end in the fallback.
        if (money != 0.0) {
            try {
                BigDecimal bg = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
                doubleMoney = bg + "";
            } catch (Exception e) {
                e.printStackTrace();
                doubleMoney = "商品异常";
            }
        } else {
            doubleMoney = "商品异常";
        }
        return doubleMoney;
    }

    /*
     *   数字四舍五入保留两位小数
     *
     */
    public static double getDoubleNumber(String money) {
        // Null, empty or unparseable text gives 0.0. "3.456" gives 3.46, and "3.10" gives 3.1
        // because a double keeps no trailing zeros.
        double doubleMoney;
        if (!TextUtils.isEmpty(money)) {
            try {
                BigDecimal bg = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
                doubleMoney = Double.valueOf(bg.toString());
            } catch (Exception e) {
                e.printStackTrace();
                doubleMoney = 0.00;
            }
        } else {
            doubleMoney = 0.00;
        }
        return doubleMoney;
    }
}
