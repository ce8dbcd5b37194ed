/*
 * Item click callback that also passes a string id with index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemClickStringListener {
    public void onItemClick(View view, int i,String id);
}
