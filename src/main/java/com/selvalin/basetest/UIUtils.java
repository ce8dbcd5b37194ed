/*
 * Gives code without its own Context the application-wide Context from MyApplication.
 */
package com.selvalin.basetest;

import android.content.Context;

import com.selvalin.MyApplication;

public class UIUtils {
    public static Context getContext() {
        return MyApplication.getApplication();
    }
}
