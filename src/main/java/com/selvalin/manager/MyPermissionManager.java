/*
 * Wraps Android runtime-permission calls: a static grant check, a static request that forwards an
 * activity, permission names and a request code, and a private rationale check that needs API 23.
 */
package com.selvalin.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

public class MyPermissionManager {

    public int REQ_CODE = 100;// 普通权限请求code

    /**
     * 对我们的权限进行判断
     */
    public static boolean hasPermission(Context context, String permissionName){
        // PermissionChecker returns PERMISSION_GRANTED only for a granted permission, so any other
        // result yields false.
        int result = PermissionChecker.checkSelfPermission(context, permissionName);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean shouldShowRationale(Context context, @NonNull String permissionName){
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        return ((Activity)context).shouldShowRequestPermissionRationale(permissionName);
    }

    public static void requestPermission(Activity activity, String[] permissions, int REQUEST_CODE){
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

}
