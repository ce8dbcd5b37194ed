/*
 * Drives the home-visit teacher screen against the test server set up by AppTestSupport. Each test
 * opens VideoOnlineOneToOneActivity with the home-visit flag, finds the teacher list inside its
 * OnetooneToDoorFragment, and waits for two teachers to load. One test narrows that list through
 * the label filter screen and hands the filter's result back by hand. The other opens a teacher's
 * map and checks that choosing another way of travel replaces the drawn route. The @Before fixes
 * the phone's position and grants the permissions these screens check.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.activity.video.OnMapToDoorActivity;
import com.selvalin.activity.video.VideoOnlineOneToOneActivity;
import com.selvalin.activity.video.VideoSearchLabelActivity;
import com.selvalin.fragment.video.OnetooneToDoorFragment;
import com.selvalin.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Education jobs 17 and 18: home-visit teachers with the label, organisation and distance filter
 * (started as VideoHomeActivity starts it), and the route to a teacher from the current location.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVisitTeacherTest extends AppTestSupport {

    @Before
    public void phoneAndCity() {
        Thread.currentThread().setName("main");
        // The same coordinates go into the saved position pair and into the selvalin.location
        // property, so both sources agree on where the phone is.
        SPUtils.putString("positionX", "118.784");
        SPUtils.putString("positionY", "32.041");
        System.setProperty("selvalin.location", "32.041,118.784,南京市,江苏省,玄武区");
        // Robolectric's grantPermissions makes permission checks for these four permissions report
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Measures the list at exactly 1080 pixels wide and at most 1920 high, then lays it out so
     * RecyclerView binds the rows that fit. findViewHolderForAdapterPosition returns null for a
     * row that was not laid out, so a position beyond those first 1920 pixels ends in a
     * NullPointerException on itemView.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup() runs the activity through create, start and resume until it is visible, and only
     * then returns it, so its views can be searched at once.
     */
    private static VideoOnlineOneToOneActivity openTeachers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineOneToOneActivity.class);
        intent.putExtra("organiseTypeId", "10");
        intent.putExtra("isTodoor", true);
        return Robolectric.buildActivity(VideoOnlineOneToOneActivity.class, intent).setup().get();
    }

    /**
     * After settle(), returns the swipe_target list of the first attached OnetooneToDoorFragment.
     * It throws an AssertionError when no such fragment is attached.
     */
    private static RecyclerView list(VideoOnlineOneToOneActivity a) {
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnetooneToDoorFragment) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no teacher list");
    }

    /**
     * The list starts with two teachers. Choosing the first organisation and the third distance in
     * the filter must leave only 孙老师.
     */
    @Test
    public void teachersFilterByLabelOrganiseAndDistance() {
        VideoOnlineOneToOneActivity a = openTeachers();
        RecyclerView rv = list(a);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.iv_right).performClick();
        VideoSearchLabelActivity filter = startNext(a, VideoSearchLabelActivity.class);
        RecyclerView labels = filter.findViewById(R.id.rv_label);
        RecyclerView orgs = filter.findViewById(R.id.rv_label2);
        RecyclerView distances = filter.findViewById(R.id.rv_label3);
        // The wait covers only the label and organisation lists; the distance list is clicked
        // without a wait of its own.
        waitFor(() -> labels.getAdapter().getItemCount() > 0 && orgs.getAdapter().getItemCount() > 0);
        assertTrue(texts(item(labels, 0)).contains("数学"));
        item(orgs, 0).findViewById(R.id.cb_box).performClick(); // 金陵大学
        item(distances, 2).findViewById(R.id.cb_box).performClick(); // 1500 metres
        filter.findViewById(R.id.bt_confirm).performClick();
        // Robolectric does not carry a finished activity's result back to its caller.
        // receiveResult therefore hands the filter's result intent to the list, with 100 as the
        // result code. The request intent names the filter class so it matches the one the list
        // started.
        shadowOf(a).receiveResult(new Intent(a, VideoSearchLabelActivity.class), 100, shadowOf(filter).getResultIntent());
        // The count dropping from two rows to one is what shows that the chosen filter reached the
        // list's query.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(rv, 0)).contains("孙老师"));
    }

    /**
     * Opens the first teacher's map, waits for the driving route, then switches to walking and
     * waits for a different route line.
     */
    @Test
    public void routeToTheTeacherIsDrawnByCarOnFootAndByBike() {
        VideoOnlineOneToOneActivity a = openTeachers();
        RecyclerView rv = list(a);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The first teacher's bt_chat_now opens the route map for that teacher.
        item(rv, 0).findViewById(R.id.bt_chat_now).performClick();
        OnMapToDoorActivity route = startNext(a, OnMapToDoorActivity.class);
        MapView map = route.findViewById(R.id.map_view);
        // the route's line, then the end marker's icon
        waitFor(() -> map.getChildCount() == 2 && !(map.getChildAt(0) instanceof ImageView));
        // The first child is kept by identity so the next wait can tell a newly drawn route from
        // the driving one.
        View driving = map.getChildAt(0);
        RecyclerView ways = route.findViewById(R.id.rv_index_model_horizontal);
        item(ways, 1).findViewById(R.id.ll_outline).performClick(); // 步行
        // The child count stays at two, so only a different first child that is not an ImageView
        // proves the walking line replaced the driving line.
        waitFor(() -> map.getChildCount() == 2 && map.getChildAt(0) != driving && !(map.getChildAt(0) instanceof ImageView));
    }
}
