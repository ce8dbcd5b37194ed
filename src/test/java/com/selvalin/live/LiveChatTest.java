/*
 * Exercises the chat panel of LivePlayActivity against the in-process IM: 1002 joins a group
 * through asUser, 1001 opens stream 1101, and messages flow both ways. sendToRoom builds group
 * messages with a text element first and an optional custom element carrying the nickname.
 * roomTexts reads the group back as 1002 to confirm what the server stored. The tests cover the
 * online count, nickname labels with and without the custom element, the input cursor, leaving the
 * group on destroy, and ignoring another room's messages.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the live room's chat: IM login by the server's user sig, the group, text with the nickname, the count, leaving. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest extends LiveTestBase {

    /** Text plus the custom element carrying the nickname, as the live rooms send it (plain text without one). */
    private static void sendToRoom(String group, String text, String nickName) {
        TIMMessage message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        TIMCustomElem custom = new TIMCustomElem();
        // The custom payload is built on every call but added only when a nickname is given, so a
        // null nickname yields a text-only message.
        custom.setData(("{\"cmd\":\"CustomTextMsg\",\"data\":{\"nickName\":\"" + nickName + "\",\"headPic\":\"\"}}").getBytes(StandardCharsets.UTF_8));
        message.addElement(textElem);
        if (nickName != null) {
            message.addElement(custom);
        }
        // An IM send error fails the calling test through this callback.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage m) {
            }
        });
    }

    /**
     * Fetches up to ten messages of live1061 as 1002 and returns the text of each message's first
     * element. The cast assumes every message in the group starts with a text element, as
     * sendToRoom's messages do. The list is returned after asUser, so the callback must have run
     * before asUser returns.
     */
    private static List<String> roomTexts() {
        List<String> out = new ArrayList<>();
        asUser("1002", () -> TIMManager.getInstance().getConversation(TIMConversationType.Group, "live1061")
                .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        for (TIMMessage m : list) {
                            out.add(((TIMTextElem) m.getElement(0)).getText());
                        }
                    }
                }));
        return out;
    }

    @Test
    public void chatsInTheRoomAndLeavesIt() {
        // 1002 joins before 1001 opens the page, so the room shows two people online.
        asUser("1002", () -> joinGroup("live1061"));
        loginAndStart("13800000001", "123456");
        // The controller is kept so the page can be taken through pause, stop and destroy at the
        // end.
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("streamId", "1101")).setup();
        settle();
        LivePlayActivity live = controller.get();
        assertTrue(texts(page(live)).contains("在线人数 2"));

        asUser("1002", () -> sendToRoom("live1061", "老师好", "红红"));
        ListView chat = live.findViewById(R.id.chat_list_view);
        layout(chat);
        assertTrue(texts(chat).contains("红红:"));
        assertTrue(texts(chat).contains("老师好"));
        // Without the nickname element, the line must be labelled with the sender's IM nickname
        // instead.
        asUser("1002", () -> sendToRoom("live1061", "听得清", null));
        layout(chat);
        assertTrue("the sender's IM nickname", texts(chat).contains("小红:"));

        EditText input = live.findViewById(R.id.et_video_common_text);
        // Typing 家 at index 1 of 大好 gives 大家好, and the cursor must end at 2, just after the
        // inserted character.
        input.setText("大好");
        input.setSelection(1);
        input.getText().insert(1, "家");
        assertEquals("the cursor stays after the typed character", 2, input.getSelectionStart());
        clickText(page(live), "发送");
        layout(chat);
        // The user's own message shows under the user's own name, and it must also reach the IM
        // group, as roomTexts confirms.
        assertTrue(texts(chat).contains("张小明:"));
        assertTrue(texts(chat).contains("大家好"));
        assertTrue(roomTexts().contains("大家好"));

        // Destroying the page must take 1001 out of the group.
        controller.pause().stop().destroy();
        settle();
        assertFalse(IMServer.groups.get("live1061").members.containsKey("1001"));
    }

    @Test
    public void messagesOfAnotherRoomAreNotShown() {
        asUser("1002", () -> joinGroup("live1062"));
        loginAndStart("13800000001", "123456");
        LivePlayActivity live = openLive("1101");
        asUser("1002", () -> sendToRoom("live1062", "别的房间", "红红"));
        ListView chat = live.findViewById(R.id.chat_list_view);
        layout(chat);
        // A message sent to live1062 must leave the adapter of the room opened for 1101 empty.
        assertEquals(0, chat.getAdapter().getCount());
    }
}
