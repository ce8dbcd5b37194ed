/*
 * Drives the restaurant's order flows end to end against the test server: booking a private room
 * and paying its deposit from the wallet, then refunding a paid dish order, rating finished dish,
 * room and hotel orders, paying later for a room booking's dishes, and showing the retry page when
 * the server cannot be reached. Each test logs in first and often sets the user's `myMoney` in the
 * server store directly. Balances and order states are then checked through that store or through
 * JSON posts to the same endpoints the app calls. The `openRoomBooking` and `rate` helpers chain
 * screens through taps and `waitText`, which advances the Looper until each reply has been drawn.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetBuyFoodGroupClassActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetOrderAllActivity;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.fragment.kstreet.KStreetFoodLeftRightToRightGroupFragment;
import com.selvalin.fragment.kstreet.KStreetOrderFoodFragment;
import com.selvalin.fragment.kstreet.KStreetOrderFoodRoomFragment;
import com.selvalin.utils.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Jobs 13 and 16: booking a private room with its deposit; my dish and room orders. */
@RunWith(RobolectricTestRunner.class)
public class KStreetRoomAndDishOrdersTest extends KTestSupport {

    /** From the restaurant's private rooms, books the first one: its booking screen with the deposit. */
    static KStreetBuyFoodGroupClassActivity openRoomBooking() {
        // Other booking tests reuse this path as a static helper, so every step must leave the
        // screen state the next one reads.
        KStreetDetailActivity shop = KStreetRestaurantTest.openRestaurant();
        // The tap switches the restaurant page to its private-room pane, and the wait ensures the
        // room list has loaded before its first row is read.
        find(shop.findViewById(R.id.fl_contain), R.id.rb_two).performClick();
        waitText(shop, "中包·兰亭");
        RecyclerView rooms = (RecyclerView) find(fragmentView(shop, KStreetFoodLeftRightToRightGroupFragment.class), R.id.swipe_target);
        // Taps the book button on the first room row, which opens the confirm dialog that is
        // tapped through next.
        rooms.getChildAt(0).findViewById(R.id.bt_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_go).performClick();
        // The booking screen is built from the intent the shop page started, so it gets the room
        // the app passed in its extras.
        KStreetBuyFoodGroupClassActivity book = startNext(shop, KStreetBuyFoodGroupClassActivity.class);
        // The deposit text appears only after the booking screen's reply arrives; returning
        // earlier would leave tests tapping an empty screen.
        waitText(book, "定金:  ¥200.00");
        return book;
    }

