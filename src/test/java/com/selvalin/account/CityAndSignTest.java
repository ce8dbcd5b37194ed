/*
 * Drives the city picker and the daily sign-in screens under Robolectric. It checks what each
 * screen leaves in SPUtils preferences, toasts, dialogs and the test server's user store. Location
 * tests first set the secure location mode and grant both location permissions through locationOn.
 * They then feed a fix through the selvalin.location system property, written as comma-separated
 * latitude, longitude and optional city, province and district. The After method clears that
 * property so no fix carries into the next test. The sign-in test logs in first, because the
 * points are checked on user 1001 in the server store.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.CitySelectActivity;
import com.selvalin.activity.personcenter.SignDayActivity;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.areainfo.CityInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Jobs 15 and 16: choosing the city, and the daily check-in. */
@RunWith(RobolectricTestRunner.class)
public class CityAndSignTest extends AccountTestBase {

    @After
    public void forgetTheLocation() {
        System.clearProperty("selvalin.location");
    }

    /**
     * Permissions are granted in both cases, so only the location mode differs between the tests:
     * high accuracy leads to a fix, off leads to the settings dialog.
     */
    private static void locationOn(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Casts whatever the adapter returns, so this assumes every entry in the city list is a
     * CityInfoModel.
     */
    private static CityInfoModel item(ListView list, int position) {
        return (CityInfoModel) list.getAdapter().getItem(position);
    }

    @Test
    public void currentCityComesFromTheLocationAndTheServersIds() {
        locationOn(true);
        // A fix at longitude 104.07 in 成都市. The screen is expected to show and store it as 成都, and
        // the area_id 510103 it stores comes from the server, since the property carries no id.
        System.setProperty("selvalin.location", "30.57,104.07,成都市,四川省,武侯区");
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // area_id arrives only with the server's reply, so the test polls for it and then lets the
        // remaining work settle before checking the shown text.
        waitFor(() -> "510103".equals(SPUtils.getString("area_id", "")));
        settle();
        assertEquals("成都", text(city.getWindow().getDecorView(), R.id.tv_city_show));
        assertEquals("成都", SPUtils.getString("area_city_name", ""));
        assertEquals("104.07", SPUtils.getString("positionX", ""));
    }

    @Test
    public void aFixWithoutAnAddressOrAFailedFixStoresNoCity() {
        locationOn(true);
        // Only latitude and longitude, with no address: the longitude is still stored as
        // positionX, but no city name is stored.
        System.setProperty("selvalin.location", "30.57,104.07");
        Robolectric.buildActivity(CitySelectActivity.class).setup();
        settle();
        assertEquals("104.07", SPUtils.getString("positionX", ""));
        assertEquals("", SPUtils.getString("area_city_name", ""));

        // Clearing positionX first lets the later empty check show that the failed fix wrote
        // nothing; with no property set, locating fails and the 定位失败 toast appears.
        SPUtils.putString("positionX", "");
        System.clearProperty("selvalin.location");
        Robolectric.buildActivity(CitySelectActivity.class).setup();
        settle();
        assertEquals("定位失败", toast());
        assertEquals("", SPUtils.getString("positionX", ""));
    }

    @Test
    public void pinyinSortedListIsSearchedAndPicked() {
        // With handler_selected_area set and 重庆 stored, the header is expected to show 重庆 even
        // though no location is set up in this test.
        SPUtils.putBoolean("handler_selected_area", true);
        SPUtils.putString("area_city_name", "重庆");
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        assertEquals("重庆", text(city.getWindow().getDecorView(), R.id.tv_city_show));
        ListView list = city.findViewById(R.id.lv_city);
        // 18 cities sorted by pinyin, so 北京 comes first and 西安 last at index 17.
        assertEquals(18, list.getAdapter().getCount());
        assertEquals("北京", item(list, 0).getName());
        assertEquals("西安", item(list, 17).getName());

        // Searching 成 leaves one entry. Picking it stores the city-level id 510100 (not the
        // district id 510103 that locating gave), the name and the longitude, and then finishes
        // the screen.
        type(city, R.id.et_input, "成");
        click(city, R.id.tv_search);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("510100", SPUtils.getString("area_id", ""));
        assertEquals("成都", SPUtils.getString("area_city_name", ""));
        assertEquals("104.07", SPUtils.getString("positionX", ""));
        assertTrue(city.isFinishing());
    }

    @Test
    public void withLocationOffItAsksToTurnItOn() {
        locationOn(false);
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // The dialog appears during setup because location mode is off; confirming it must start
        // the system location settings for a result.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请先打开位置服务", ((TextView) tip.findViewById(R.id.tv_dialog_message)).getText().toString());
        tip.findViewById(R.id.bt_dialog_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(city).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Day cells are the children of fl_one's parent, counted from 0, and a cell's third child
     * turns visible once that day is signed. The check depends on that child order in the layout.
     */
    private static boolean done(SignDayActivity sign, int day) {
        FrameLayout cell = (FrameLayout) ((android.view.ViewGroup) sign.findViewById(R.id.fl_one).getParent()).getChildAt(day);
        return cell.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signInOnceADayForPoints() {
        login("13800000001", "123456");
        SignDayActivity sign = Robolectric.buildActivity(SignDayActivity.class).setup().get();
        settle();
        // Tapping the third cell, a day that has not come yet, is refused with 未到签到时间.
        click(sign, R.id.fl_three);
        assertEquals("未到签到时间", toast());

        click(sign, R.id.fl_one);
        // Signing today marks cell 0, shows the 积分+1 dialog and leaves user 1001 with 1 point; the
        // next day's cell stays unmarked.
        waitFor(() -> done(sign, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("积分+1", ((TextView) dialog.findViewById(R.id.tv_sign_welfare)).getText().toString());
        assertEquals(new BigDecimal("1"), server.store().user("1001").myIntegral);
        assertTrue(!done(sign, 1));

        // A second tap on the same day gets 今日已签到 and the points stay at 1, so the reward counts
        // once per day.
        click(sign, R.id.fl_two);
        waitForToast("今日已签到");
        assertEquals(new BigDecimal("1"), server.store().user("1001").myIntegral);
    }
}
