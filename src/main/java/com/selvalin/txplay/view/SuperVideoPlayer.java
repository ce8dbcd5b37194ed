/*
 * Stacks a VideoView with a top bar (MediaToolbar) and a bottom bar (MediaController) and connects
 * them to each other. Bar events become VideoView calls, and VideoView events update the bars and
 * reach the owner through VideoPlayCallbackImpl. Two posted runnables carry the timing: one hides
 * the bars 5 s after they are shown, and the other refreshes the progress once a second while
 * playing. To play a video, call loadVideo and then setPlayUrl. The owner must forward onResume,
 * onPause and onDestroy.
 */
package com.selvalin.txplay.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * The video player of the course, shop and contest videos: the video with its top bar
 * (MediaToolbar) and bottom bar (MediaController).
 */
public class SuperVideoPlayer extends RelativeLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onBack();

        void onLoadVideoInfo(VodRspData data);
    }

    private final VideoView videoView;
    private final MediaToolbar mediaToolbar;
    private final MediaController mediaController;
    private VideoPlayCallbackImpl videoPlayCallback;
    private String playUrl;
    private String title;
    private boolean autoHideController = true;
    private boolean canHideMediaToolBar = true;
    private boolean absHideToolBar;
    /**
     * Hides the bottom bar always, and the top bar only when canHideMediaToolBar is set.
     */
    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            mediaController.setVisibility(GONE);
            if (canHideMediaToolBar) {
                mediaToolbar.setVisibility(GONE);
            }
        }
    };
    // While the video plays, the bottom bar shows its position and length once a second.
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            mediaController.setProgress(videoView.getCurrentPosition(), videoView.getDuration());
            if (videoView.isPlaying()) {
                // The chain ends by itself once playback pauses or completes; showProgress is what
                // starts it again.
                postDelayed(this, 1000);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        FrameLayout videoFrame = new FrameLayout(context);
        videoFrame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(videoFrame, videoParams);
        mediaToolbar = new MediaToolbar(context);
        LayoutParams toolbarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toolbarParams.addRule(ALIGN_PARENT_TOP);
        addView(mediaToolbar, toolbarParams);
        mediaController = new MediaController(context);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mediaController, controllerParams);

        mediaController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // The play label toggles playback according to the VideoView's actual state, not
                // the bar's stored state.
                goOnPlay(!videoView.isPlaying());
            }

            @Override
            public void onPageTurn() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }

            @Override
            public void onResolutionTurn() {
            }

            @Override
            public void alwaysShowController() {
                removeCallbacks(hideController);
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int progress) {
                // START stops the refresh so it doesn't move the thumb while the user drags. STOP
                // seeks to the chosen millisecond and starts the refresh again. DOING changes
                // nothing.
                if (state == MediaController.ProgressState.START) {
                    removeCallbacks(updateProgress);
                } else if (state == MediaController.ProgressState.STOP) {
                    videoView.seekTo(progress);
                    showProgress();
                }
            }
        });
        mediaToolbar.setMediaControl(new MediaToolbar.MediaToolbarImpl() {
            @Override
            public void onSnapshoot() {
            }

            @Override
            public void onBack() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onBack();
                }
            }

            @Override
            public void onDanmaku(boolean isOpen) {
            }

            @Override
            public void onMoreSetting() {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The refresh starts once the video is prepared, so it can show the real duration.
                showProgress();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Puts the label back to play so a tap after the end starts the video again.
                mediaController.setPlayState(MediaController.PlayState.PAUSE);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        // Tapping anywhere on the player brings the bars back and restarts the 5 s hide timer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showController();
            }
        });
    }

    private void showController() {
        mediaController.setVisibility(VISIBLE);
        // When absHideToolBar is set, the top bar stays hidden even here.
        mediaToolbar.setVisibility(absHideToolBar ? GONE : VISIBLE);
        // Any pending hide is cancelled first, so each tap gives a full 5 s.
        removeCallbacks(hideController);
        if (autoHideController) {
            postDelayed(hideController, 5000);
        }
    }

    private void showProgress() {
        // Any queued refresh is removed before a new one is posted, so there is never more than
        // one refresh chain.
        removeCallbacks(updateProgress);
        post(updateProgress);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /** Plays the URL (after loadVideo has reset the player). */
    public void setPlayUrl(String playUrl) {
        // The URL is stored even when it is null, so getPlayUrl and onResume see that nothing is
        // loaded.
        this.playUrl = playUrl;
        if (playUrl == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse(playUrl));
        videoView.start();
        mediaController.setPlayState(MediaController.PlayState.PLAY);
        showController();
        if (videoPlayCallback != null) {
            VodRspData data = new VodRspData();
            data.url = playUrl;
            // title is whatever updateUI last set, so updateUI must be called before this for the
            // title to be included.
            data.title = title;
            videoPlayCallback.onLoadVideoInfo(data);
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** The title shown on the top bar. */
    public void updateUI(String title) {
        this.title = title;
        mediaToolbar.udpateTitle(title);
    }

    /** Resets the player: the video playing stops and the bars show; setPlayUrl then plays a URL. */
    public void loadVideo() {
        videoView.stopPlayback();
        mediaController.setPlayState(MediaController.PlayState.PAUSE);
        // Resets the bar to 00:00 with an empty seek range before the next URL is set.
        mediaController.setProgress(0, 0);
        showController();
    }

    public void stopPlay() {
        videoView.stopPlayback();
        // Unlike loadVideo, the bars and progress are left as they are.
        mediaController.setPlayState(MediaController.PlayState.PAUSE);
    }

    /** Plays on (true) or pauses (false). */
    public void goOnPlay(boolean play) {
        if (play) {
            videoView.start();
            mediaController.setPlayState(MediaController.PlayState.PLAY);
            showProgress();
        } else {
            videoView.pause();
            mediaController.setPlayState(MediaController.PlayState.PAUSE);
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        if (!autoHideController) {
            removeCallbacks(hideController);
        }
    }

    public void setCanHideMediaToolBar(boolean canHideMediaToolBar) {
        this.canHideMediaToolBar = canHideMediaToolBar;
    }

    /** Hides the top bar for good. */
    public void setAbsHideToolBar(boolean absHideToolBar) {
        this.absHideToolBar = absHideToolBar;
        mediaToolbar.setVisibility(absHideToolBar ? GONE : VISIBLE);
    }

    public MediaToolbar getmMediaToolbar() {
        return mediaToolbar;
    }

    public void onResume() {
        // onPause leaves the bar's state unchanged, so a video that was playing before the pause
        // resumes here and one the user paused stays paused.
        if (playUrl != null && mediaController.getPlayState() == MediaController.PlayState.PLAY) {
            videoView.start();
            showProgress();
        }
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        // Both runnables are removed so nothing touches the views after release.
        removeCallbacks(hideController);
        removeCallbacks(updateProgress);
        videoView.stopPlayback();
    }
}
