/*
 * Callback for an item's button click, passing view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemButtonClickListener {
    public void onItemButtonClick(View view, int i);
}
