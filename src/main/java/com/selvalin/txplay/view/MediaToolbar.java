/*
 * The player's top bar: back, a single-line title that takes the free width, and barrage, snapshot
 * and more buttons. Each tap goes to the MediaToolbarImpl set by the owner, and nothing happens
 * while none is set. The barrage button keeps its own on/off state and reports the new value after
 * each tap.
 */
package com.selvalin.txplay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The player's top bar: back, title, barrage switch, snapshot and more.
 */
public class MediaToolbar extends LinearLayout {

    public interface MediaToolbarImpl {
        void onSnapshoot();

        void onBack();

        void onDanmaku(boolean isOpen);

        void onMoreSetting();
    }

    private MediaToolbarImpl mediaControl;
    private final TextView tvTitle;
    /**
     * Starts open, so the first tap reports false.
     */
    private boolean danmakuOpen = true;

    public MediaToolbar(Context context) {
        this(context, null);
    }

    public MediaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x88000000);
        addView(button(context, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onBack();
                }
            }
        }));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button(context, "弹幕", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener is checked, so taps made with no
                // listener set still change it.
                danmakuOpen = !danmakuOpen;
                if (mediaControl != null) {
                    mediaControl.onDanmaku(danmakuOpen);
                }
            }
        }));
        addView(button(context, "截图", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onSnapshoot();
                }
            }
        }));
        addView(button(context, "更多", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onMoreSetting();
                }
            }
        }));
    }

    /**
     * Each button is a padded white TextView, built the same way as the bottom bar's labels.
     */
    private static TextView button(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(20, 16, 20, 16);
        button.setOnClickListener(listener);
        return button;
    }

    public void setMediaControl(MediaToolbarImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * Only changes the text shown on the bar.
     */
    public void udpateTitle(String title) {
        tvTitle.setText(title);
    }
}
