/*
 * Shows short, vertically centred toasts from any thread. Each call starts a thread that posts the
 * toast work to a handler bound to the main looper, so the Toast is always built and shown on the
 * UI thread.
 */
package com.selvalin.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.selvalin.MyApplication;

public class ToadtUtils {

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
     * calls show.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently shown string toast; it is cancelled before the next one is built so
     * messages replace each other rather than queue.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void show(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }
    public static void show(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    private static void showMessage(final String msg,final int len){

        // The extra thread only posts to the main handler, so the toast appears asynchronously
        // after show returns.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(MyApplication.getApplication(), msg, len);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();

                        }
                    }
                });
            }
        }).start();
    }
    /**
     * The int is passed to Toast.makeText as a string resource id. This path replaces the shared
     * toast reference without cancelling the previous toast and without taking synObj.
     */
    private static void showMessage(final int msg,final int len){

        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        toast = Toast.makeText(MyApplication.getApplication(), msg, len);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                });
            }
        }).start();
    }

}
