/*
 * Checks that IM traffic reaching user 1001 turns into app-level effects. A chat message and a
 * friend request become EventBus events, a fresh call invitation opens a ringing screen, and a
 * stale one opens nothing. When the IM service forces the user offline, the app logs out and opens
 * the login screen. Messages are sent as 1002 through asUser. The tests use reflection into
 * IMServer and TIMManager to age an invitation and to fire the status listener directly.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvalin.MainActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.fragment.live.IMAddRequest;
import com.selvalin.fragment.live.IMMyMessage;
import com.selvalin.txtrtc.TRTCMainPreActivity;
import com.selvalin.utils.DQUtilOne;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 6: the app-wide IM events that MyApplication's and MainActivity's listeners hand on. */
@RunWith(RobolectricTestRunner.class)
public class IMEventsTest extends LiveTestBase {

    /**
     * Collects every IMMyMessage and IMAddRequest posted on the default EventBus, in arrival
     * order.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onMessage(IMMyMessage m) {
            seen.add(m);
        }

        @Subscribe
        public void onRequest(IMAddRequest r) {
            seen.add(r);
        }
    }

    private final Events events = new Events();

    @After
    public void unregister() {
        // The default EventBus is process-wide, so the subscriber is removed after each test. The
        // check is needed because only the first test registers it.
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Builds the call invitation payload for the given room, sent from 1002 to the members 1001
     * and 1002.
     */
    private static String call(String room) {
        return "{\"roomID\":\"" + room + "\",\"videoUserId\":\"1002\",\"memberIDs\":\"1001,1002\",\"hangupId\":\"\","
                + "\"isHangup\":\"2\",\"isVideo\":\"1\",\"videoContent\":\"1002邀请你聊天\"}";
    }

    @Test
    public void newMessagesFriendRequestsAndCallsReachTheApp() {
        MainActivity main = startLoggedIn();
        EventBus.getDefault().register(events);
        asUser("1002", () -> sendText("1001", "你好"));
        // The list is read right after asUser returns, so the message event must already have been
        // posted by then.
        IMMyMessage message = (IMMyMessage) events.seen.get(0);
        assertEquals("1002", message.peer);
        assertEquals("你好", message.text);

        asUser("1002", () -> requestFriend("1001"));
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof IMAddRequest));

        asUser("1002", () -> sendCustom(TIMConversationType.C2C, "1001", call("30000002")));
        // A custom C2C message carrying the call payload must make MainActivity start
        // TRTCMainPreActivity.
        Intent ringing = shadowOf(main).getNextStartedActivity();
        assertEquals(TRTCMainPreActivity.class.getName(), ringing.getComponent().getClassName());
    }

    @Test
    public void aCallOlderThanFortySecondsIsDropped() throws Exception {
        asUser("1002", () -> sendCustom(TIMConversationType.C2C, "1001", call("30000003")));
        // the invitation waits 45 s for 1001, who is not logged in
        Field inbox = com.tencent.imsdk.IMServer.class.getDeclaredField("inbox");
        inbox.setAccessible(true);
        Object waiting = ((java.util.Map<?, ?>) inbox.get(null)).get("1001");
        Object invite = ((List<?>) waiting).get(0);
        Field timestamp = invite.getClass().getDeclaredField("timestamp");
        timestamp.setAccessible(true);
        // The timestamp is in seconds, so subtracting 45 from the current seconds dates the
        // invitation 45 seconds back.
        timestamp.setLong(invite, System.currentTimeMillis() / 1000 - 45);
        MainActivity main = startLoggedIn();
        // When 1001 logs in and receives the backdated invitation, no activity may start.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forcedOfflineClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = startLoggedIn();
        // Reads the TIMUserStatusListener stored in TIMManager's private userConfig so it can be
        // invoked directly.
        Field config = TIMManager.class.getDeclaredField("userConfig");
        config.setAccessible(true);
        Field listener = TIMUserConfig.class.getDeclaredField("userStatusListener");
        listener.setAccessible(true);
        // the IM service tells the app that the account logged in on another phone
        ((TIMUserStatusListener) listener.get(config.get(TIMManager.getInstance()))).onForceOffline();
        settle();
        // Being forced offline must clear the login state and open LoginActivity.
        assertFalse(DQUtilOne.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
