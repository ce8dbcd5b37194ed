/*
 * Callback contract that receives either a decoded Bitmap or the exception that stopped the load.
 */
package com.selvalin.utils.Image;

import android.graphics.Bitmap;

public interface BitmapCallBack {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e);

    /**
     * Ignores both outcomes, for places that require a callback instance but use neither result.
     */
    class EmptyCallback implements BitmapCallBack {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {

        }

        @Override
        public void onBitmapFailed(Exception e) {

        }
    }
}
