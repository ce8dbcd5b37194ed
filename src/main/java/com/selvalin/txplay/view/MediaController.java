/*
 * The player's bottom bar. It holds a play/pause label, a seek bar with weight 1 that fills the
 * free width, a time label and a full-screen label. Taps and drags are passed on through the
 * MediaControlImpl set by the owner, and each call is skipped while no listener is set. The owner
 * pushes state back in through setPlayState, setPageType and setProgress, which only change what
 * the bar shows.
 */
package com.selvalin.txplay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The player's bottom bar: play and pause, the progress, the time and full screen.
 */
public class MediaController extends LinearLayout {

    public enum PageType {
        SHRINK, EXPAND
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    public enum ProgressState {
        START, DOING, STOP
    }

    /**
     * The class itself calls onPlayTurn, onPageTurn and onProgressTurn. It never calls
     * onResolutionTurn or alwaysShowController.
     */
    public interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onResolutionTurn();

        void alwaysShowController();

        void onProgressTurn(ProgressState state, int progress);
    }

    private MediaControlImpl mediaControl;
    private final TextView tvPlay;
    private final SeekBar seekBar;
    private final TextView tvTime;
    private final TextView tvPage;
    /**
     * The bar starts out in the paused, non-full-screen state.
     */
    private PlayState playState = PlayState.PAUSE;
    private PageType pageType = PageType.SHRINK;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x88000000);
        tvPlay = label(context, "播放");
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        addView(tvPlay);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // DOING is sent only for drags, so the setProgress calls made while the video
                // plays do not loop back to the listener.
                if (fromUser && mediaControl != null) {
                    mediaControl.onProgressTurn(ProgressState.DOING, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (mediaControl != null) {
                    // START and STOP carry the thumb's current value, which setProgress keeps in
                    // milliseconds.
                    mediaControl.onProgressTurn(ProgressState.START, bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (mediaControl != null) {
                    mediaControl.onProgressTurn(ProgressState.STOP, bar.getProgress());
                }
            }
        });
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvTime = label(context, "00:00");
        addView(tvTime);
        tvPage = label(context, "全屏");
        tvPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPageTurn();
                }
            }
        });
        addView(tvPage);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setPadding(20, 16, 20, 16);
        return label;
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
        // The label names the action a tap will take: while playing it reads pause.
        tvPlay.setText(playState == PlayState.PLAY ? "暂停" : "播放");
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
        tvPage.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    /** Live streams have no length: only play and full screen stay. */
    public void hideTimeAndProgress() {
        seekBar.setVisibility(INVISIBLE);
        tvTime.setVisibility(GONE);
    }

    /**
     * Fixes the bar in its expanded state and hides the full-screen button so it cannot be
     * switched back.
     */
    public void forceLandscapeMode() {
        setPageType(PageType.EXPAND);
        tvPage.setVisibility(GONE);
    }

    /** Shows the position of the video, in milliseconds. */
    public void setProgress(int position, int duration) {
        // A negative duration, such as an unknown length, is clamped to 0.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        // Minutes are not wrapped at an hour: 125000 ms shows 02:05, and 3725000 ms shows 62:05.
        tvTime.setText(String.format("%02d:%02d", position / 60000, position / 1000 % 60));
    }
}
