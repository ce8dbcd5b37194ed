/*
 * Stand-in for the Android-PickerView library's TimePickerView: a dialog with six NumberPicker
 * columns (year, month, day, hour, minute, second; the ones switched off by the type are GONE),
 * each kept inside the start/end range, and returnData() handing the current selection to the
 * OnTimeSelectListener. With a custom layout, the columns go into its view with id "timepicker"
 * (or below the layout when it has none). The lunar flag is only kept: the columns stay solar.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final int[] rangeStart;
    private final int[] rangeEnd;
    private final int[] values;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private boolean lunarCalendar;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate,
                          int layoutRes, CustomListener customListener, final String[] labels,
                          boolean cyclic) {
        super(context);
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        Calendar start = startDate;
        Calendar end = endDate;
        if (start == null || end == null || start.after(end)) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        rangeStart = parts(start);
        rangeEnd = parts(end);
        values = parts(date != null ? date : Calendar.getInstance());

        ViewGroup row;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            int rowId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            row = rowId == 0 ? null : (ViewGroup) custom.findViewById(rowId);
            if (row == null) {
                row = newRow();
                contentContainer.addView(row);
            }
            addWheels(row, type, labels, cyclic);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            addDefaultBar(new Runnable() {
                @Override
                public void run() {
                    returnData();
                }
            });
            row = newRow();
            contentContainer.addView(row);
            addWheels(row, type, labels, cyclic);
        }
    }

    private void addWheels(ViewGroup row, boolean[] type, final String[] labels, boolean cyclic) {
        for (int i = 0; i < 6; i++) {
            final int column = i;
            NumberPicker wheel = addWheel(row, 0, 0);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (column == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value)) + labels[column];
                }
            });
            wheel.setVisibility(type == null || type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[column] = newVal;
                    applyBounds();
                    if (timeSelectChangeListener != null) {
                        timeSelectChangeListener.onTimeSelectChanged(getDate());
                    }
                }
            });
            wheels[i] = wheel;
        }
        applyBounds();
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /** Keeps every column inside the range: a column is limited by the range ends only while all columns before it sit on that end. */
    private void applyBounds() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? rangeStart[0] : (i == 1 || i == 2 ? 1 : 0);
            int max;
            if (i == 0) {
                max = rangeEnd[0];
            } else if (i == 1) {
                max = 12;
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = i == 3 ? 23 : 59;
            }
            if (atStart) {
                min = Math.max(min, rangeStart[i]);
            }
            if (atEnd) {
                max = Math.min(max, rangeEnd[i]);
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == rangeStart[i];
            atEnd = atEnd && values[i] == rangeEnd[i];
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
                wheel.setValue(values[i]);
            }
        }
    }

    private static int[] parts(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    /** Hands the currently selected time to the OnTimeSelectListener. */
    public void returnData() {
        if (timeSelectListener != null) {
            // The View argument is always null here. The library passes the view whose click
            // triggered the result.
            timeSelectListener.onTimeSelect(getDate(), null);
        }
    }

    public void setLunarCalendar(boolean lunar) {
        lunarCalendar = lunar;
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }
}
