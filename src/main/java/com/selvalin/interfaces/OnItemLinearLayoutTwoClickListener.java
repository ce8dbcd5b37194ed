/*
 * Layout click callback carrying both an outer index and sub-position.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemLinearLayoutTwoClickListener {
    public void onItemClickListener(View view, int i, int subPosition);
}
