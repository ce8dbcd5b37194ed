package com.selvalin.modelindex;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space, in px, on all four sides of every item, so two neighbours end up twice that
 * far apart.
 */
public class RvItemDecorationToAll extends RecyclerView.ItemDecoration {
    private int space;

    public RvItemDecorationToAll(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
