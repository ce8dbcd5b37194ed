/*
 * Callback receiving the changed view together with its position index.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnCheckChangedListener {
    public void onCheckChange(View view,int position);
}
