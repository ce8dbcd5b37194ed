package com.selvalin.modelindex;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space, in px, below every item; used by the vertical index lists.
 */
public class RvItemDecorationToBottom extends RecyclerView.ItemDecoration {
    private int space;

    public RvItemDecorationToBottom(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
