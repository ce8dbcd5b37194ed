/*
 * Bare ViewHolder that only passes the item view to RecyclerView.ViewHolder.
 */
package com.selvalin.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
