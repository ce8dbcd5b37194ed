/*
 * Callback reporting a view and its new checked state.
 */
package com.selvalin.modle.rvsinglegrid;

import android.view.View;

public interface OnCheckChangeListener {
	void onCheckChange(View v, boolean isChecked);
}
