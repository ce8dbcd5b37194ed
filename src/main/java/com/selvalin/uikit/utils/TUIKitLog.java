/*
 * Thin wrappers over QLog that prefix every tag with "TUIKit-" before logging at the matching
 * level, so "Chat" is logged as "TUIKit-Chat".
 */
package com.selvalin.uikit.utils;

import com.tencent.imsdk.log.QLog;

public class TUIKitLog extends QLog {
    private static final String PRE = "TUIKit-";

    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String strTag, String strInfo) {
        QLog.v(mixTag(strTag), strInfo);
    }

    public static void d(String strTag, String strInfo) {
        QLog.d(mixTag(strTag), strInfo);
    }

    public static void i(String strTag, String strInfo) {
        QLog.i(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo) {
        QLog.w(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo, Throwable e) {
        // The exception message is appended with no separator: "load failed" plus "timeout" logs
        // "load failedtimeout"; a null message appends "null".
        QLog.w(mixTag(strTag), strInfo + e.getMessage());
    }

    public static void e(String strTag, String strInfo) {
        QLog.e(mixTag(strTag), strInfo);
    }
}
