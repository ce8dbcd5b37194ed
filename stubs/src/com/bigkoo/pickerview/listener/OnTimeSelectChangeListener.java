/* Stand-in for the Android-PickerView library's callback for each wheel change of the time picker. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
