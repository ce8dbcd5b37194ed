/*
 * Covers screens reached only after orders are posted straight to the server: the dish picker
 * opened for a result from the room-and-dish booking, and the food, hotel and clothes order lists.
 * Orders are made with post, and the pay helper pays them from the wallet so each list has a paid
 * entry. The dish picker test plays the result round trip by hand: it opens the picker from the
 * intent that was asked for, then feeds the picker's result code and data back into the booking
 * screen.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetBuyFoodGroupClassActivity;
import com.selvalin.activity.kstreet.KStreetFoodSelectActivity;
import com.selvalin.activity.kstreet.KStreetOrderChothesActivity;
import com.selvalin.activity.kstreet.KStreetOrderFoodActivity;
import com.selvalin.activity.kstreet.KStreetOrderHotelActivity;
import com.selvalin.fragment.kstreet.KStreetFoodLeftRightToRightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

/**
 * Job 13's dish picker reached from the room booking, and the order screens that nothing starts
 * (jobs 16 and 17, and the clothes orders), started once the user has an order of their kind.
 */
@RunWith(RobolectricTestRunner.class)
public class KStreetOrderScreensTest extends KTestSupport {

    /**
     * Pays the order by its number from the wallet, fails the test unless the server answers code
     * 1, and returns the number.
     */
    private String pay(JsonObject made) {
        String orderNo = made.getAsJsonObject("data").get("orderNo").getAsString();
        assertEquals(1, post("community/kStreet/appPay", "{\"appUserId\":\"1002\",\"orderNo\":\"" + orderNo + "\",\"payPassword\":\"112233\"}").get("code").getAsInt());
        return orderNo;
    }

