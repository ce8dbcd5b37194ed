/*
 * Groups stateless helpers: checking and opening the device location setting, an in-place
 * ascending bubble sort for int arrays and Integer lists, a digits-only string test, rendering
 * rich text into a TextView, a toast shortcut, and a test whether one of two fixed activity class
 * names is on top of the running task.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class DQUtilOTwo {

    /*
     *  判断定位功能是否开启
     */
    public static boolean isLocationEnabled(Activity activity) {
        // 是否开启定位功能
        boolean is_open = true;
        // From Android 4.4 the LOCATION_MODE setting decides, and any mode other than off counts
        // as enabled. Earlier versions count location as enabled when the allowed-providers list
        // is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                is_open = false;
            }
            is_open = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            is_open = !TextUtils.isEmpty(locationProviders);
        }
        return is_open;
    }

    /*
     *  打开定位功能
     */
    public static void openLocation(Activity context) {
        // The result comes back to this activity's onActivityResult with request code 110, where
        // the caller can check isLocationEnabled again.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivityForResult(intent, 110);
    }


    /*
     *   冒泡排序，升序排序
     */
    public static int[] bubbleSort(int[] aar) {
        // Sorts the given array in place and returns that same array, or null for a null or empty
        // one. Each outer pass compares every neighbouring pair, moving larger values right: [3,
        // 1, 2] becomes [1, 3, 2], then [1, 2, 3] in the first pass. Equal values are never
        // swapped, so their order is kept.
        int sort[] = null;
        if (aar != null && aar.length != 0) {

            for (int i = 0; i < aar.length; i++) {
                for (int j = 0; j < aar.length - 1; j++) {
                    // 把大的值交换到后面
                    if (aar[j] > aar[j + 1]) {
                        int temp = aar[j];
                        aar[j] = aar[j + 1];
                        aar[j + 1] = temp;
                    }
                }
            }
            sort = aar;
        }
        return sort;
    }

    /**
     * Same in-place sort on the list; elements are unboxed for comparison, so a null element
     * throws a NullPointerException.
     */
    public static ArrayList<Integer> bubbleSort(ArrayList<Integer> aar) {
        ArrayList<Integer> sort = null;
        if (aar != null && aar.size() != 0) {
            for (int i = 0; i < aar.size(); i++) {
                for (int j = 0; j < aar.size() - 1; j++) {
                    // 把大的值交换到后面
                    if (aar.get(j) > aar.get(j + 1)) {
                        int temp = aar.get(j);
                        aar.set(j, aar.get(j + 1));
                        aar.set(j + 1, temp);
                    }
                }
            }
            sort = aar;
        }
        return sort;
    }

    /*
     *  判段传入字符是否为纯数字字符串
     */
    public static boolean isNumberStr(String string) {
        // Null or empty gives false. Every character must pass Character.isDigit, so "-1" and
        // "1.5" fail, while digits from other Unicode scripts pass.
        boolean is_number = false;
        if (string != null && string.length() != 0) {
            for (int i = 0; i < string.length(); i++) {
                if (!Character.isDigit(string.charAt(i))) {
                    return is_number;
                }
            }
            is_number = true;
        }
        return is_number;
    }

    /**
     * Only a null view stops the call; a null text is rendered as an empty string, and the text
     * goes through RichText.from instead of fromHtml.
     */
    public static void inRichTextView(Activity activity, String richText, TextView textView) {
        LogUtils.E("richTextLog", "DQUtilOTwo : " + richText);
        if (textView == null) {
            return;
        }

        if (richText == null) {
            richText = "";
        }
        //解析富文本
        RichText.initCacheDir(activity);
        RichText.from(richText)
                .bind(activity)
                .showBorder(false)
                .scaleType(ImageHolder.ScaleType.fit_xy)
                .size(Integer.MAX_VALUE, Integer.MAX_VALUE)
                .into(textView);
    }

    public static void toastStr(String toastMessage) {
        ToastUtil.showToast(toastMessage);
    }


    //检测当前的activity是否在最上方
    public static boolean isInTaskTop(Context context) {
        // getRunningTasks(1) asks for at most one task, so the loop checks the top activity of the
        // most recent task against both class names; either match gives true.
        boolean isInTop = false;
        String behindMsg = "com.selvalin.txtrtc.TRTCMainActivity";
        String behindMsgPre = "com.selvalin.txtrtc.TRTCMainPreActivity";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (null != runningTasks && runningTasks.size() > 0) {
            for (int i = 0; i < runningTasks.size(); i++) {

                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(i);

                ComponentName topActivity = runningTaskInfo.topActivity;

                String className = topActivity.getClassName();

                if (behindMsg.equals(className)) {
                    isInTop = true;
                }

                if (behindMsgPre.equals(topActivity.getClassName())) {
                    isInTop = true;
                }
            }

        }
        return isInTop;
    }

}
