/*
 * Static helpers that pause other playback by taking transient audio focus and later give that
 * focus back. musicRequestStop takes focus and musicRequestStart releases it, so the two work as a
 * pair.
 */
package com.selvalin.utils.manager;

import android.content.Context;
import android.media.AudioManager;

import com.selvalin.MyApplication;

public class ManagerAudio {
    // 获取音频焦点 停止其他播放
    public static void musicRequestStop() {
        AudioManager localAudioManager = (AudioManager) MyApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
        boolean isMusicActive = localAudioManager.isMusicActive();
        if (isMusicActive) {
            // Focus is requested only when music is already playing and with no listener, so this
            // app gets no callback when focus changes later.
            localAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    // 释放音频焦点 恢复其他播放
    public static void musicRequestStart() {
        AudioManager localAudioManager = (AudioManager) MyApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Abandons unconditionally, even when musicRequestStop made no request because nothing was
        // playing.
        localAudioManager.abandonAudioFocus(null);
    }
}
