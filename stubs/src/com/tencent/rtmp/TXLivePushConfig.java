/* Stand-in for the Tencent LiteAV TXLivePushConfig: keeps the encoder, pause-image and camera settings of a pusher. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Values are only stored, never read, so none takes effect, unlike the real SDK.
 */
public class TXLivePushConfig {

    private int videoEncodeGop;
    private int pauseImgTime;
    private int pauseImgFps;
    private Bitmap pauseImg;
    private int customModeType;
    private int pauseFlag;
    private boolean frontCamera = true;

    public void setVideoEncodeGop(int seconds) {
        this.videoEncodeGop = seconds;
    }

    public void setPauseImg(int time, int fps) {
        this.pauseImgTime = time;
        this.pauseImgFps = fps;
    }

    public void setPauseImg(Bitmap bitmap) {
        this.pauseImg = bitmap;
    }

    public void setCustomModeType(int type) {
        this.customModeType = type;
    }

    public void setPauseFlag(int flag) {
        this.pauseFlag = flag;
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }
}
