package com.selvalin.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvalin.AppTestSupport;
import com.selvalin.utils.RetrofitUtils;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;

/** Steps the account tests share: typing, the last toast, the SMS code, a direct server call. */
abstract class AccountTestBase extends AppTestSupport {

    /**
     * On a phone the UI thread is named "main", and ToastUtil makes its toast only there; the
     * test's UI thread gets the same name.
     */
    @Before
    public void nameTheUiThread() {
        Thread.currentThread().setName("main");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Waits for the toast with this text. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Waits while the clock runs, for what the screen does after a delay (a reply, then a timer). */
    static void waitWithClock(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** Waits for the code the server sent to the phone (the phone's SMS), and for the screen to get the reply. */
    String smsCode(String phone) {
        waitFor(() -> server.store().lastSmsCode(phone) != null);
        awaitReplies();
        return server.store().lastSmsCode(phone);
    }

    /** Waits until the app's requests in flight have answered and their replies have run. */
    static void awaitReplies() {
        waitFor(() -> {
            try {
                Field field = RetrofitUtils.class.getDeclaredField("retrofit");
                field.setAccessible(true);
                Retrofit retrofit = (Retrofit) field.get(null);
                return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Posts a JSON body to the server, as another part of the app would. */
    JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