    @Test
    public void dishesPickedForARoomBookingComeBackToIt() {
        login("13800000002", "654321");
        // The booking screen comes from the room-and-dish test, so both tests start it the same
        // way.
        KStreetBuyFoodGroupClassActivity book = KStreetRoomAndDishOrdersTest.openRoomBooking();

        book.findViewById(R.id.tv_go_for_food).performClick();
        // The picker is started for a result, so the request sits in the for-result queue together
        // with its request code.
        ShadowActivity.IntentForResult asked = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(KStreetFoodSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The picker is opened from the asked intent itself, so it sees whatever the booking
        // screen put in it.
        KStreetFoodSelectActivity select = open(KStreetFoodSelectActivity.class, asked.intent);
        waitText(select, "红烧肉");
        RecyclerView dishes = (RecyclerView) find(fragmentView(select, KStreetFoodLeftRightToRightFragment.class), R.id.swipe_target);
        dishes.getChildAt(0).findViewById(R.id.ib_add).performClick();
        dishes.getChildAt(1).findViewById(R.id.ib_add).performClick();
        // Two of the first dish and one of the second: 2 × 48.00 plus the second dish's price
        // makes 164.00.
        dishes.getChildAt(0).findViewById(R.id.ib_add).performClick();
        waitText(select, "¥164.00");
        select.findViewById(R.id.tv_car_selected).performClick();
        // Tapping the cart bar must end the picker and leave its result for the booking screen.
        assertTrue(select.isFinishing());

        // Robolectric does not deliver the result on its own; receiveResult hands the picker's
        // code and intent to the booking screen as onActivityResult would receive them.
        shadowOf(book).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitText(book, "¥164.00");
        assertTrue(shows(book, "红烧肉"));
        assertTrue(shows(book, "x2"));
        assertTrue(shows(book, "清蒸鲈鱼"));

        // a second visit to the dishes brings back a new cart, which replaces the first
        book.findViewById(R.id.tv_go_for_food).performClick();
        asked = shadowOf(book).getNextStartedActivityForResult();
        select = open(KStreetFoodSelectActivity.class, asked.intent);
        waitText(select, "红烧肉");
        dishes = (RecyclerView) find(fragmentView(select, KStreetFoodLeftRightToRightFragment.class), R.id.swipe_target);
        dishes.getChildAt(0).findViewById(R.id.ib_add).performClick();
        // One of the first dish alone is 48.00, and this cart must replace the earlier one rather
        // than add to it.
        waitText(select, "¥48.00");
        select.findViewById(R.id.tv_car_selected).performClick();
        shadowOf(book).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitText(book, "¥48.00");
        assertFalse(shows(book, "清蒸鲈鱼"));
    }

    @Test
    public void myFoodOrdersListTheDishOrderAndTheRoomOrder() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("400");
        // Type 1 orders two of dish 6011; type 2 below books merchandise 6103 for 300.00; the 400
        // wallet is set so both orders can be paid.
        pay(post("community/shopCook/creatOrderRoom", "{\"appUserId\":\"1002\",\"type\":\"1\",\"payMode\":\"3\",\"arriveTime\":\"2026-12-20 18:00\","
                + "\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"goodsList\":[{\"merchandiseId\":\"6011\",\"number\":\"2\"}]}"));
        pay(post("community/shopCook/creatOrderRoom", "{\"appUserId\":\"1002\",\"type\":\"2\",\"payMode\":\"3\",\"merchandiseId\":\"6103\",\"payMoney\":\"300.00\",\"isCan\":\"1\","
                + "\"arriveTime\":\"2026-12-20\",\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"goodsList\":[]}"));

        // The pager's first page holds the dish order and its paid state; page 1 holds the type 2
        // order.
        KStreetOrderFoodActivity orders = open(KStreetOrderFoodActivity.class, new Intent());
        waitText(orders, "红烧肉");
        assertTrue(shows(orders, "交易成功"));
        ((ViewPager) orders.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        waitText(orders, "大包·牡丹");
    }

    @Test
    public void myHotelBookingsListThePaidOneAndCancellingGivesTheMoneyBack() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("600");
        // Two nights at 288.00 taken from the 600 wallet leave 24.00.
        pay(post("community/shopModel/orderRoom", "{\"appUserId\":\"1002\",\"merchandiseId\":\"7011\",\"num\":1,\"payMode\":\"3\","
                + "\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"startTime\":\"2026-12-20\",\"endTime\":\"2026-12-22\",\"arriveTime\":\"2026-12-20 14:00\"}"));
        assertEquals(new BigDecimal("24.00"), server.store().user("1002").myMoney);

        KStreetOrderHotelActivity bookings = open(KStreetOrderHotelActivity.class, new Intent());
        waitText(bookings, "规格: 商务大床房");
        assertTrue(shows(bookings, "入住时间: 2026-12-20 至 2026-12-22"));
        assertTrue(shows(bookings, "已预约"));
        RecyclerView list = bookings.findViewById(R.id.swipe_target);
        list.getChildAt(0).findViewById(R.id.bt_join).performClick();
        waitFor(() -> new BigDecimal("600.00").equals(server.store().user("1002").myMoney));
        waitFor(() -> !shows(bookings, "规格: 商务大床房"));
        // Cancelling must also remove the booking on the server, so the user's room list comes
        // back empty.
        assertEquals(0, post("community/shopModel/pageMyRoom", "{\"appUserId\":\"1002\"}").getAsJsonArray("data").size());
    }

    @Test
    public void myClothesOrdersListEachOrderUnderItsState() {
        login("13800000002", "654321");
        // This order is made before any money is set and is never paid, so it stays unpaid on the
        // first page; the second order is paid and listed on page 2.
        post("community/kStreet/creatOrder", "{\"appUserId\":\"1002\",\"merchandiseId\":\"5011\",\"payMode\":\"3\",\"receiveType\":\"1\",\"adressId\":\"7\",\"num\":1,\"detailId\":\"c1-s1-f1\"}");
        server.store().user("1002").myMoney = new BigDecimal("1000");
        pay(post("community/kStreet/creatOrder", "{\"appUserId\":\"1002\",\"merchandiseId\":\"5012\",\"payMode\":\"3\",\"receiveType\":\"1\",\"adressId\":\"7\",\"num\":1,\"detailId\":\"c2-s2-f1\"}"));

        KStreetOrderChothesActivity orders = open(KStreetOrderChothesActivity.class, new Intent());
        waitText(orders, "碎花连衣裙");
        assertTrue(shows(orders, "交易未付"));
        ((ViewPager) orders.findViewById(R.id.vp_viewpager)).setCurrentItem(2);
        waitText(orders, "针织开衫");
    }
}
