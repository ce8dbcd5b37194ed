/*
 * Reads colours, drawables and strings by resource id through the application context, so results
 * ignore any activity theme and need no Context from the caller.
 */
package com.selvalin.utils;

import android.graphics.drawable.Drawable;

import com.selvalin.MyApplication;

/**
 * description : 用来获取资源文件中的各项参数
 */
public class DQUtilResource {

    public static int getColor(int resourceId) {
        return MyApplication.getApplication().getResources().getColor(resourceId);
    }

    public static Drawable getDrawable(int resourceId) {
        return MyApplication.getApplication().getResources().getDrawable(resourceId);
    }

    public static String getString(int resourceId){
        return MyApplication.getApplication().getResources().getString(resourceId);
    }
}
