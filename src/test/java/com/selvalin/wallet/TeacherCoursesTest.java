/*
 * Checks that a teacher account sees the class-control entry on the Me tab and that the entry
 * opens OneToOnePersonActivity. The first tab of that screen must list three courses, one of them
 * with its title, price and time. iv_right on that screen must then open OneToOneReleaseActivity.
 * firstTabList searches the fragment manager afresh on each call, because the fragment's view may
 * not exist yet when the activity starts.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.personcenter.OneToOnePersonActivity;
import com.selvalin.activity.personcenter.OneToOneReleaseActivity;
import com.selvalin.fragment.onetoone.OneToOnePersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherCoursesTest extends WalletTestBase {

    /** The first tab's fragment's list, once the server's answer has shown it. */
    static RecyclerView firstTabList(OneToOnePersonActivity screen) {
        // Returns null until a OneToOnePersonFragment has a view, so callers retry it inside
        // waitFor rather than calling it once.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneToOnePersonFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }

    /** A teacher opens their one-to-one courses from the Me tab; the button there opens publishing. */
    @Test
    public void teachersCoursesFromTheMeTab() {
        MainActivity main = startApp();
        login("13800000007", "123456");
        View me = openTab(main, "我的").getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_10_class_control).getVisibility());
        me.findViewById(R.id.tv_10_class_control).performClick();
        OneToOnePersonActivity screen = startNext(main, OneToOnePersonActivity.class);
        // The null check comes first so the adapter is read only after the fragment's view exists.
        waitFor(() -> firstTabList(screen) != null && firstTabList(screen).getAdapter().getItemCount() == 3);
        settle();
        // containsAll rather than equality, because three rows show more texts than the one course
        // checked here.
        assertTrue(texts(firstTabList(screen)).containsAll(java.util.List.of("初二数学一对一", "¥80.0", "2027-12-20 09:00")));

        screen.findViewById(R.id.iv_right).performClick();
        startNext(screen, OneToOneReleaseActivity.class);
    }
}
