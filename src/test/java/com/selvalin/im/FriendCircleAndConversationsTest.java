/*
 * Tests the friend-circle tab of the main screen and the older my-conversations page. The tab is
 * opened twice, settling in between, to get the fragment. Its two title icons are checked through
 * the toasts they raise. The conversation page must list a conversation that already exists and
 * open it in the chat screen.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.TXIM.MyConversationActivity;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.uikit.modules.conversation.ConversationListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The friend-circle tab as its code builds it, and "my conversations" of the older user centre. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleAndConversationsTest extends IMTestSupport {

    @Test
    public void friendCircleTabShowsItsTitleBarAndList() {
        MainActivity main = startLoggedIn();
        openTab(main, "优教圈");
        settle();
        Fragment tab = openTab(main, "优教圈");
        RecyclerView list = tab.getView().findViewById(R.id.smart_recycle_view);
        assertTrue(list.getLayoutManager() != null);
        tab.getView().findViewById(R.id.iv_right).performClick();
        // The right icon raises a "+" toast and the left one a "朋友圈" toast.
        assertEquals("+", ShadowToast.getTextOfLatestToast());
        tab.getView().findViewById(R.id.iv_left).performClick();
        assertEquals("朋友圈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myConversationsListsAndOpensChats() {
        // 1004 writes before the app starts, so the conversation already exists when the page
        // loads.
        asUser("1004", () -> sendText("1001", "作业收到了吗"));
        startLoggedIn();
        MyConversationActivity page = Robolectric.buildActivity(MyConversationActivity.class).setup().get();
        settle();
        // The page title is matched with its leading space, as it is shown.
        assertTrue(texts(root(page)).contains(" 我的会话"));
        ConversationListLayout list = page.findViewById(R.id.conversation_list);
        assertTrue(texts(row(list, 0)).containsAll(java.util.List.of("小刚", "作业收到了吗")));
        row(list, 0).performClick();
        ChatActivity chat = startNext(page, ChatActivity.class);
        assertTrue(texts(root(chat)).contains("作业收到了吗"));
    }
}
