/*
 * Drives the home tab's "more" links under Robolectric on a 400dp by 3000dp screen. Each test
 * first fixes the user's area, either by faking a granted high-accuracy location fix or by
 * choosing a row in the city picker. It then starts the app, clicks a more link on the home
 * fragment and waits for the list screen to reach the expected row count. The second test goes on
 * from the education list into one activity's detail screen and checks its name and place.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.edu.EducationHDActivity;
import com.selvalin.activity.personcenter.CitySelectActivity;
import com.selvalin.activity.personcenter.HomeActListActivity;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeActListTest extends WalletTestBase {

    /**
     * Builds a fresh city picker and clicks the first row whose rendered text contains the name.
     * The selected-area flag is stored before the picker starts. If no row matches, an
     * AssertionError ends the test, so the area is never silently left unset.
     */
    private static void chooseCity(String name) {
        SPUtils.putBoolean("handler_selected_area", true);
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = city.findViewById(R.id.lv_city);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no recycled view, so each row is built from the adapter even
            // when it is not laid out on screen.
            if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** A located user stores the district (秦淮区, 320102); the more-activities of its city are theirs too. */
    @Test
    public void aLocatedUserSeesTheActivitiesOfTheCity() {
        // Location mode, both location permissions and a system property holding coordinates and
        // place names together make up the fix that the picker built next reads.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
                android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("selvalin.location", "32.03,118.79,南京市,江苏省,秦淮区");
        Robolectric.buildActivity(CitySelectActivity.class).setup();
        // The wait blocks until the located district's id is stored, so clearing the property
        // cannot race the lookup.
        waitFor(() -> "320102".equals(SPUtils.getString("area_id", "")));
        System.clearProperty("selvalin.location");
        MainActivity main = startApp();
        // The home fragment is looked up by its tab tag. Its more links may only appear after data
        // loads, which is why the test waits before clicking.
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        waitFor(() -> home.findViewById(R.id.tv_cook_more) != null);
        home.findViewById(R.id.tv_cook_more).performClick();
        RecyclerView cookList = startNext(main, HomeActListActivity.class).findViewById(R.id.swipe_target);
        // Two rows show that the list was filtered by the city of the stored district, the same
        // count the city-choosing test gets.
        waitFor(() -> cookList.getAdapter().getItemCount() == 2);
    }

    /** The home tab's "more" links list the city's activities of their type; one opens its detail. */
    @Test
    public void moreEducationActivitiesOpenTheirDetail() {
        chooseCity("南京");
        MainActivity main = startApp();
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        waitFor(() -> home.findViewById(R.id.tv_cook_more) != null);
        home.findViewById(R.id.tv_cook_more).performClick();
        HomeActListActivity cook = startNext(main, HomeActListActivity.class);
        RecyclerView cookList = cook.findViewById(R.id.swipe_target);
        waitFor(() -> cookList.getAdapter().getItemCount() == 2);

        // The home fragment's view is still held from the first click, so the education link is
        // clicked on the same view.
        home.findViewById(R.id.tv_edu_more).performClick();
        HomeActListActivity more = startNext(main, HomeActListActivity.class);
        RecyclerView list = more.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Settling lets the single row bind before its text is compared.
        settle();
        assertEquals(List.of("欢迎参观校园。"), texts(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        EducationHDActivity detail = startNext(more, EducationHDActivity.class);
        // The detail fills in asynchronously; once the name has arrived, the location field can be
        // read directly.
        waitFor(() -> "开放日".equals(((TextView) detail.findViewById(R.id.tv_act_name)).getText().toString()));
        assertEquals("鼓楼区", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
    }
}
