/*
 * Starts the app at SplashActivity, follows it into MainActivity, opens the 我的 tab, and checks
 * what its fragment shows and opens before and after login. meTab stores the MainActivity
 * controller in main, so it must run before opened() or any lifecycle call on main. A login made
 * after the tab exists is picked up by pausing and resuming main. Which role entries appear
 * depends on the logged-in user's fields in the server store, which the tests change before
 * logging in.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.personcenter.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Job 1: the Me tab (PersonFragmentNew) in MainActivity. The tab joins MainActivity once the
 * screens it opens are in the build; until then this test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AccountTestBase {

    /**
     * Set by meTab and null until it runs.
     */
    private ActivityController<MainActivity> main;

    /** The app's start, then a tap on the "我的" tab; null when the app has no such tab. */
    private View meTab() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock 2.1 s so the splash screen's delayed start of MainActivity happens,
        // then builds MainActivity from that started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ViewGroup tabs = main.get().findViewById(R.id.ll_main_tabs);
        // Finds the tab by its label rather than its position, then looks up the fragment using
        // the same label as its tag.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("我的".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Fragment me = main.get().getSupportFragmentManager().findFragmentByTag("我的");
                return me.getView();
            }
        }
        return null;
    }

    /**
     * Removes and returns the latest started activity's class name relative to the app package,
     * such as .activity.personcenter.LoginActivity.
     */
    private String opened() {
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next.getComponent().getShortClassName();
    }

    @Test
    public void loggedOutEntriesLeadToLoginAndLoggedInShowsProfileBalanceAndRoleEntries() {
        View me = meTab();
        assertNotNull("the Me tab", me);
        assertEquals("请登录", text(me, R.id.tv_login_remind));
        assertEquals("0", text(me, R.id.tv_welfare));
        me.findViewById(R.id.tv_02_welfare).performClick();
        assertEquals(".activity.personcenter.LoginActivity", opened());
        me.findViewById(R.id.civ_head_pic).performClick();
        assertEquals(".activity.personcenter.LoginActivity", opened());

        // The balance is set on the server before login, and the tab is expected to show 8.00 once
        // the resume has fetched it.
        server.store().user("1003").myMoney = new BigDecimal("8.00");
        login("13800000003", "123456");
        main.pause().resume();
        waitFor(() -> "8.00".equals(text(me, R.id.tv_welfare)));
        assertEquals("王社区", text(me, R.id.tv_login_remind));
        assertEquals("13800000003", text(me, R.id.tv_count_text));
        // User 1003 gets the community entry and no class entry; the next test gives user 1002
        // orgTypeId 10 and expects the opposite.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_12_community_control).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_10_class_control).getVisibility());

        me.findViewById(R.id.tv_02_welfare).performClick();
        assertEquals(".activity.personcenter.MyPurseActivity", opened());
        me.findViewById(R.id.tv_07_sign_in).performClick();
        assertEquals(".activity.personcenter.SignDayActivity", opened());
        me.findViewById(R.id.tv_09_about_us).performClick();
        assertEquals(".activity.personcenter.AboutUs2Activity", opened());
    }

    @Test
    public void aTeachersMeTabShowsTheClassEntries() {
        View me = meTab();
        assertNotNull("the Me tab", me);
        server.store().user("1002").orgTypeId = "10";
        login("13800000002", "654321");
        main.pause().resume();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_10_class_control).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_13_to_money).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_14_live).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_12_community_control).getVisibility());
    }

    @Test
    public void closingTheAppBeforeTheLiveRoomIsMadeOpensNothing() {
        // Logs in before the tab is built, so the tab starts in the logged-in state.
        login("13800000005", "135790");
        View me = meTab();
        synchronized (server.store()) { // the server answers only after the screen is closed
            me.findViewById(R.id.tv_15_clothes_live).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
            main.pause().stop().destroy();
        }
        settle();
        // Once the lock is released, the late reply reaches a destroyed activity, and no screen
        // may be started from it.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