    @Test
    public void bookingARoomPaysTheDepositAndTakesTheFirstFreeMeal() {
        // User 1002 is set to 300 so that paying the 200 deposit leaves 100, the value checked
        // after payment.
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("300");
        KStreetBuyFoodGroupClassActivity book = openRoomBooking();
        // Ticking the wallet box comes before the pay tap, so the password entered next pays from
        // `myMoney`.
        book.findViewById(R.id.cb_purse).performClick();
        book.findViewById(R.id.tv_to_pay).performClick();
        KStreetClothesBuyTest.typePassword("112233");
        // `peekNextStartedActivity` leaves the intent queued, so it can be polled repeatedly until
        // the success screen appears after the payment reply.
        waitFor(() -> {
            Intent next = shadowOf(book).peekNextStartedActivity();
            return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // `compareTo` is used instead of `equals` because BigDecimal `equals` also compares scale.
        // With it, 100 and 100.00 still match: 300 - 200 = 100.
        assertEquals(0, new BigDecimal("100").compareTo(server.store().user("1002").myMoney));
        // The room-state query must ask for the same day the booking screen used, so that day is
        // read from its time field.
        String day = ((android.widget.TextView) book.findViewById(R.id.tv_time)).getText().toString();
        // Only the `data` object of the reply is kept; it holds one count for lunch and one for
        // dinner on that day.
        JsonObject use = post("community/shopCook/pageRoomState", "{\"merchandiseId\":\"6101\",\"arriveTime\":\"" + day + "\"}").getAsJsonObject("data");
        assertEquals("0.0", use.get("lunch").getAsString());
        assertEquals("1.0", use.get("dinner").getAsString());
    }

    /**
     * Pays an order created through the API, using the `orderNo` from its creation reply and user
     * 1002's pay password. A reply code other than 1 fails the test; the returned order number is
     * not used by the callers shown.
     */
    private String pay(JsonObject made) {
        String orderNo = made.getAsJsonObject("data").get("orderNo").getAsString();
        assertEquals(1, post("community/kStreet/appPay", "{\"appUserId\":\"1002\",\"orderNo\":\"" + orderNo + "\",\"payPassword\":\"112233\"}").get("code").getAsInt());
        return orderNo;
    }

    @Test
    public void aPaidDishOrderCanBeRefundedWithAReason() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("100");
        // A dish order of type 1 for two of item 6011, created and paid through the API so the
        // order list starts with a paid order.
        pay(post("community/shopCook/creatOrderRoom", "{\"appUserId\":\"1002\",\"type\":\"1\",\"payMode\":\"3\",\"arriveTime\":\"2026-12-20 18:00\","
                + "\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"goodsList\":[{\"merchandiseId\":\"6011\",\"number\":\"2\"}]}"));
        // Here `equals` is used, so the balance must also have scale 2. Since 100.00 - 4.00 =
        // 96.00, the two dishes cost 96.00 in all.
        assertEquals(new BigDecimal("4.00"), server.store().user("1002").myMoney);
        // The `shopType` extra "1" opens the order screen on its dish and room panes.
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "1"));
        waitText(orders, "红烧肉");
        assertTrue(shows(orders, "交易成功"));
        RecyclerView list = (RecyclerView) find(fragmentView(orders, KStreetOrderFoodFragment.class), R.id.swipe_target);
        // Cancelling a paid order opens a dialog that takes a reason before the refund request is
        // sent.
        list.getChildAt(0).findViewById(R.id.bt_cancel_order).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("临时有事");
        reason.findViewById(R.id.bt_confirm).performClick();
        // `String.valueOf` of the JSON element with quotes stripped makes both a string "0.0" and
        // a number 0.0 match.
        waitFor(() -> "0.0".equals(String.valueOf(post("community/shopCook/myOrderFood", "{\"appUserId\":\"1002\"}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("chargebackState")).replace("\"", ""))); // null until the refund is asked
        waitText(orders, "审核中"); // the list reloads after the request
    }

