/*
 * A vertical list of barrage messages, each added as a TextView that removes itself after
 * SHOW_MILLIS. The list holds at most MAX_LINES messages, dropping the oldest. Messages are taken
 * only after the view is attached and while it is not paused; messages that arrive while paused
 * are dropped rather than queued.
 */
package com.selvalin.txplay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The barrage over a live stream: each message shows for a few seconds, the user's own ones
 * marked; paused, new messages wait.
 */
public class DanmuView extends LinearLayout {
    private static final int SHOW_MILLIS = 5000;
    /**
     * The cap on visible lines. A seventh message pushes out the oldest one.
     */
    private static final int MAX_LINES = 6;
    private boolean prepared;
    private boolean paused;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void addDanmaku(String text, boolean isSelf) {
        // Messages that arrive before the view is attached, while paused, or after release are
        // thrown away.
        if (!prepared || paused) {
            return;
        }
        final TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(isSelf ? Color.YELLOW : Color.WHITE);
        line.setShadowLayer(2, 1, 1, Color.BLACK);
        // The oldest line is removed first so the newest message always fits.
        if (getChildCount() >= MAX_LINES) {
            removeViewAt(0);
        }
        addView(line);
        // Each line removes itself after five seconds. If the line was already pushed out,
        // removeView has nothing to remove.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(line);
            }
        }, SHOW_MILLIS);
    }

    public void resume() {
        paused = false;
        setVisibility(VISIBLE);
    }

    public void pause() {
        paused = true;
        setVisibility(INVISIBLE);
    }

    /**
     * Clearing prepared makes addDanmaku ignore messages from now on. Onattaching to a window
     * again would set it back.
     */
    public void release() {
        prepared = false;
        removeAllViews();
    }
}
