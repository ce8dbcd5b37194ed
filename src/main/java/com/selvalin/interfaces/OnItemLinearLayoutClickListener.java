/*
 * Callback for an item layout click, with view and index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemLinearLayoutClickListener {
    public void onItemClickListener(View view, int i);
}
