/*
 * Stand-in for the SwipeToLoadLayout library's SwipeToLoadLayout: a vertical container holding
 * the children with ids swipe_refresh_header, swipe_target and swipe_load_more_footer. The target
 * takes the free height; the header shows only while refreshing and the footer only while loading
 * more. setRefreshing(true) / setLoadingMore(true), or pulling the target down at its top / up at
 * its bottom, start the state and call the listener; setRefreshing(false) / setLoadingMore(false)
 * end it.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike the library's layout, which places the header and footer beyond its edges and slides them
 * with the finger, this stub is a vertical LinearLayout that only shows or hides them.
 */
public class SwipeToLoadLayout extends LinearLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragMode = DRAG_NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to start a refresh or load-more is a fixed 64 dp here, whereas the
        // library takes it from the header or footer height unless a trigger offset is set.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = child.getId() == View.NO_ID ? "" : getResources().getResourceEntryName(child.getId());
            if (name.equals("swipe_refresh_header") || child instanceof SwipeRefreshHeaderLayout) {
                headerView = child;
            } else if (name.equals("swipe_load_more_footer") || child instanceof SwipeLoadMoreFooterLayout) {
                footerView = child;
            } else if (name.equals("swipe_target") || targetView == null) {
                targetView = child;
            }
        }
        if (targetView != null) {
            LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            targetView.setLayoutParams(lp);
        }
        updateHeaderAndFooter();
    }

    public void setRefreshHeaderView(View view) {
        if (view == null || view == headerView) {
            return;
        }
        if (headerView != null && headerView.getParent() == this) {
            removeView(headerView);
        }
        headerView = view;
        if (view.getParent() != this) {
            addView(view, 0);
        }
        updateHeaderAndFooter();
    }

    public void setLoadMoreFooterView(View view) {
        if (view == null || view == footerView) {
            return;
        }
        if (footerView != null && footerView.getParent() == this) {
            removeView(footerView);
        }
        footerView = view;
        if (view.getParent() != this) {
            addView(view);
        }
        updateHeaderAndFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts a refresh (ignored while disabled or already busy) and calls onRefresh; false ends it. */
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            if (!refreshEnabled || refreshing || loadingMore) {
                return;
            }
            refreshing = true;
            updateHeaderAndFooter();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (refreshing) {
            refreshing = false;
            updateHeaderAndFooter();
        }
    }

    /** true starts loading more (ignored while disabled or already busy) and calls onLoadMore; false ends it. */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore) {
            if (!loadMoreEnabled || loadingMore || refreshing) {
                return;
            }
            loadingMore = true;
            updateHeaderAndFooter();
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else if (loadingMore) {
            loadingMore = false;
            updateHeaderAndFooter();
        }
    }

    private void updateHeaderAndFooter() {
        if (headerView != null) {
            headerView.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return true;
    }

    /** Follows a vertical drag; a pull longer than the trigger distance starts refresh or load-more on release. */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    float dy = ev.getY() - downY;
                    boolean idle = !refreshing && !loadingMore;
                    if (dy > touchSlop && idle && refreshEnabled
                            && (targetView == null || !targetView.canScrollVertically(-1))) {
                        dragMode = DRAG_DOWN;
                    } else if (dy < -touchSlop && idle && loadMoreEnabled
                            && (targetView == null || !targetView.canScrollVertically(1))) {
                        dragMode = DRAG_UP;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_DOWN && dy >= triggerDistance) {
                    setRefreshing(true);
                } else if (dragMode == DRAG_UP && -dy >= triggerDistance) {
                    setLoadingMore(true);
                }
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
        }
        return dragMode != DRAG_NONE;
    }
}
