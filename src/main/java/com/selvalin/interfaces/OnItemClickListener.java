/*
 * Item click callback receiving the clicked view and its index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int i);
}
