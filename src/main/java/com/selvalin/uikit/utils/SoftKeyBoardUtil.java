/*
 * Hides the soft keyboard for a window token through the application's InputMethodManager, so no
 * Activity is needed.
 */
package com.selvalin.uikit.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.selvalin.MyApplication;

/**
 * 软键盘
 */
public class SoftKeyBoardUtil {

    public static void hideKeyBoard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) MyApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }
}
