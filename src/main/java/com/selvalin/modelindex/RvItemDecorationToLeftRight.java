package com.selvalin.modelindex;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space, in px, on the left and right of every item; used by the horizontal tab
 * strips.
 */
public class RvItemDecorationToLeftRight extends RecyclerView.ItemDecoration {
    private int space;

    public RvItemDecorationToLeftRight(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, 0, space, 0);
    }
}
