/*
 * Callback for a third-button click, passing the view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnThridButtonClickListener {
    public void onThridClick(View view, int i);
}
