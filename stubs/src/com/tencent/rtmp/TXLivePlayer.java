/*
 * Stand-in for the Tencent LiteAV TXLivePlayer, a renderer stand-in: keeps the url, play type, view,
 * render mode/rotation, decoder and config settings and the playing state. startPlay reports
 * PLAY_EVT_PLAY_BEGIN to the listener on the main thread unless the play is stopped first; no
 * stream is fetched and nothing is drawn.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private boolean hardwareDecode;
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private String url;
    private int playType;
    private boolean playing;
    /** Counts plays, so a begin event still on its way is dropped once that play has ended. */
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** Returns 0 when the play starts, -1 for an empty url. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        this.playType = playType;
        playing = true;
        final int started = ++session;
        handler.post(() -> {
            if (playing && session == started && listener != null) {
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
