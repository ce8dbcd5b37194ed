/*
 * Thin wrappers over android.util.Log. Each passes the message through String.valueOf, so a null
 * message logs as "null".
 */
package com.selvalin.utils;

import android.util.Log;

import com.selvalin.BuildConfig;
import com.selvalin.interfaces.StringName;

/**
 * Log helpers; the tags are the shared keys of StringName.
 */
public class LogUtils implements StringName {

    public static void E(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void showCurrentClassLog(Class<?> currentClass, String message) {
        // Logs only in debug builds, tagged with the class's simple name.
        if (BuildConfig.DEBUG) {
            Log.d(currentClass.getSimpleName(), String.valueOf(message));
        }
    }

    /**
     * level is a Log priority such as Log.WARN.
     */
    public static void log(String tag, String message, int level) {
        Log.println(level, tag, String.valueOf(message));
    }
}