    /** The seed user's refused dish refund shows the shop's reason; finished dish, room and hotel orders are rated. */
    @Test
    public void finishedDishRoomAndHotelOrdersAreRated() {
        // The seeded user 1001 already has a refused dish refund and finished orders, so no orders
        // are created here.
        login("13800000001", "123456");
        KStreetOrderAllActivity food = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "1"));
        waitText(food, "商户不同意退单");
        RecyclerView dishes = (RecyclerView) find(fragmentView(food, KStreetOrderFoodFragment.class), R.id.swipe_target);
        // The first dish row is the refused one; its reason button opens a dialog holding the
        // shop's text.
        dishes.getChildAt(0).findViewById(R.id.bt_watch_reason).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("菜品已备好，不能退单"));
        // The second dish row is a finished order; 601 is the shop whose appraisal list should
        // receive the comment.
        rate(dishes.getChildAt(1).findViewById(R.id.bt_send_comment), "601", "红烧肉好吃");
        waitFor(() -> dishes.getChildAt(1).findViewById(R.id.bt_send_comment).getVisibility() == android.view.View.GONE); // reloaded: rated
        ((ViewPager) food.findViewById(R.id.vp_viewpager_two)).setCurrentItem(1);
        // Switching the pager to page 1 loads the room orders, and the wait ensures the room row
        // exists before its comment button is searched.
        waitText(food, "中包·兰亭");
        rate(find(fragmentView(food, KStreetOrderFoodRoomFragment.class), R.id.bt_send_comment), "601", "包间安静");
        // The `shopType` extra "2" opens the same screen for hotel orders.
        KStreetOrderAllActivity hotel = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "2"));
        waitText(hotel, "规格: 商务大床房");
        assertTrue(shows(hotel, "已过期")); // the finished stay
        // Hotel rows use a comment button id (`bt_commend`) that differs from the dish and room
        // rows' id.
        rate(find(fragmentView(hotel, com.selvalin.fragment.kstreet.KStreetOrderHotelFragment.class), R.id.bt_commend), "701", "床很舒服");
    }

    /** Taps the shown comment button, writes the comment, and waits for it among the shop's appraisals. */
    private void rate(android.view.View button, String organiseId, String text) {
        // `performClick` fires the listener even on a hidden view, so checking visibility first is
        // what proves the order is still open for rating.
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((EditText) rate.findViewById(R.id.et_comment)).setText(text);
        rate.findViewById(R.id.bt_dialog_confirm).performClick();
        // The comment is async, so the test polls the shop's appraisal list, serialized to text,
        // until the comment appears.
        waitFor(() -> post("community/kStreet/getMerchandiseAppraiseList", "{\"organiseId\":\"" + organiseId + "\"}").toString().contains(text));
    }

    @Test
    public void anUnreachableServerShowsTheRetryPageOnTheDishAndRoomOrders() {
        login("13800000002", "654321");
        // Port 1 on the loopback address refuses connections, so every request fails while this
        // property is set; it is reset to the test server at the end.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "1"));
        // Each pane loads on its own, so the retry text is awaited separately in the dish pane and
        // then in the room pane.
        waitFor(() -> texts(fragmentView(orders, KStreetOrderFoodFragment.class)).contains("加载失败，点击重试"));
        ((ViewPager) orders.findViewById(R.id.vp_viewpager_two)).setCurrentItem(1);
        waitFor(() -> texts(fragmentView(orders, KStreetOrderFoodRoomFragment.class)).contains("加载失败，点击重试"));
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
    }

    @Test
    public void theDishesOfARoomBookingArePaidLaterFromTheRoomOrders() {
        login("13800000002", "654321");
        // The 300 balance exactly covers the room's `payMoney` of 300.00 set in the order below.
        server.store().user("1002").myMoney = new BigDecimal("300");
        // Type 2 is a room booking whose goods list holds three of dish 6021. The `isCan` flag as
        // sent here lets those dishes be paid later from the room row.
        pay(post("community/shopCook/creatOrderRoom", "{\"appUserId\":\"1002\",\"type\":\"2\",\"payMode\":\"3\",\"merchandiseId\":\"6103\",\"payMoney\":\"300.00\",\"isCan\":\"1\","
                + "\"arriveTime\":\"2026-12-20\",\"linkerName\":\"小红\",\"linkerTle\":\"13800000002\",\"goodsList\":[{\"merchandiseId\":\"6021\",\"number\":\"3\"}]}"));
        // Setting the balance to 50 after the room is paid isolates the dish payment: 50 - 14.00 =
        // 36.00 for the three dishes.
        server.store().user("1002").myMoney = new BigDecimal("50");
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "1"));
        ViewPager pager = orders.findViewById(R.id.vp_viewpager_two);
        pager.setCurrentItem(1);
        waitText(orders, "大包·牡丹");
        RecyclerView list = (RecyclerView) find(fragmentView(orders, KStreetOrderFoodRoomFragment.class), R.id.swipe_target);
        // The pay button on the room row starts the dish payment, and the password entered next
        // confirms it.
        list.getChildAt(0).findViewById(R.id.bt_to_pay_other).performClick();
        KStreetClothesBuyTest.typePassword("112233");
        // The balance changes only after the server's reply, so the test polls until it equals
        // 14.00, whose scale must match.
        waitFor(() -> new BigDecimal("14.00").equals(server.store().user("1002").myMoney));
    }
}
