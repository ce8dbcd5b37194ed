/*
 * Checks which screen the app opens after a QR scan from the messages tab. The outcome depends on
 * whether the scanned account is a friend of 1001, a stranger, unknown, or 1001 itself. The scan
 * helper opens the "+" menu, taps its first item, and answers the scanner's Intent with a
 * SCAN_RESULT extra, as if the camera had read the text. Screens started after the scan are read
 * from the application's shadow through nextFromApp, not from MainActivity's.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.menu.AddMoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scanning a user's QR code from the messages tab: the profile of a friend, else the add page. */
@RunWith(RobolectricTestRunner.class)
public class ScanFriendTest extends IMTestSupport {

    /** Taps "+", then "扫一扫", and the scanner answers with the text. */
    private static void scan(MainActivity main, String text) {
        Fragment tab = openTab(main, "消息");
        tab.getView().findViewById(R.id.uikit_title_right_group).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
        // The adapter builds row 0 directly. Its first text must be "扫一扫", or the test would tap
        // the wrong item.
        View scanItem = items.getAdapter().getView(0, null, items);
        assertEquals("扫一扫", texts(scanItem).get(0));
        items.performItemClick(scanItem, 0, 0);
        // The scanner itself never runs; its Intent is handed back with RESULT_OK and the scanned
        // text.
        Intent scanner = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        settle();
    }

    private static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void strangerOpensTheAddPageWithItsAccount() {
        MainActivity main = startLoggedIn();
        // No makeFriends here, so 1002 is a stranger and the add page opens with the scanned id in
        // userId.
        scan(main, "1002");
        Intent add = nextFromApp();
        assertEquals(AddMoreDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1002", add.getStringExtra("userId"));

        AddMoreDetailActivity page = Robolectric.buildActivity(AddMoreDetailActivity.class, add).setup().get();
        // The add page loads the profile asynchronously, and it shows the phone number as 账号
        // rather than the IM id.
        waitFor(() -> texts(root(page)).contains("账号 : 13800000002"));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void friendOpensTheProfileAsANewTask() {
        // 1001 asks and 1002 accepts, so 1002 is a friend before the app starts.
        makeFriends("1001", "1002");
        MainActivity main = startLoggedIn();
        scan(main, "1002");
        Intent profile = nextFromApp();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue((profile.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // 1004 is not befriended in this test, yet the profile opens too; the assertion message
        // calls it the server's friend.
        scan(main, "1004");
        assertEquals("the server's friend", FriendProfileActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void unknownCodeAndOwnCodeShowTheError() {
        MainActivity main = startLoggedIn();
        // An unknown id and 1001's own id both end in the same "查询出错" toast, and the final check
        // shows neither started a screen.
        scan(main, "9999");
        assertEquals("查询出错", ShadowToast.getTextOfLatestToast());
        scan(main, "1001");
        assertEquals("查询出错", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextFromApp());
    }
}
