/*
 * Runs the runtime-permission flow for an activity in two steps joined by request code 100.
 * permissionRequest asks the system for the listed permissions when any of them is not yet
 * granted. The activity then passes the system's answer to permissionResult, which either calls
 * through() or shows a dialog whose buttons forward to the caller's confirm or cancel. The
 * caller's PermissionResult carries every outcome back.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvalin.view.DialogTip;

public class DQPermissionUtil {
    /**
     * @return 是否有权限未通过
     */
    public static boolean permissionRequest(Activity activity, String[] permission) {
        // Below Android 6.0 permissions are granted at install time, so false is returned without
        // checking; a null or empty array also returns false. When even one entry is missing, the
        // whole array is requested again, already granted ones included, and the answer arrives
        // later in the activity's result callback with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean requestPermission = false;

            //第一步检测需要权限中的一项权限是否通过  只要有一项不通过则申请
            if (permission != null && permission.length > 0) {
                for (int i = 0; i < permission.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                        //有未通过的权限
                        requestPermission = true;
                        break;
                    }
                }

                if (requestPermission) {
                    ActivityCompat.requestPermissions(activity, permission, 100);
                }
            }

            return requestPermission;
        } else {
            return false;
        }
    }


    /**
     * Static field reassigned by every allowPermission call; each dialog's button callbacks dismiss
     * that dialog itself.
     */
    private static DialogTip permissionTip;

    //中状态传递接口，因所有权限回调接收都使用此方法，所以使用接口传递回调信息。
    public interface PermissionResult {
        /**
         * 取消时的情况
         */
        void cancel(String name);

        /**
         * 确定时的情况
         */
        void confirm(String name);

        /**
         * 已允许所有权限的情况
         */
        void through();
    }

    /**
     * Both buttons dismiss the dialog before the callback runs and pass an empty name, so
     * implementations cannot tell which permission was refused. Touching outside is disabled, so
     * only a button closes it.
     */
    public static void allowPermission(Activity context, PermissionResult confirmAndCancel) {
        final DialogTip tip = new DialogTip(context);
        permissionTip = tip;
        permissionTip.setTitle("温馨提示");
        permissionTip.setMessage("请设置对应权限");
        permissionTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                tip.dismiss();
                if (confirmAndCancel != null) {
                    confirmAndCancel.confirm("");
                }
            }

            @Override
            public void cancel() {
                tip.dismiss();
                if (confirmAndCancel != null) {
                    confirmAndCancel.cancel("");
                }
            }
        });
        permissionTip.setCanceledOnTouchOutside(false);
        permissionTip.show();
    }

    /**
     * 权限请求结果处理方法
     */
    public static void permissionResult(Activity activity, int requestCode, int[] grantResults, PermissionResult permissionResult) {
        // Results with any other request code are ignored, so this only reacts to requests started
        // by permissionRequest.
        if (requestCode == 100) {
            boolean requestPermission = grantResults.length == 0;

            // Any non-zero entry counts as denied, since PERMISSION_GRANTED is 0. An empty
            // grantResults array counts as denied and does not reach through().
            for (int i = 0; i < grantResults.length; i++) {
                // 存在数组中的有一项不为0时即弹窗处理没通过的权限
                if (grantResults[i] != 0) {
                    requestPermission = true;
                    break;
                }
            }

            if (requestPermission) {
                //有未通过的权限,需要跳转系统设置开启权限
                allowPermission(activity, permissionResult);
            } else {
                //全部权限已通过，执行正常方法
                if (permissionResult != null) {
                    permissionResult.through();
                }
            }
        }
    }

}
