/*
 * Callback for an item's add click, passing view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemAddClickListener {
    public void onItemAddClick(View view, int i);
}
