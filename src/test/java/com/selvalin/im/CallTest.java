/*
 * Tests voice and video calls made through the IM layer, with one user driving the app and other
 * users acting through asUser. Outgoing calls go from a chat's more panel. The call screen is
 * started by hand from the intent the chat asked for, since the test runner only records it. Call
 * signals are custom IM messages whose JSON carries roomID, isHangup and related keys; lastCustom
 * reads what the peer last received. Incoming calls are simulated by sending invite's JSON from
 * 1002 to the logged-in 1001.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.txtrtc.TRTCMainActivity;
import com.selvalin.txtrtc.TRTCMainPreActivity;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.txtui.menu.ChoosePeopleActivity;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Video and voice calls: placed from a chat (one peer or chosen group members), and incoming. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends IMTestSupport {

    /**
     * Runs before every test, so any ring the call screens try to play does not fail inside the
     * emulated media player.
     */
    @Before
    public void ringtone() {
        // The ring is a sound file: the device's player is told it can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The last message the user has in the conversation, as its custom data. */
    private static String lastCustom(String user, TIMConversationType type, String peer) {
        // The lambda runs as another user, so the result is carried out through an
        // AtomicReference. The last message's first element must be a custom element: any other
        // kind makes the cast throw. Its bytes are decoded as UTF-8 so the JSON can be matched as
        // text.
        AtomicReference<String> data = new AtomicReference<>();
        asUser(user, () -> {
            TIMMessage last = TIMManager.getInstance().getConversation(type, peer).getLastMsg();
            data.set(new String(((TIMCustomElem) last.getElement(0)).getData(), StandardCharsets.UTF_8));
        });
        return data.get();
    }

    @Test
    public void oneToOneVideoCallInvitesOpensTheCallAndHangsUp() {
        startLoggedIn();
        ChatActivity chat = ChatTest.openChat(TIMConversationType.C2C, "1002");
        ChatTest.clickMore(chat, "视频通话");
        // The chat starts the call screen directly. The intent's roomId and content "1" are
        // checked against the invite below.
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), call.getComponent().getClassName());
        String room = call.getStringExtra("roomId");
        assertEquals("1", call.getStringExtra("content"));
        // The invite is read from the callee's side, 1002's conversation with 1001. It must carry
        // the same roomID as the intent and isHangup "2", the value the invite helper below also
        // uses for a new call.
        String invite = lastCustom("1002", TIMConversationType.C2C, "1001");
        assertTrue(invite.contains("\"roomID\":\"" + room + "\"") && invite.contains("\"isHangup\":\"2\""));

        // Builds the screen from the recorded intent, so it sees exactly the extras the chat
        // passed.
        TRTCMainActivity screen = Robolectric.buildActivity(TRTCMainActivity.class, call).setup().get();
        assertTrue(texts(root(screen)).containsAll(java.util.List.of("视频通话", "小红")));
        screen.findViewById(R.id.iv_trtc_hangup).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // After hanging up, the peer's last message must switch to isHangup "1" and name 1001 as
        // the one who hung up.
        String hangup = lastCustom("1002", TIMConversationType.C2C, "1001");
        assertTrue(hangup.contains("\"isHangup\":\"1\"") && hangup.contains("\"hangupId\":\"1001\""));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void groupCallRegistersTheChosenMembers() {
        // Three users are in the group, but the chooser must list only two of them.
        asUser("1002", () -> joinGroup("55556666"));
        asUser("1004", () -> joinGroup("55556666"));
        asUser("1001", () -> joinGroup("55556666"));
        startLoggedIn();
        ChatActivity chat = ChatTest.openChat(TIMConversationType.Group, "55556666");
        ChatTest.clickMore(chat, "语音通话");
        ChoosePeopleActivity choose = startNext(chat, ChoosePeopleActivity.class);
        LinearLayout members = choose.findViewById(R.id.choose_people_list);
        assertEquals(2, members.getChildCount());
        ((CheckBox) members.getChildAt(0)).setChecked(true);
        choose.findViewById(R.id.uikit_title_right_group).performClick();
        // Confirming closes the chooser with result 301. The chat gets that result only when it is
        // handed back by hand through receiveResult, with the chooser's result intent.
        assertEquals(301, shadowOf(choose).getResultCode());
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 301, shadowOf(choose).getResultIntent());
        // Registering the room on the server is asynchronous, so this polls the server's im store.
        // Its rooms map holds one member-id set per room.
        waitFor(() -> {
            Map<String, Set<String>> rooms = (Map<String, Set<String>>) server.store().area("im").get("rooms");
            return rooms.values().stream().anyMatch(m -> m.size() == 2);
        });
        Map<String, Set<String>> rooms = (Map<String, Set<String>>) server.store().area("im").get("rooms");
        assertTrue(rooms.values().stream().anyMatch(m -> m.containsAll(java.util.List.of("1001", "1002"))));
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isGroup", false));
    }

    /**
     * Builds the JSON a call invitation from 1002 to 1001 and 1002 carries: isHangup "2", isVideo
     * "1", an empty hangupId.
     */
    private static String invite(String room) {
        return "{\"roomID\":\"" + room + "\",\"videoUserId\":\"1002\",\"memberIDs\":\"1001,1002\",\"hangupId\":\"\","
                + "\"isHangup\":\"2\",\"isVideo\":\"1\",\"videoContent\":\"1002邀请你聊天\"}";
    }

    /**
     * When the invite from 1002 arrives, the main screen must start the ringing screen. That
     * screen is then built from the same intent, and after settling it must show the call kind and
     * the caller's name.
     */
    private static TRTCMainPreActivity ringing(MainActivity main) {
        asUser("1002", () -> sendCustom(TIMConversationType.C2C, "1001", invite("30000001")));
        Intent pre = shadowOf(main).getNextStartedActivity();
        assertEquals(TRTCMainPreActivity.class.getName(), pre.getComponent().getClassName());
        TRTCMainPreActivity screen = Robolectric.buildActivity(TRTCMainPreActivity.class, pre).setup().get();
        settle();
        assertTrue(texts(root(screen)).containsAll(java.util.List.of("视频通话", "小红")));
        return screen;
    }

    @Test
    public void incomingCallRingsAndIsRejected() {
        MainActivity main = startLoggedIn();
        TRTCMainPreActivity screen = ringing(main);
        // Closing the ringing screen rejects the call: it finishes and sends the caller isHangup
        // "1" with 已拒绝.
        screen.findViewById(R.id.iv_video_close).performClick();
        settle();
        assertTrue(screen.isFinishing());
        String reply = lastCustom("1002", TIMConversationType.C2C, "1001");
        assertTrue(reply.contains("\"isHangup\":\"1\"") && reply.contains("已拒绝"));
    }

    @Test
    public void incomingCallIsAnswered() {
        MainActivity main = startLoggedIn();
        TRTCMainPreActivity screen = ringing(main);
        // Answering hands the invite's room 30000001 to the call screen with isMainPre set, and
        // closes the ringing screen.
        screen.findViewById(R.id.iv_video_connect).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("30000001", call.getStringExtra("roomId"));
        assertTrue(call.getBooleanExtra("isMainPre", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callScreenClosesWhenThePeerHangsUp() {
        startLoggedIn();
        ChatActivity chat = ChatTest.openChat(TIMConversationType.C2C, "1002");
        ChatTest.clickMore(chat, "语音通话");
        Intent call = shadowOf(chat).getNextStartedActivity();
        TRTCMainActivity screen = Robolectric.buildActivity(TRTCMainActivity.class, call).setup().get();
        String room = call.getStringExtra("roomId");
        // The peer answers with the invite turned into a rejection (isHangup "1", 已拒绝) for the
        // same room. That alone must close the open call screen.
        asUser("1002", () -> sendCustom(TIMConversationType.C2C, "1001", invite(room)
                .replace("\"isHangup\":\"2\"", "\"isHangup\":\"1\"").replace("1002邀请你聊天", "已拒绝")));
        assertTrue(screen.isFinishing());
        // In the conversation list that signal must show only as the generic custom-message
        // summary.
        String card = new MessageInfo(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1002").getLastMsg()).getSummary();
        assertEquals("[自定义消息]", card);
    }
}
