/*
 * Exercises MainActivity's messages tab against the in-process IM. Other users send through asUser
 * before the app logs in as 1001. The tests then read the conversation list rows, open a chat, and
 * use the long-press and "+" popup menus. What the UI shows is compared with the IM's own
 * conversations. The popup helpers take the most recently shown PopupWindow from the application's
 * shadow, so each must run right after the tap that opened its menu.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.fragment.TXNewsFragment;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.txtui.menu.AddMoreGroupActivity;
import com.selvalin.uikit.modules.conversation.ConversationListLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The messages tab: conversations, a chat opened from it, pin/unpin/delete, the "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends IMTestSupport {

    /**
     * Fails unless the tab found under the label "消息" is a TXNewsFragment, then returns the list
     * inside its view.
     */
    private static ConversationListLayout list(MainActivity main) {
        Fragment tab = openTab(main, "消息");
        assertTrue(tab instanceof TXNewsFragment);
        return tab.getView().findViewById(R.id.conversation_list);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds each menu row through the adapter instead of reading the ListView's children, so it
     * works even when the popup list is not laid out. It clicks the first row whose texts include
     * the label and fails if none match.
     */
    private static void clickPopupItem(String label) {
        ListView items = latestPopup().getContentView().findViewById(R.id.pop_menu_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (texts(item).contains(label)) {
                items.performItemClick(item, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    @Test
    public void conversationShowsLastMessageAndUnreadAndOpensTheChat() {
        // Two messages from 1002 make one conversation whose last message is the second and whose
        // unread count is 2.
        asUser("1002", () -> {
            sendText("1001", "在吗");
            sendText("1001", "明天见");
        });
        MainActivity main = startLoggedIn();
        ConversationListLayout list = list(main);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = texts(row(list, 0));
        // The row's first two texts are the peer's name and the last message; the unread badge is
        // its last text.
        assertEquals(List.of("小红", "明天见"), shown.subList(0, 2));
        assertEquals("2", shown.get(shown.size() - 1));

        row(list, 0).performClick();
        ChatActivity chat = startNext(main, ChatActivity.class);
        settle();
        assertTrue(texts(root(chat)).containsAll(List.of("在吗", "明天见")));

        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("好的");
        chat.findViewById(R.id.send_btn).performClick();
        settle();
        assertTrue(texts(root(chat)).contains("好的"));
        // lastText reads the IM's conversation, so this proves the send reached the IM and not
        // just the chat view.
        assertEquals("好的", lastText(TIMConversationType.C2C, "1002"));

        // Switching to another tab and back makes the list refresh. Once the chat has been read,
        // the row no longer shows the count 2.
        chat.finish();
        openTab(main, "通讯录");
        openTab(main, "消息");
        settle();
        assertFalse(texts(row(list, 0)).contains("2"));
    }

    /**
     * Goes through MessageInfo's summary, the same text a conversation row shows for its last
     * message.
     */
    private static String lastText(TIMConversationType type, String peer) {
        return new com.selvalin.uikit.modules.message.MessageInfo(TIMManager.getInstance().getConversation(type, peer).getLastMsg()).getSummary();
    }

    /** Message times are in seconds: the next message is a second later. */
    private static void sleepPastSecond() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void longPressPinsUnpinsAndDeletes() {
        asUser("1002", () -> sendText("1001", "早"));
        // Without the gap both messages could share a timestamp and the order would not be fixed.
        // With it, 1004's newer message puts 小刚's conversation first.
        sleepPastSecond();
        asUser("1004", () -> sendText("1001", "晚"));
        MainActivity main = startLoggedIn();
        ConversationListLayout list = list(main);
        assertEquals("小刚", texts(row(list, 0)).get(0));

        // Pinning the second row (小红) lifts it above the newer conversation. Unpinning restores
        // the order by time, and deleting the top row leaves only 小红.
        row(list, 1).performLongClick();
        clickPopupItem("置顶聊天");
        assertEquals("小红", texts(row(list, 0)).get(0));

        row(list, 0).performLongClick();
        clickPopupItem("取消置顶");
        assertEquals("小刚", texts(row(list, 0)).get(0));

        row(list, 0).performLongClick();
        clickPopupItem("删除聊天");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小红", texts(row(list, 0)).get(0));
    }

    @Test
    public void plusMenuOpensGroupSearch() {
        MainActivity main = startLoggedIn();
        Fragment tab = openTab(main, "消息");
        tab.getView().findViewById(R.id.uikit_title_right_group).performClick();
        clickPopupItem("添加群组");
        // The group search screen is not built; only the started Intent's class and its isGroup
        // extra are checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMoreGroupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isGroup", false));
    }
}
