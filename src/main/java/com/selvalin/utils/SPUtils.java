package com.selvalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvalin.MyApplication;
import com.selvalin.base.UserMessage;

/**
 * The app's stored settings and the logged-in user's data; "userId" holds "no" when nobody is
 * logged in.
 */
public class SPUtils {
    private static final String NAME = "userinfo_sharedpreferences";
    /** The keys that belong to the logged-in user and are cleared on logout. */
    private static final String[] USER_KEYS = {"userId", "userName", "telNum", "sex", "birthday",
            "headPicture", "payPassword", "orgTypeId", "organiseId", "communityBind", "communityId",
            "isPublishActive", "selfSignature", "location", "current_organiseId"};

    private static SharedPreferences sp() {
        return MyApplication.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** Logout: clears the user's data and re-reads UserMessage. */
    public static void reSetSPMessage() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
        UserMessage.updataUserMessage();
    }

    /** True when the stored user id means nobody is logged in. */
    public static boolean checkUserNoLogin(String userId) {
        return TextUtils.isEmpty(userId) || "no".equals(userId) || "-1".equals(userId);
    }
}
