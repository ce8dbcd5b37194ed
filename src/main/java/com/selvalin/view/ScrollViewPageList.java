package com.selvalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells the screen when its content has been scrolled to the end (and when it
 * leaves the end again), so a ListViewInScrollView inside it can load the next page.
 */
public class ScrollViewPageList extends ScrollView {
    private OnScrollToBottomListener onScrollToBottomListener;
    private boolean isBottom;

    public ScrollViewPageList(Context context) {
        super(context);
    }

    public ScrollViewPageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewPageList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener hears only changes: true once on reaching the end, false once on leaving it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (content == null) {
            return;
        }
        int scrollRange = content.getMeasuredHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        boolean bottom = t >= scrollRange;
        if (bottom != isBottom) {
            isBottom = bottom;
            if (onScrollToBottomListener != null) {
                onScrollToBottomListener.onScrollBottomListener(bottom);
            }
        }
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
