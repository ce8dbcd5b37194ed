/*
 * Stand-in for the CalendarView library's CalendarView in range-select mode: a month grid (weeks
 * starting on Sunday) opening on the current month. A first tap picks the start day, a second tap
 * on a later day ends the range if the range's day count lies within setSelectRange; days outside
 * setRange or intercepted by the OnCalendarInterceptListener cannot be picked. scrollToNext moves
 * to the next month and reports it to the OnMonthChangeListener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Months change only through scrollToNext, so the grid can move forward but never back. The
 * library's month pager can also be swiped in both directions.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private Calendar minDay = new Calendar(1900, 1, 1);
    private Calendar maxDay = new Calendar(2099, 12, 31);
    private int minSelectRange = -1;
    private int maxSelectRange = -1;
    private Calendar selectStart;
    private Calendar selectEnd;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private final TextView[] cells = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;

        int itemHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            header.addView(newCell(weekDay), new LayoutParams(0, itemHeight, 1f));
        }
        addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = newCell("");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object day = v.getTag();
                        if (day != null) {
                            onDayClick(new Calendar(showYear, showMonth, (Integer) day));
                        }
                    }
                });
                cells[row * 7 + column] = cell;
                week.addView(cell, new LayoutParams(0, itemHeight, 1f));
            }
            addView(week);
        }
        render();
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Height in pixels of each row of days. */
    public void setCalendarItemHeight(int height) {
        for (int i = 1; i < getChildCount(); i++) {
            ViewGroup week = (ViewGroup) getChildAt(i);
            for (int j = 0; j < week.getChildCount(); j++) {
                View cell = week.getChildAt(j);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                lp.height = height;
                cell.setLayoutParams(lp);
            }
        }
    }

    /** The days that can be picked, months counted from 1. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = new Calendar(minYear, minMonth, minDay);
        this.maxDay = new Calendar(maxYear, maxMonth, maxDay);
        render();
    }

    /** Fewest and most days a range may cover, both ends included. */
    public void setSelectRange(int minRange, int maxRange) {
        minSelectRange = minRange;
        maxSelectRange = maxRange;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Shows the next month unless it lies after the end of the range. */
    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored and the new month is drawn at once. The library animates the
        // pager move when it is true.
        int year = showMonth == 12 ? showYear + 1 : showYear;
        int month = showMonth == 12 ? 1 : showMonth + 1;
        if (year * 100 + month > maxDay.getYear() * 100 + maxDay.getMonth()) {
            return;
        }
        showYear = year;
        showMonth = month;
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Every day from the start to the end of the chosen range, or an empty list while no range is complete. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (selectStart == null || selectEnd == null) {
            return days;
        }
        GregorianCalendar day = utcDay(selectStart);
        for (int i = 0; i < dayCount(selectStart, selectEnd); i++) {
            days.add(new Calendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                    day.get(java.util.Calendar.DAY_OF_MONTH)));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void onDayClick(Calendar day) {
        if (day.key() < minDay.key() || day.key() > maxDay.key()) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(day);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (selectStart == null || selectEnd != null || day.key() < selectStart.key()) {
            selectStart = day;
            selectEnd = null;
            render();
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarRangeSelect(day, false);
            }
            return;
        }
        int count = dayCount(selectStart, day);
        if (minSelectRange > 0 && count < minSelectRange) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onSelectOutOfRange(day, true);
            }
            return;
        }
        if (maxSelectRange > 0 && count > maxSelectRange) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onSelectOutOfRange(day, false);
            }
            return;
        }
        selectEnd = day;
        render();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(day, true);
        }
    }

    private static GregorianCalendar utcDay(Calendar day) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c;
    }

    /** Number of days from start to end, both included. */
    private static int dayCount(Calendar start, Calendar end) {
        return (int) ((utcDay(end).getTimeInMillis() - utcDay(start).getTimeInMillis()) / DAY_MILLIS) + 1;
    }

    /** Fills the grid with the shown month, greying days that cannot be picked and marking the chosen range. */
    private void render() {
        GregorianCalendar first = utcDay(new Calendar(showYear, showMonth, 1));
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int length = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackgroundColor(0);
                continue;
            }
            Calendar day = new Calendar(showYear, showMonth, dayOfMonth);
            cell.setTag(dayOfMonth);
            cell.setText(String.valueOf(dayOfMonth));
            boolean blocked = day.key() < minDay.key() || day.key() > maxDay.key()
                    || (interceptListener != null && interceptListener.onCalendarIntercept(day));
            boolean end = (selectStart != null && day.key() == selectStart.key())
                    || (selectEnd != null && day.key() == selectEnd.key());
            boolean inside = selectStart != null && selectEnd != null
                    && day.key() > selectStart.key() && day.key() < selectEnd.key();
            cell.setTextColor(end ? 0xFFFFFFFF : blocked ? 0xFFCCCCCC : 0xFF333333);
            cell.setBackgroundColor(end ? 0xFF3F9AF7 : inside ? 0xFFD6E9FD : 0);
        }
    }
}
