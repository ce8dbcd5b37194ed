/*
 * Tests the chat screens, with one user in the app and other users sending, joining groups or
 * checking results through asUser. openChat, messages and clickMore are package-wide helpers that
 * CallTest also uses to reach a chat and its more panel. Screens that the app starts are picked up
 * with startNext, or, where a result is expected, fed back through receiveResult. Each check runs
 * after settle, so asynchronous IM work has finished.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvalin.R;
import com.selvalin.activity.personcenter.TransferAccountActivity;
import com.selvalin.activity.personcenter.TransferResultActivity;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.menu.AddMoreDetailActivity;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** One-to-one and group chat: messages, the title and avatars, friend requests, transfers. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends IMTestSupport {

    /**
     * The chat name is set to the id, so a title showing a real name has come from the screen's
     * own lookup. settle lets the history and profile loads finish before the screen is used.
     */
    static ChatActivity openChat(TIMConversationType type, String id) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        return chat;
    }

    static RecyclerView messages(Activity chat) {
        return chat.findViewById(R.id.chat_message_layout);
    }

    /**
     * Opens the more panel and clicks the first entry whose texts include action, then settles. If
     * no entry matches, the test fails naming the action.
     */
    static void clickMore(Activity chat, String action) {
        chat.findViewById(R.id.more_btn).performClick();
        android.view.ViewGroup panel = chat.findViewById(R.id.more_groups);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (texts(panel.getChildAt(i)).contains(action)) {
                panel.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    @Test
    public void strangersChatTitleOpensTheAddPageAndSendsARequest() {
        // The message is sent before the app starts, so it must come from the loaded history.
        asUser("1002", () -> sendText("1001", "你好,我是小红"));
        startLoggedIn();
        ChatActivity chat = openChat(TIMConversationType.C2C, "1002");
        assertTrue(texts(root(chat)).contains("你好,我是小红"));

        // In a chat with a non-friend, the title's right button leads to the add-friend page.
        chat.findViewById(R.id.uikit_title_right_group).performClick();
        settle();
        AddMoreDetailActivity add = startNext(chat, AddMoreDetailActivity.class);
        // The page fills in the account asynchronously, so the test waits for it before sending
        // the request.
        waitFor(() -> texts(root(add)).contains("账号 : 13800000002"));
        add.findViewById(R.id.uikit_title_right_group).performClick();
        settle();
        assertEquals("等待好友审核同意", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // The request is checked from the receiver's side with pendency type 1. An error leaves
        // the count at 0 and fails the assertion.
        AtomicInteger pending = new AtomicInteger();
        asUser("1002", () -> {
            TIMFriendPendencyRequest request = new TIMFriendPendencyRequest();
            request.setTimPendencyGetType(1);
            TIMFriendshipManager.getInstance().getPendencyList(request, new TIMValueCallBack<TIMFriendPendencyResponse>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMFriendPendencyResponse response) {
                    pending.set(response.getItems().size());
                }
            });
        });
        assertEquals(1, pending.get());
    }

    @Test
    public void friendsAvatarOpensTheProfileAndGroupChatSendsToMembers() {
        // Friendship is set up first. The avatar in the 1004 chat then opens the friend profile
        // showing 小刚.
        makeFriends("1001", "1004");
        asUser("1004", () -> {
            joinGroup("87654321");
            sendText("1001", "周末爬山");
        });
        asUser("1001", () -> joinGroup("87654321"));
        startLoggedIn();
        ChatActivity chat = openChat(TIMConversationType.C2C, "1004");
        // Row 0 is 1004's message, shown on the left, and its avatar is the click target.
        View left = row(messages(chat), 0);
        left.findViewById(R.id.msg_left_avatar).performClick();
        settle();
        FriendProfileActivity profile = startNext(chat, FriendProfileActivity.class);
        assertTrue(texts(root(profile)).contains("小刚"));

        ChatActivity group = openChat(TIMConversationType.Group, "87654321");
        ((EditText) group.findViewById(R.id.chat_message_input)).setText("大家好");
        group.findViewById(R.id.send_btn).performClick();
        settle();
        assertTrue(texts(row(messages(group), 0)).contains("大家好"));
        // The group message must reach other members: 1004 sees exactly one unread message in the
        // group.
        AtomicInteger got = new AtomicInteger();
        asUser("1004", () -> got.set((int) com.tencent.imsdk.TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, "87654321").getUnreadMessageNum()));
        assertEquals(1, got.get());
    }

    @Test
    public void transferShowsTheCardOnBothSides() {
        startLoggedIn();
        ChatActivity chat = openChat(TIMConversationType.C2C, "1004");
        clickMore(chat, "转账");
        Intent transfer = shadowOf(chat).getNextStartedActivity();
        assertEquals(TransferAccountActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("1004", transfer.getStringExtra("targetUserId"));
        // Simulates the transfer page answering with code 302, 50 as the amount, a note under the
        // key remake and a time.
        shadowOf(chat).receiveResult(transfer, 302, new Intent().putExtra("transferMoney", "50")
                .putExtra("remake", "饭钱").putExtra("transferTime", "2026-12-16 10:00"));
        settle();
        View card = row(messages(chat), 0);
        // The card shows the amount with 元 appended, 50 → "50元", and names the payee.
        assertTrue(texts(card).containsAll(java.util.List.of("50元", "转账给小刚")));
        card.findViewById(R.id.rl_contain_view).performClick();
        Intent result = shadowOf(chat).getNextStartedActivity();
        assertEquals(TransferResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("50", result.getStringExtra("money"));

        // The static current-user id is switched to 1004 so the receiver's copy of the card
        // renders as received (已收款).
        com.selvalin.base.UserMessage.userId = "1004";
        asUser("1004", () -> {
            ChatActivity other = openChat(TIMConversationType.C2C, "1001");
            assertTrue(texts(row(messages(other), 0)).containsAll(java.util.List.of("50元", "已收款")));
        });
    }

    @Test
    public void olderScreensOpenTheChatWithTheHostsName() throws Exception {
        startLoggedIn();
        // An empty parcel yields a DataBean with default fields. Only userName is then set by
        // reflection, since the test needs nothing else.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        HostListres.DataBean host = HostListres.DataBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        java.lang.reflect.Field name = HostListres.DataBean.class.getDeclaredField("userName");
        name.setAccessible(true);
        name.set(host, "王老师");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.selvalin.TXIM.ChatActivity.class)
                .putExtra("HostListres.DataBean", host).putExtra("identify", "1002").putExtra("type", "C2C");
        // The older chat screen takes the peer from identify and type "C2C", and must show the
        // host's name from the bean as its title.
        Activity chat = Robolectric.buildActivity(com.selvalin.TXIM.ChatActivity.class, intent).setup().get();
        settle();
        assertTrue(texts(root(chat)).contains("王老师"));
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("老师好");
        chat.findViewById(R.id.send_btn).performClick();
        settle();
        assertTrue(texts(root(chat)).contains("老师好"));
    }
}
