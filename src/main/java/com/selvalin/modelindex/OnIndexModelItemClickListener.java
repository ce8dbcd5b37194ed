/*
 * Callback both adapters invoke with the clicked row view and its position.
 */
package com.selvalin.modelindex;

import android.view.View;

public interface OnIndexModelItemClickListener {
    void onItemClick(View view, int position);
}
