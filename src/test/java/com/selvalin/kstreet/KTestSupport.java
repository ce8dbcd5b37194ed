package com.selvalin.kstreet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.AppTestSupport;

import java.time.Duration;

/**
 * The K-street tests' steps: the frames a phone draws (Robolectric's paused Looper draws none
 * until its clock moves), and waiting for a text to show on a screen.
 */
public abstract class KTestSupport extends AppTestSupport {

    /** The app makes its toasts only on the thread named "main", as a phone's main thread is. */
    @org.junit.Before
    public void nameTheMainThread() {
        Thread.currentThread().setName("main");
    }

    /**
     * Starts the screen as Android would, with its first frame drawn before the Looper runs the
     * replies (Robolectric's visible() idles the Looper before any frame).
     */
    static <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent);
        c.create().start().postCreate(null).resume();
        frame(c.get());
        c.visible().topActivityResumed(true);
        frame(c.get());
        return c.get();
    }

    /** Measures and lays out the window, as the phone's next frame would. */
    static void frame(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** Runs the Looper (replies and frames) until the screen shows the text. */
    static void waitText(Activity a, String text) {
        frame(a);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame(a);
            return texts(a.getWindow().getDecorView()).contains(text);
        });
    }

    static boolean shows(Activity a, String text) {
        frame(a);
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Posts a JSON body to the server as the app does, and returns the answer's JSON. */
    protected com.google.gson.JsonObject post(String path, String json) {
        try {
            okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(server.baseUrl() + path)
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()).execute();
            return new com.google.gson.Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the screen's fragment of the type. */
    static View fragmentView(android.support.v4.app.FragmentActivity a, Class<?> type) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // a pane nested in a fragment is held by that fragment's child manager
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return c.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view under v with the id, depth first. */
    static View find(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
