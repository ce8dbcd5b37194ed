/*
 * Callback for a first-button click, passing the view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnFirstButtonClickListener {
    public void onFirstClick(View view, int i);
}
