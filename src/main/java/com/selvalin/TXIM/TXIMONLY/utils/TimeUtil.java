/*
 * Turns a Unix timestamp in seconds into a short Chinese label by comparing it with boundaries
 * built from the current local time: the end of today, today's midnight, yesterday's midnight and
 * January 1. getTimeStr shows only 昨天 for yesterday. getChatTimeStr adds the clock time to 昨天 and
 * gives any time not before now the full date.
 */
package com.selvalin.TXIM.TXIMONLY.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private TimeUtil(){}

    //显示任意时间格式
    public static String getTimeStr(long timestamp) {
        // Zero is treated as no time and returns an empty string instead of a date at the epoch.
        if (timestamp == 0) return "";
        String msgTime = "";
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timestamp * 1000);
        Date inputDate = inputTime.getTime();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf;
        // Hour and minute move to 23:59, but seconds and milliseconds keep their current values,
        // so only a time strictly later than that boundary gets the full year-month-day form.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        if (calendar.before(inputTime)) {
            //yyyy年MM月dd日
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            msgTime = sdf.format(inputDate);
            return msgTime;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Every check is strictly after, so a timestamp exactly at today's midnight falls through
        // to the yesterday branch.
        if (calendar.before(inputTime)) {
            //HH:mm
            sdf = new SimpleDateFormat("HH:mm");
            msgTime = sdf.format(inputDate);
            return msgTime;
        }
        calendar.add(Calendar.DATE, -1);
        if (calendar.before(inputTime)) {
            //昨天
            msgTime = "昨天";
            return msgTime;
        }
        // The calendar resets to January 1 of the year it holds after the one-day step back. An
        // earlier date in this year gives the short form, such as 2月2日, and an older one keeps its
        // year.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);//Calender中的月份是从0开始计算的
        if (calendar.before(inputTime)) {
            //M月d日
            sdf = new SimpleDateFormat("M月d日");
            msgTime = sdf.format(inputDate);
        } else {
            //yyyy年MM月dd日
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            msgTime = sdf.format(inputDate);
        }
        return msgTime;
    }

    //聊天消息时间格式
    public static String getChatTimeStr(long timestamp) {
        if (timestamp == 0) return "";
        String msgTime = "";
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timestamp * 1000);
        Date inputDate = inputTime.getTime();
        Calendar calendar = Calendar.getInstance();
        // Anything at or after the current instant gets the full date, unlike getTimeStr, which
        // lets later times today through.
        if (!calendar.after(inputTime)) {
            //yyyy年MM月dd日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            msgTime = sdf.format(inputDate);
            return msgTime;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf;
        if (calendar.before(inputTime)) {
            //HH:mm
            sdf = new SimpleDateFormat("HH:mm");
            msgTime = sdf.format(inputDate);
            return msgTime;
        }
        calendar.add(Calendar.DATE, -1);
        // Example: a message from yesterday at 20:30 reaches this branch and becomes 昨天 20:30,
        // while getTimeStr would return only 昨天.
        if (calendar.before(inputTime)) {
            //昨天 HH:mm
            sdf = new SimpleDateFormat("HH:mm");
            msgTime = "昨天" + " " + sdf.format(inputDate);
            return msgTime;
        }
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);//Calender中的月份是从0开始计算的
        if (calendar.before(inputTime)) {
            //M月d日
            sdf = new SimpleDateFormat("M月d日");
            msgTime = sdf.format(inputDate);
        } else {
            //yyyy年MM月dd日
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            msgTime = sdf.format(inputDate);
        }
        return msgTime;
    }
}
