/*
 * Callback for a second-button click, passing the view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnSecondButtonClickListener {
    public void onSecondClick(View view, int i);
}
