/*
 * Drives the group search and join screens through Robolectric against the in-process IM. The
 * search helper builds a fresh search page with the group flag, types an id and taps search. Each
 * test then checks what the page shows and what the IM recorded. Tests that need an existing group
 * first have 1002 join it before the app logs in as 1001.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selvalin.R;
import com.selvalin.txtui.menu.AddMoreGroupActivity;
import com.selvalin.txtui.menu.AddMoreGroupDetailActivity;
import com.tencent.imsdk.IMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding a group by its 8-digit id and joining it (from the "+" menu's 添加群组). */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest extends IMTestSupport {

    /**
     * Builds a new page on every call, so no earlier input or result carries over. The isGroup
     * extra is the one MessagesTabTest checks on the "+" menu's Intent.
     */
    private static AddMoreGroupActivity search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMoreGroupActivity.class).putExtra("isGroup", true);
        AddMoreGroupActivity page = Robolectric.buildActivity(AddMoreGroupActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_input)).setText(text);
        page.findViewById(R.id.tv_search).performClick();
        // The toast and the result row are only read after settle, so they reflect this search and
        // not an earlier one.
        settle();
        return page;
    }

    @Test
    public void findsTheGroupAndJoinsIt() {
        // 1002 joins first so that group 20261216 is in the IM and the search has something to
        // find.
        asUser("1002", () -> joinGroup("20261216"));
        startLoggedIn();
        AddMoreGroupActivity page = search("20261216");
        assertTrue(texts(root(page)).contains("20261216"));
        // Tapping the result row opens the detail page, which labels the group id as "账号 : ...".
        page.findViewById(R.id.rl_search_contain).performClick();
        AddMoreGroupDetailActivity detail = startNext(page, AddMoreGroupDetailActivity.class);
        assertTrue(texts(root(detail)).contains("账号 : 20261216"));
        detail.findViewById(R.id.uikit_title_right_group).performClick();
        settle();
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        // The join is checked twice: by the toast, and by 1001 appearing in the IM's member map
        // for that group.
        assertTrue(IMServer.groups.get("20261216").members.containsKey("1001"));
    }

    @Test
    public void wrongLengthAndUnknownGroupsAreRefused() {
        startLoggedIn();
        // Seven digits fail the length check and give their own toast, different from the unknown
        // eight-digit id that follows.
        search("1234567");
        assertEquals("请正确输入群组ID", ShadowToast.getTextOfLatestToast());
        AddMoreGroupActivity page = search("99999999");
        assertEquals("暂无该群组", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.rl_search_contain).getVisibility());
    }

    @Test
    public void anUnknownGroupHidesTheEarlierResult() {
        asUser("1002", () -> joinGroup("20261216"));
        startLoggedIn();
        // Unlike search(), this reuses the same page, so it checks that a failed second search
        // hides the row the first search had shown.
        AddMoreGroupActivity page = search("20261216");
        ((EditText) page.findViewById(R.id.et_input)).setText("99999999");
        page.findViewById(R.id.tv_search).performClick();
        settle();
        assertEquals("暂无该群组", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.rl_search_contain).getVisibility());
    }
}
