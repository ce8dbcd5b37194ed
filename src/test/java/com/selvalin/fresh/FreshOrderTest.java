/*
 * Tests one supermarket order through each state in the "my orders" list. Each test sets up its
 * order on the server with `call` as user 1002, with store-side steps (confirm, audit) made as
 * user 1006. It then opens the list, picks a tab by its text, finds the order's card by its
 * "订单号:SC" number and presses a button on that card. After each press it waits until the server's
 * order list for one status ("2", "4" or "5") shows the change. Order ids are the order numbers
 * without their first two characters, which is how the cards print them after "SC".
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshNewOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.util.List;

/** My supermarket orders by state and what each state lets the buyer do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshOrderTest extends FreshTestSupport {

    /** A paid wallet order of 2 pears picked up at store 501; returns its order id. */
    private String paidOrder() {
        // Adds 16 to the wallet to pay for 2 pears; the test later expects 16.00 back after
        // cancelling and a card total of "¥16.0".
        server.store().user("1002").myMoney = server.store().user("1002").myMoney.add(new BigDecimal("16"));
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "202", "goodsCount", "2");
        // The cart is read back only to get the `shoppingId` of its first line, which the order is
        // then made from.
        JsonArray cart = call("/shop/goodsShop/getShoppingCartsByUserId", "appUserId", "1002")
                .getAsJsonObject("data").getAsJsonArray("cartsList");
        String shoppingId = cart.get(0).getAsJsonObject().get("shoppingId").getAsString();
        // `payMode` "3" is the wallet (see the note on the pay test below); the order is placed at
        // store 501 with address 71.
        String orderNo = call("/shop/goodsShop/createOrder", "appUserId", "1002", "shoppingIds", shoppingId,
                "addressId", "71", "organiseId", "501", "payMode", "3", "isDelivery", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();
        call("/shop/goodsShop/appPay", "appUserId", "1002", "orderNo", orderNo, "payPassword", "112233");
        // Drops the two-character prefix of the order number, e.g. "SC123" becomes "123", matching
        // the "订单号:SC" + id text on the cards.
        return orderNo.substring(2);
    }

    /**
     * First order in the status list given, or null if that list is empty; tests wait for null to
     * mean the order has left that status.
     */
    private JsonObject order(String tab) {
        JsonArray list = call("/shop/goodsShop/getMyOrder", "appUserId", "1002", "orderStatus", tab)
                .getAsJsonObject("data").getAsJsonArray("orderList");
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /** The order's card in the list (pages beside the shown one are laid out too). */
    private static View card(View root, String orderId) {
        // `find` returns the number's text view; climbing parents until the next one is the
        // RecyclerView gives the whole card. Callers must wait for the text first, since a null
        // here fails on `getParent`.
        View v = find(root, "订单号:SC" + orderId);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void confirmTip() {
        // Confirms whichever dialog opened last.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
    }

    private static void answerDialog(String text) {
        // Fills `et_reason` in the latest dialog and confirms it; used both for the return reason
        // and for the courier number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText(text);
        dialog.findViewById(R.id.bt_confirm).performClick();
    }

    /** ShoppingMessageActivity opens my orders with no extras. */
    private FreshNewOrderActivity openOrders() {
        // Logs in before the screen is built so the list loads user 1002's orders; `frames` lets
        // the first page arrive.
        login("13800000002", "654321");
        FreshNewOrderActivity orders = Robolectric.buildActivity(FreshNewOrderActivity.class, new Intent()).setup().get();
        frames();
        return orders;
    }

    @Test
    public void cancellingAPaidOrderGivesTheMoneyBack() {
        String orderId = paidOrder();
        FreshNewOrderActivity orders = openOrders();
        View root = orders.getWindow().getDecorView();
        // Switching tabs loads another page, so frames run before looking for the card.
        click(root, "待发货");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        click(card(root, orderId), "取消订单");
        confirmTip();
        // The order leaves status "2" once cancelled. `compareTo` ignores scale, so 16.00 equals
        // the stored value whatever its scale.
        show(() -> order("2") == null);
        assertEquals(0, new BigDecimal("16.00").compareTo(server.store().user("1002").myMoney));
    }

    @Test
    public void orderAtTheStoreShowsItsPickUpCodeAndIsConfirmedThenDeleted() {
        String orderId = paidOrder();
        // The store confirms the order as user 1006, which moves it to the "待收货" tab.
        call("/shop/goodsShop/confirmOrderByOrderId", "appUserId", "1006", "orderId", orderId);
        FreshNewOrderActivity orders = openOrders();
        View root = orders.getWindow().getDecorView();
        click(root, "待收货");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        assertTrue(texts(card(root, orderId)).toString(), texts(card(root, orderId)).contains("合计:  ¥16.0"));

        // The pick-up code opens a panel on the activity holding a drawn bitmap; the image is
        // tapped before moving on.
        click(card(root, orderId), "取货码");
        assertEquals(View.VISIBLE, orders.ll_contain_code.getVisibility());
        assertNotNull(((BitmapDrawable) orders.iv_code.getDrawable()).getBitmap());
        orders.iv_code.performClick();

        // Confirming receipt moves the order to status "4", where it can then be deleted.
        click(card(root, orderId), "确认收货");
        show(() -> order("4") != null);
        click(root, "已完成");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        click(card(root, orderId), "删除订单");
        show(() -> order("4") == null);
    }

    @Test
    public void returnAsksWithAReasonAndTakesTheCourierNumberOnceAgreed() {
        String orderId = paidOrder();
        call("/shop/goodsShop/confirmOrderByOrderId", "appUserId", "1006", "orderId", orderId);
        FreshNewOrderActivity orders = openOrders();
        View root = orders.getWindow().getDecorView();
        click(root, "待收货");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        // A return request with the reason typed into the dialog moves the order to status "5" and
        // stores the reason as `returnMessage`.
        click(card(root, orderId), "申请退货");
        answerDialog("买多了");
        show(() -> order("5") != null);
        assertEquals("买多了", order("5").get("returnMessage").getAsString());

        // Once the store agrees (`isAgree` "1"), the card under "退货" offers "填写快递单号".
        call("/shop/goodsShop/auditByOrderId", "appUserId", "1006", "orderId", orderId, "isAgree", "1");
        click(root, "退货");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null && shows(card(root, orderId), "填写快递单号"));
        click(card(root, orderId), "填写快递单号");
        answerDialog("SF1234567");
        // The value is checked with `toString().contains`, so the test holds whether the field
        // comes back as a quoted JSON string or as plain text.
        show(() -> order("5").get("returnCourierNumber").toString().contains("SF1234567"));
    }

    /** The supermarket screen hosts the same order list in its "mine" tab; the code shows there too. */
    @Test
    public void pickUpCodeShowsOnTheSupermarketScreenToo() {
        String orderId = paidOrder();
        call("/shop/goodsShop/confirmOrderByOrderId", "appUserId", "1006", "orderId", orderId);
        login("13800000002", "654321");
        // This is the newer `FreshMainActivity`; `rb_menu` switches to its tab that hosts the
        // order list.
        FreshMainActivity fresh = Robolectric.buildActivity(FreshMainActivity.class, new Intent()).setup().get();
        View root = fresh.getWindow().getDecorView();
        frames();
        fresh.findViewById(R.id.rb_menu).performClick();
        frames();
        click(root, "待收货");
        frames();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        click(card(root, orderId), "取货码");
        assertEquals(View.VISIBLE, fresh.ll_contain_code.getVisibility());
        assertNotNull(((ImageView) fresh.iv_code).getDrawable());
    }

    private String unpaidOrder(String payMode) {
        // Orders 2 of goods 203 directly, without the cart, and leaves it unpaid; returns the id
        // without its prefix.
        return call("/shop/goodsShop/createOrder", "appUserId", "1002", "goodsId", "203", "goodsCount", "2",
                "addressId", "71", "organiseId", "501", "payMode", payMode, "isDelivery", "1")
                .getAsJsonObject("data").get("orderNo").getAsString().substring(2);
    }

    private static void payFromList(FreshNewOrderActivity orders, String orderId) {
        View root = orders.getWindow().getDecorView();
        show(() -> find(root, "订单号:SC" + orderId) != null);
        click(card(root, orderId), "去支付");
        // The pay keyboard opens as its own window, so it is the last view the window manager
        // holds. Each digit of the password is then tapped by its text.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(orders.getWindowManager())).getViews();
        View pay = windows.get(windows.size() - 1);
        for (char c : "112233".toCharArray()) {
            click(pay, String.valueOf(c));
        }
    }

    /** Wallet (3) and welfare points (4) orders both ask for the pay password. */
    @Test
    public void unpaidWalletAndPointsOrdersArePaidFromTheListWithThePayPassword() {
        // Wallet and points both start at 20; two goods at 6.80 cost 13.60, leaving 6.40 in each.
        server.store().user("1002").myMoney = new BigDecimal("20");
        server.store().user("1002").commonwealIntegral = new BigDecimal("20");
        String walletId = unpaidOrder("3");
        String pointsId = unpaidOrder("4");
        FreshNewOrderActivity orders = openOrders();
        payFromList(orders, walletId);
        show(() -> new BigDecimal("6.40").compareTo(server.store().user("1002").myMoney) == 0);
        // The second payment comes from points, so the wallet stays at 6.40 while points drop to
        // 6.40.
        payFromList(orders, pointsId);
        show(() -> new BigDecimal("6.40").compareTo(server.store().user("1002").commonwealIntegral) == 0);
    }
}
