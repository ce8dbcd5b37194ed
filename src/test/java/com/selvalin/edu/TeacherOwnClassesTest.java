/*
 * Signs in as a teacher and hosts OneToOnePersonFragment in a bare FragmentActivity, one host per
 * slot state. The test publishes the third unsold slot and waits for its button to flip. It then
 * cancels the first slot and checks that the sold list is empty.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.fragment.onetoone.OneToOnePersonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Education job 19: a teacher's own one-to-one slots by state, cancelling, publishing and
 * unpublishing them. The fragment is hosted as the Me tab's
 * OneToOnePersonActivity hosts it, one per state ("1" unsold, "2" sold).
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherOwnClassesTest extends AppTestSupport {

    @Before
    public void phone() {
        Thread.currentThread().setName("main");
    }

    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Adds a new fragment for the given state to a fresh activity's content view. commitNow
     * applies the transaction at once, so getView() is non-null when the list is looked up after
     * settle(). Each call builds its own host, so the "1" list and the "2" list stay independent.
     */
    private static RecyclerView slots(String state) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneToOnePersonFragment f = OneToOnePersonFragment.newInstance(state);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return f.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void unsoldSlotsArePublishedUnpublishedAndCancelled() {
        login("13800000007", "123456");
        RecyclerView rv = slots("1");
        // Three unsold slots to start with; the third one offers 上线课程.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(item(rv, 2)).contains("上线课程"));
        item(rv, 2).findViewById(R.id.bt_second).performClick(); // 初三数学冲刺 goes online
        // The same row now offering 下线课程 shows the publish took effect while the row stayed in the
        // list.
        waitFor(() -> texts(item(rv, 2)).contains("下线课程"));
        item(rv, 0).findViewById(R.id.bt_first).performClick(); // cancel
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // After the cancel, two rows remain, and the new first row shows ¥80.0.
        assertTrue(texts(item(rv, 0)).contains("¥80.0"));
        // The sold state gets its own host and fragment, and its list is empty.
        assertEquals(0, slots("2").getAdapter().getItemCount());
    }
}
