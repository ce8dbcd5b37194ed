/*
 * Walks a hotel booking from the hotel's page to payment: the room list, a room's detail, the date
 * screen that prices the stay, the confirm screen and the older pay screen, plus the bookings list
 * and its cancel. UI tests tap real views and check either the started intent's extras or the
 * wallet held in the server store. Where a screen would need earlier screens to start it, the test
 * builds the beans by hand and passes them as the extras the caller uses. Money is compared as
 * BigDecimal, whose equals also compares scale, so expected values carry two decimals.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetOrderAllActivity;
import com.selvalin.fragment.kstreet.KStreetOrderHotelFragment;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetHotelDetail2Activity;
import com.selvalin.activity.kstreet.KStreetHotelDetail3Activity;
import com.selvalin.activity.kstreet.KStreetHotelDetailActivity;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.HotelDetail;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.fragment.kstreet.KStreetDetailProductHotelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Job 14: a hotel's rooms and a room's detail; then confirming and paying a booking. */
@RunWith(RobolectricTestRunner.class)
public class KStreetHotelTest extends KTestSupport {

    @Test
    public void aHotelListsItsRoomsAndARoomShowsItsDetail() {
        // Shop type 2 on the bean and type 2 in the extras make the detail page list the hotel's
        // rooms.
        KMainActList.DataBean bean = new KMainActList.DataBean();
        bean.setOrganiseId(701);
        bean.setTypeName("海门大酒店");
        bean.setShopType(2);
        KStreetDetailActivity shop = open(KStreetDetailActivity.class, new Intent().putExtra("type", 2).putExtra("KMainActList.DataBean", bean));
        waitText(shop, "商务大床房");
        assertTrue(shows(shop, "豪华双床房"));
        RecyclerView rooms = (RecyclerView) find(fragmentView(shop, KStreetDetailProductHotelFragment.class), R.id.swipe_target);
        // The second row is the twin room, whose price 358.00 the detail screen passes on to the
        // date screen.
        rooms.getChildAt(1).findViewById(R.id.bt_predetermine).performClick();
        KStreetHotelDetailActivity detail = startNext(shop, KStreetHotelDetailActivity.class);
        waitText(detail, "豪华双床房");
        detail.findViewById(R.id.bt_predetermine).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(KStreetHotelDetail2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("358.00", ((HotelDetail.DataBean) next.getSerializableExtra("HotelDetail.DataBean")).getMerchandisePrice());
    }

    @Test
    public void theDateScreenPricesTheNightsBetweenTheChosenDays() {
        // The date screen needs a logged-in user for the booking it builds.
        login("13800000002", "654321");
        HotelDetail.DataBean room = new HotelDetail.DataBean();
        room.setMerchandiseId(7011);
        room.setMerchandiseName("商务大床房");
        room.setMerchandisePrice("288.00");
        KStreetHotelDetail2Activity dates = open(KStreetHotelDetail2Activity.class, new Intent().putExtra("HotelDetail.DataBean", room));
        com.haibin.calendarview.CalendarView calendar = dates.findViewById(R.id.calendarView);
        // Today is taken as the first day; from the 27th on, the test moves to next month and
        // starts at day 1, so first + 2 is at most 28, which every month has.
        int first = calendar.getCurDay();
        if (first > 26) {
            dates.findViewById(R.id.iv_next).performClick();
            first = 1;
        }
        day(calendar, first).performClick();
        // Two days two apart make a stay of two nights: 2 × 288.00 = 576, the sum passed on to the
        // confirm screen.
        day(calendar, first + 2).performClick();
        ((android.widget.EditText) dates.findViewById(R.id.et_people_name)).setText("小红");
        ((android.widget.EditText) dates.findViewById(R.id.et_people_tel)).setText("13800000002");
        // The arrival time dialog is opened and closed with its default choice so the booking has
        // an arrival time.
        dates.findViewById(R.id.tv_time).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_finish).performClick();
        dates.findViewById(R.id.bt_appointment).performClick();
        // getNextStartedActivity takes the intent off the queue, so the later null check sees only
        // what the second tap starts.
        Intent next = shadowOf(dates).getNextStartedActivity();
        assertEquals(KStreetHotelDetail3Activity.class.getName(), next.getComponent().getClassName());
        BaseRequestBean booking = (BaseRequestBean) next.getSerializableExtra("BaseRequestBean");
        assertEquals(576.0, Double.parseDouble(booking.getFactPaySum()), 0.001);

        // one day chosen twice is no night: nothing is booked
        day(calendar, first + 1).performClick();
        // Tapping the same day twice gives equal start and end days, so zero nights, and the
        // appointment button must start nothing.
        day(calendar, first + 1).performClick();
        dates.findViewById(R.id.bt_appointment).performClick();
        assertEquals(null, shadowOf(dates).getNextStartedActivity());
    }

