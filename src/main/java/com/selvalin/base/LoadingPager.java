/*
 * Stacks loading, error and empty views in one FrameLayout and shows the one matching
 * currentState, or a success view built on demand. triggerLoadData sets the loading state, calls
 * the initData hook synchronously and maps its LoadedResult to a state; refreshUi then sets each
 * view's visibility. updataUi lets outside code set a state directly.
 */
package com.selvalin.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading, error, empty or success page. initData() runs first; the success view is built
 * by initSuccessView() only once a load reports SUCCESS.
 */
public abstract class LoadingPager extends FrameLayout {
    /**
     * Order matters: refreshUi treats any value outside 1..3 as loading.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_EMPTY = 3;

    public enum LoadedResult {
        LOADING(STATE_LOADING), ERROR(STATE_ERROR), SUCCESS(STATE_SUCCESS), EMPTY(STATE_EMPTY);

        private final int state;

        LoadedResult(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    private int currentState = STATE_LOADING;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private View successView;

    public LoadingPager(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        errorView = tipView(context, "加载失败，点击重试");
        // Tapping the error view reruns the whole load.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerLoadData();
            }
        });
        emptyView = tipView(context, "暂无数据");
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView);
        addView(emptyView);
        // The first load runs inside this constructor, so initData and maybe initSuccessView run
        // before a subclass's field initialisers and constructor body.
        triggerLoadData();
    }

    private static View tipView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /** Runs initData() and shows the page for its result. */
    public void triggerLoadData() {
        // Resetting to loading first hides the error view when a retry starts.
        currentState = STATE_LOADING;
        refreshUi();
        LoadedResult result = initData();
        // A null result leaves the state at loading, so the spinner stays.
        if (result != null) {
            currentState = result.getState();
        }
        refreshUi();
    }

    private void refreshUi() {
        // Built once, on the first SUCCESS, and reused after; if initSuccessView returns null it
        // is asked again on the next SUCCESS.
        if (currentState == STATE_SUCCESS && successView == null) {
            successView = initSuccessView();
            if (successView != null) {
                addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Example: state 0 or 7 shows the spinner; 1, 2 and 3 hide it.
        loadingView.setVisibility(currentState < STATE_ERROR || currentState > STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(currentState == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(currentState == STATE_EMPTY ? VISIBLE : GONE);
        if (successView != null) {
            successView.setVisibility(currentState == STATE_SUCCESS ? VISIBLE : GONE);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /** States: 1 error, 2 success, 3 empty; any other shows the loading page. */
    public static void updataUi(LoadingPager loadingPager, int state) {
        if (loadingPager == null) {
            return;
        }
        // Sets the state without running initData; e.g. state 3 shows the empty tip.
        loadingPager.currentState = state;
        loadingPager.refreshUi();
    }

    public abstract LoadedResult initData();

    public abstract View initSuccessView();
}
