package com.selvalin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that reports when the user has scrolled to its last row, so the screen can load the
 * next page, and that shows a "加载中..." footer between startLoading and loadComplete.
 */
public class ListViewLoadingMore extends ListView implements AbsListView.OnScrollListener {
    private TextView footerView;
    private boolean loading;
    private OnScrollToBottomListener onScrollToBottomListener;

    public ListViewLoadingMore(Context context) {
        super(context);
        init();
    }

    public ListViewLoadingMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewLoadingMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footerView = new TextView(getContext());
        footerView.setText("加载中...");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        setOnScrollListener(this);
    }

    /**
     * The listener is called with true each time a scroll comes to rest with the last row in view.
     * Nothing is reported while a load is running or when the list is empty.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || loading || onScrollToBottomListener == null) {
            return;
        }
        int count = getCount();
        if (count > 0 && getLastVisiblePosition() >= count - 1) {
            onScrollToBottomListener.onScrollBottomListener(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
    }

    /**
     * Shows the loading footer until loadComplete.
     */
    public void startLoading() {
        if (!loading) {
            loading = true;
            addFooterView(footerView, null, false);
        }
    }

    public void loadComplete() {
        if (loading) {
            loading = false;
            removeFooterView(footerView);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
