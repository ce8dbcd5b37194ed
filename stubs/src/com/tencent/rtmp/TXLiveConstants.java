/*
 * Stand-in for the Tencent LiteAV TXLiveConstants: render modes, render rotations and event codes.
 * RENDER_MODE_ADJUST_RESOLUTION = 1 and RENDER_ROTATION_PORTRAIT = 0 are the values the app also
 * writes as plain numbers.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;

    public static final int PUSH_EVT_PUSH_BEGIN = 1001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2001;
}
