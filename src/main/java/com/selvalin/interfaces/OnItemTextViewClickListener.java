/*
 * Callback for an item's text click, with view and position.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemTextViewClickListener {
    void onItemTextViewClick(View v,int position);
}
