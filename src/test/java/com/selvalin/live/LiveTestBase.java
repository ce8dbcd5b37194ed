package com.selvalin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.im.IMTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Shared steps of the live jobs' tests: the in-process IM starts empty and the UI thread is named
 * "main" (IMTestSupport), a live class opened as its list screens open it, the wallet credited as
 * a recharge would, the pay-password pad typed, and views found by their text.
 */
abstract class LiveTestBase extends IMTestSupport {

    /** Logs in through the login screen, starts the app and waits for its IM login. */
    protected void loginAndStart(String phone, String password) {
        login(phone, password);
        startApp();
        waitFor(() -> com.selvalin.MyApplication.haveLoginTIMSuccess);
        settle();
    }

    /** LivePlayActivity as the class lists open it: the stream id as the "streamId" extra. */
    protected static LivePlayActivity openLive(String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("streamId", streamId);
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        settle();
        return live;
    }

    protected void credit(String userId, String amount) {
        server.store().user(userId).myMoney = new BigDecimal(amount);
    }

    protected BigDecimal balance(String userId) {
        return server.store().user(userId).myMoney;
    }

    /** Lets the screen's timers run. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Types the digits on the pay-password pad of the popup shown last. */
    protected static void typePassword(String digits) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            clickText(popup.getContentView(), String.valueOf(c));
        }
        settle();
    }

    /** Clicks the first visible view showing exactly this text, or its clickable parent. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!v.isClickable() && v != root && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows, laid out. */
    protected static java.util.List<String> rows(RecyclerView list) {
        layout(list);
        return texts(list);
    }

    /** Lets the next click through the app's double-click guard (a second apart on a phone). */
    protected static void afterASecond() {
        try {
            java.lang.reflect.Field last = com.selvalin.utils.DQUtilOne.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static View page(Activity activity) {
        return root(activity);
    }
}
