/*
 * Two item callbacks, one for paid, one for unpaid entries.
 */
package com.selvalin.interfaces;

import android.view.View;

public interface OnItemPayOrNoListener {
    void onItemHavePay(View v, int position);
    void onItemNoPay(View v,int position);
}
