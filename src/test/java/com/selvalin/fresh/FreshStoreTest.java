/*
 * Checks picking a pick-up store on the map for checkout. The test logs in, stores an area and
 * grants location permissions, then opens the store chooser and waits for its list. From there it
 * opens the map, taps a marker and passes the map's result back to the chooser by hand. It then
 * checks the chooser's own result and that the binding reached both the server and
 * SharedPreferences.
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.selvalin.R;
import com.selvalin.activity.fresh.CommunityOnMapActivity;
import com.selvalin.activity.personcenter.ChoiceCommunityActivity;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking the pick-up store on the community map, for checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshStoreTest extends FreshTestSupport {

    @Test
    public void storePickedOnTheMapGoesBackWithItsCodeAndIsBound() {
        login("13800000002", "654321");
        // the area the home tab's city chooser stores
        SPUtils.putString("area_id", "320684");
        // The permissions are granted up front so neither screen needs to ask for them during the
        // test.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BODY_SENSORS);
        ChoiceCommunityActivity choice = Robolectric.buildActivity(ChoiceCommunityActivity.class, new Intent()).setup().get();
        show(() -> shows(choice.getWindow().getDecorView(), "自提点·城北社区"));
        choice.findViewById(R.id.tv_right).performClick();
        // The request intent is taken before `startNext` so it can be matched when the map's
        // result is handed back.
        Intent mapRequest = shadowOf(choice).peekNextStartedActivity();
        CommunityOnMapActivity map = startNext(choice, CommunityOnMapActivity.class);
        MapView mapView = map.findViewById(R.id.map_view);
        // Two children means the marker views have been added; child 1 is the store 502 marker.
        show(() -> mapView.getChildCount() == 2);
        mapView.getChildAt(1).performClick(); // the pick-up point, 502
        show(map::isFinishing); // once the binding is stored
        // Robolectric does not return results between activities on its own, so the map's code and
        // intent are delivered to the chooser here.
        shadowOf(choice).receiveResult(mapRequest, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // The chooser answers its own caller with code 105 and the picked store's id and code.
        assertEquals(105, shadowOf(choice).getResultCode());
        Intent picked = shadowOf(choice).getResultIntent();
        assertEquals("502", picked.getStringExtra("organiseId"));
        assertEquals("001", picked.getStringExtra("code"));
        show(() -> server.store().user("1002").communityId == 502);
        show(() -> SPUtils.getInt("communityId", -1) == 502);
    }
}
