/*
 * Drives the app's cold start under Robolectric. SplashActivity is built and the paused main clock
 * is pushed forward so that its delayed hand-off runs. The intent it started is then used to build
 * MainActivity, whose tab strip and fragment switching are checked. A second test recreates
 * MainActivity and counts the tab fragments left showing. Both tests use AppTestSupport for the
 * server, settle, texts and openTab.
 */
package com.selvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvalin.activity.personcenter.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The app's start from the launcher; it prints what the main screen shows (the README's start
 * command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherSplashOpensMainActivityWithItsTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the tasks posted within the next 2100 ms of the paused clock, which lets the
        // splash's delayed start of the next screen fire before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from the splash's own intent, so any extras the splash put on it
        // reach the screen as they would on a phone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main, MyApplication.getApplication().getMainActivity());
        settle();
        System.out.println("Main screen: " + texts(main.getWindow().getDecorView()));

        // The six titles come in this order, so the Me tab is index 5, the value getCurrentTab
        // must report after it is tapped.
        assertEquals(List.of("首页", "社超", "消息", "通讯录", "优教圈", "我的"), texts(main.findViewById(R.id.ll_main_tabs)));
        assertEquals(0, main.getCurrentTab());
        assertTrue(openTab(main, "我的").isVisible());
        assertEquals(5, main.getCurrentTab());
        assertTrue(openTab(main, "首页").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("我的").isHidden());
    }

    @Test
    public void recreatedMainScreenShowsOnlyTheCurrentTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.recreate();
        settle();
        List<String> tabs = texts(main.get().findViewById(R.id.ll_main_tabs));
        // Fragment tags are the tab titles, so this counts tab fragments that are added and not
        // hidden. A restored fragment left showing beside the current one would make the count 2.
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> tabs.contains(f.getTag()) && f.isAdded() && !f.isHidden()).count());
    }
}
