package com.selvalin.uikit.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateTimeUtil {

    private static final long minute = 60*1000;// 1分钟
	private static final long hour = 60*minute;// 1小时
	private static final long day = 24*hour;// 1天
	private static final long month = 31*day;// 月
	private static final long year = 12*month;// 年
	
	/**
	 * Returns null for null. Today gives "H:mm" (hour unpadded, e.g. "9:05"); the
	 * previous day of this year is prefixed with 昨天; earlier this year gives month and day;
	 * anything else also includes the year.
	 */
	public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        String result = null;
		Calendar cld = Calendar.getInstance();
        int nowYear = cld.get(Calendar.YEAR);//获取年
        int nowDay = cld.get(Calendar.DAY_OF_YEAR);//获取天
		// The current year and day are read before this call because the same Calendar is then
		// reused for the given date.
		cld.setTime(date);
		int year = cld.get(Calendar.YEAR);
		int day = cld.get(Calendar.DAY_OF_YEAR);
        int minute = cld.get(Calendar.MINUTE);
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        else{
            minuteStr = minute + "";
        }
        int hour = cld.get(Calendar.HOUR_OF_DAY);//获得小时

        String timeStr = hour+":";
        timeStr += minuteStr;

        int weed = cld.get(Calendar.DAY_OF_WEEK);

        if (nowDay==day && nowYear == year){
            //今天
            return result = timeStr;

        }
        else if ((nowDay-day) == 1 && nowYear == year){
            //昨天
            return result = "昨天 "+timeStr;

        }
        else if ((nowDay-day) > 1 && nowYear == year){
            return result = (1+cld.get(Calendar.MONTH))+"月"+cld.get(Calendar.DATE)+"日 "+timeStr+" ";

        }
        else{
            return result = year+"年"+(1+cld.get(Calendar.MONTH))+"月"+cld.get(Calendar.DATE)+"日"+timeStr+" ";

        }
    }
}
