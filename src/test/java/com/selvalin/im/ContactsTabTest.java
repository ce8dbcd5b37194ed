/*
 * Tests the contacts tab of the main screen, reached through contacts. The list's first two rows
 * are fixed entries: new friends with a pending-request count, and group chats. Friends follow
 * them. Friend requests from other users are made through asUser, and the badge is expected to
 * update while the tab is open. Profiles, group lists and request pages are picked up with
 * startNext from the screen that launched them.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.contact.GroupListActivity;
import com.selvalin.txtui.contact.NewFriendActivity;
import com.selvalin.uikit.modules.contact.ContactListView;
import com.tencent.imsdk.TIMFriendshipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The contacts tab: new friends with the pending count, groups, friends and a friend's profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends IMTestSupport {

    /**
     * The tab is opened, settled and opened again. The second call returns the tab fragment whose
     * view holds the list.
     */
    private static ContactListView contacts(MainActivity main) {
        openTab(main, "通讯录");
        settle();
        Fragment tab = openTab(main, "通讯录");
        return tab.getView().findViewById(R.id.contact_listview);
    }

    private static ViewGroup list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void friendsGroupsAndAProfile() {
        makeFriends("1001", "1004");
        asUser("1004", () -> joinGroup("12345678"));
        asUser("1001", () -> joinGroup("12345678"));
        MainActivity main = startLoggedIn();
        ContactListView contacts = contacts(main);
        // Three rows: new friends, group chats and the single friend 小刚.
        assertEquals(3, contacts.getAdapter().getItemCount());
        assertEquals("新的朋友", texts(row(contacts, 0)).get(0));
        assertEquals("群聊", texts(row(contacts, 1)).get(0));
        assertTrue(texts(row(contacts, 2)).contains("小刚"));

        row(contacts, 2).performClick();
        FriendProfileActivity profile = startNext(main, FriendProfileActivity.class);
        waitFor(() -> texts(root(profile)).contains("账号 : 13800000004"));
        assertTrue(texts(root(profile)).contains("小刚"));
        profile.findViewById(R.id.friend_send_message).performClick();
        ChatActivity chat = startNext(profile, ChatActivity.class);
        assertTrue(texts(root(chat)).contains("小刚"));

        row(contacts, 1).performClick();
        GroupListActivity groups = startNext(main, GroupListActivity.class);
        ViewGroup rows = list(groups, R.id.group_list);
        assertEquals(1, rows.getChildCount());
        // The group row shows only the group id.
        assertEquals(List.of("12345678"), texts(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();
        startNext(groups, ChatActivity.class);
    }

    @Test
    public void pendingRequestCountThenAcceptAndRefuse() {
        asUser("1002", () -> requestFriend("1001"));
        MainActivity main = startLoggedIn();
        ContactListView contacts = contacts(main);
        // The pending count is shown as a second text on the new-friends row.
        assertEquals(List.of("新的朋友", "1"), texts(row(contacts, 0)));

        asUser("1003", () -> requestFriend("1001"));
        // A second request raises the count to 2 on the already open list.
        assertEquals(List.of("新的朋友", "2"), texts(row(contacts, 0)));

        row(contacts, 0).performClick();
        NewFriendActivity requests = startNext(main, NewFriendActivity.class);
        ViewGroup rows = list(requests, R.id.new_friend_list);
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("小红", texts(first).get(0));
        // After the first request is accepted, the remaining request moves to index 0 and is
        // refused, leaving the list empty with its placeholder.
        first.findViewById(R.id.new_friend_agree).performClick();
        settle();
        rows.getChildAt(0).findViewById(R.id.new_friend_refuse).performClick();
        settle();
        assertEquals(0, rows.getChildCount());
        assertTrue(texts(root(requests)).contains("暂无好友申请"));

        // Only the accepted requester becomes a friend. The badge disappears once nothing is
        // pending.
        assertTrue(TIMFriendshipManager.getInstance().queryFriend("1002") != null);
        assertTrue(TIMFriendshipManager.getInstance().queryFriend("1003") == null);
        assertEquals(List.of("新的朋友"), texts(row(contacts, 0)));
        // Switching tabs away and back reloads the list, putting 小红 at position 3.
        openTab(main, "消息");
        openTab(main, "通讯录");
        settle();
        assertTrue(texts(row(contacts, 3)).contains("小红"));
    }
}