    /**
     * Searches the calendar's views depth first for the TextView tagged with the boxed day number
     * and returns the first match, or null when that day is not drawn; Integer.equals keeps a tag
     * of another type from matching.
     */
    private static android.view.View day(android.view.View v, int day) {
        if (v instanceof android.widget.TextView && Integer.valueOf(day).equals(v.getTag())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = day(((android.view.ViewGroup) v).getChildAt(i), day);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The confirm screen as the date screen starts it: the room and the booking's fields. */
    private KStreetHotelDetail3Activity confirm(String start, String end, String sum) {
        // Room and booking carry the same person, phone and arrival so the screen shows one stay;
        // the sum comes from the caller, as the date screen would have worked it out.
        HotelDetail.DataBean room = new HotelDetail.DataBean();
        room.setMerchandiseId(7011);
        room.setMerchandiseName("商务大床房");
        room.setMerchandisePrice("288.00");
        room.setArea(30);
        room.setBunk(0);
        room.setBreakfast(1);
        room.setPeopleName("小红");
        room.setPeopleTel("13800000002");
        room.setPeopleTime(start + " 14:00");
        room.setPeopleNumber("1");
        BaseRequestBean booking = new BaseRequestBean();
        booking.setMerchandiseId("7011");
        booking.setAppUserId("1002");
        booking.setNum(1);
        booking.setLinkerName("小红");
        booking.setLinkerTle("13800000002");
        booking.setStartTime(start);
        booking.setEndTime(end);
        booking.setFactPaySum(sum);
        booking.setArriveTime(start + " 14:00");
        return open(KStreetHotelDetail3Activity.class, new Intent()
                .putExtra("HotelDetail.DataBean", room).putExtra("BaseRequestBean", booking));
    }

    @Test
    public void confirmingABookingOfTwoNightsPaysThemFromTheWallet() {
        login("13800000002", "654321");
        // 600 covers the 576 of two nights at 288, leaving 24.00 after payment.
        server.store().user("1002").myMoney = new BigDecimal("600");
        KStreetHotelDetail3Activity pay = confirm("2026-12-20", "2026-12-22", "576.0");
        assertTrue(shows(pay, "¥576.00"));
        pay.findViewById(R.id.cb_purse).performClick();
        // The purse box picks the wallet, and the pay tap then asks for the pay password, typed
        // through the clothes test's helper.
        pay.findViewById(R.id.tv_this_pay).performClick();
        KStreetClothesBuyTest.typePassword("112233");
        // The success screen starts only after the server replies, so the queue is peeked rather
        // than consumed while waiting.
        waitFor(() -> {
            Intent next = shadowOf(pay).peekNextStartedActivity();
            return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(new BigDecimal("24.00"), server.store().user("1002").myMoney);
    }

    @Test
    public void myBookingsListThePaidOneAndCancellingGivesTheMoneyBack() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("600");
        // The booking is made and paid through the server API instead of the screens, so this test
        // covers only the list and its cancel.
        JsonObject made = post("community/shopModel/orderRoom", "{\"appUserId\":\"1002\",\"merchandiseId\":\"7011\",\"num\":1,\"payMode\":\"3\","
                + "\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-22\",\"arriveTime\":\"2026-12-20 14:00\"}");
        String orderNo = made.getAsJsonObject("data").get("orderNo").getAsString();
        post("community/kStreet/appPay", "{\"appUserId\":\"1002\",\"orderNo\":\"" + orderNo + "\",\"payPassword\":\"112233\"}");
        assertEquals(new BigDecimal("24.00"), server.store().user("1002").myMoney);

        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "2"));
        waitText(orders, "规格: 商务大床房");
        assertTrue(shows(orders, "入住时间: 2026-12-20 至 2026-12-22"));
        RecyclerView list = (RecyclerView) find(fragmentView(orders, KStreetOrderHotelFragment.class), R.id.swipe_target);
        // Cancelling the only booking gives back the full 576, so the wallet returns from 24.00 to
        // 600.00 and the row leaves the list.
        list.getChildAt(0).findViewById(R.id.bt_join).performClick();
        waitFor(() -> new BigDecimal("600.00").equals(server.store().user("1002").myMoney));
        waitFor(() -> !shows(orders, "规格: 商务大床房"));
    }

    /** The older pay screen of a booking, started with the booking's fields as its extra. */
    @Test
    public void theOlderPayScreenBooksAndPaysFromTheWallet() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("300");
        BaseRequestBean booking = new BaseRequestBean();
        booking.setMerchandiseId("7011");
        booking.setAppUserId("1002");
        booking.setNum(1);
        booking.setLinkerName("小红");
        booking.setLinkerTle("13800000002");
        booking.setStartTime("2026-12-20");
        booking.setEndTime("2026-12-21");
        // One night, from the 20th to the 21st, at 288.0; with 300 in the wallet, 12.00 is left.
        booking.setFactPaySum("288.0");
        booking.setArriveTime("2026-12-20 14:00");
        com.selvalin.activity.kstreet.KStreetBuyHotelClassActivity pay = open(com.selvalin.activity.kstreet.KStreetBuyHotelClassActivity.class,
                new Intent().putExtra("BaseRequestBean", booking));
        assertTrue(shows(pay, "¥288.0"));
        pay.findViewById(R.id.cb_purse).performClick();
        pay.findViewById(R.id.tv_to_pay).performClick();
        KStreetClothesBuyTest.typePassword("112233");
        waitFor(() -> new BigDecimal("12.00").equals(server.store().user("1002").myMoney));
    }
}
