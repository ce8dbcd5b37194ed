/*
 * Stand-in for the Tencent LiteAV TXLivePusher, a camera stand-in: keeps the url, config, preview
 * view and the pushing, paused, previewing and mute state. startPusher reports PUSH_EVT_PUSH_BEGIN
 * to the listener on the main thread unless the push is stopped first; no camera is opened and
 * nothing is sent.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean mute;
    private String url;
    private boolean pushing;
    private boolean paused;
    /** Counts pushes, so a begin event still on its way is dropped once that push has ended. */
    private int session;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        previewing = true;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
        previewView = null;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Returns 0 when the push starts, -1 for an empty url. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        pushing = true;
        paused = false;
        final int started = ++session;
        handler.post(() -> {
            if (pushing && session == started && listener != null) {
                listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }

    /* No background music or screen capture can be started through this stand-in, so these have nothing to act on. */

    public void pauseBGM() {
    }

    public void resumeBGM() {
    }

    public void stopBGM() {
    }

    public void stopScreenCapture() {
    }
}
