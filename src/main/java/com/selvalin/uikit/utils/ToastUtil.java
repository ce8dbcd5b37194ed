/*
 * Shows short or long toasts through the application context, so any screen can call it without an
 * Activity.
 */
package com.selvalin.uikit.utils;

import android.widget.Toast;

import com.selvalin.MyApplication;

/**
 * 聊天界面的提示
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        Toast.makeText(MyApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(MyApplication.getApplication(), message, Toast.LENGTH_LONG).show();
    }
}
